/*
 * Plays one video chosen from a list of URI strings passed in the intent, and lets the user remove
 * that entry before returning the list. onCreate reads the list and the index before base setup.
 * initView stretches the window, loads the chosen entry into the video view and starts playback
 * once the player is prepared. Deleting goes through a confirmation dialog and sets the position
 * to -1, after which further deletes are ignored. The back icon and the back key both return the
 * list with result code 1004.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.ui.dialog.SimpleDialog;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;
import com.weltevik.sdkuilibrary.widget.CustomerVideoView;

import java.util.ArrayList;

public class PlusVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.video_view)
    CustomerVideoView mVideoView;
    @BindView(R2.id.iv_back)
    ImageView mIv_back;
    @BindView(R2.id.iv_delete)
    ImageView mIv_delete;
    /**
     * Each entry goes through Uri.parse. The entry at mPosition must exist, or get throws
     * IndexOutOfBoundsException in initView.
     */
    private ArrayList<String> mVideoList;
    /**
     * Index of the video loaded at start. It is set to -1 after a deletion, which the guard in
     * deleteVideo treats as nothing left to remove.
     */
    private int mPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mVideoList = getIntent().getStringArrayListExtra("video_list");
        // A missing position extra selects the first video.
        mPosition = getIntent().getIntExtra("position", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_plus_video;
    }

    @Override
    protected void initView() {
        mIv_back.setOnClickListener(this);
        mIv_delete.setOnClickListener(this);
        /* 设置窗口的尺寸 */
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // 初始化地址
        Uri uri = Uri.parse(mVideoList.get(mPosition));
        // 设置视频地址和控制器
        mVideoView.setVideoURI(uri);
        // A new MediaController supplies the playback controls attached to the video view.
        mVideoView.setMediaController(new MediaController(this));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 视频已经准备完成

                // 开始播放视频
                mVideoView.start();
            }
        });
    }

    @Override
    public void setStatusBarColor() {
        StatusBarLightUtils.setStatusBarLightMode(this, false, getResources().getColor(R.color.color_373b3e));
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_back) {
            back();
        } else if (view.getId() == R.id.iv_delete) {
            deleteVideo();
        }
    }

    /**
     * Confirms deletion through SimpleDialog. Cancelling only closes the dialog and keeps
     * mPosition as it was.
     */
    private void deleteVideo() {
        // Once the video on screen is deleted there is nothing left to remove.
        if (mPosition < 0) {
            return;
        }
        final SimpleDialog dialog = new SimpleDialog(PlusVideoActivity.this, getResources().getString(R.string.delete_video),
                getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the list entry is removed; the video already loaded stays on screen, and
                // the caller sees the change through back(). mPosition no longer names an entry.
                mVideoList.remove(mPosition);
                mPosition = -1;
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void back() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("video_list", mVideoList);
        // Result code 1004 and the same video_list key let the caller read back the list after any
        // deletion.
        setResult(1004, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed so the default back handling does not run after back() has already finished the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
