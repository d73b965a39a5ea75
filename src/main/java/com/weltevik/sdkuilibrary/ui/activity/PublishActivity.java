/*
 * Screen for writing a post with a title, text, pictures or a video, up to six labels and a
 * comment switch, and for editing an existing post passed in as "draft_content". Picked pictures
 * are compressed with Luban and picked videos are transcoded through the Compressor with a
 * progress dialog, and each resulting path goes into mPicList, the list behind the picture grid.
 * On publish the presenter first uploads local files, then the uploadLabel callback gathers the
 * returned URLs and either starts label uploads or sends the post; publish(tagList) sends it with
 * the tag ids it receives. Leaving without publishing offers to keep a draft in shared
 * preferences, which a later opening without album pictures restores.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.compressVideo.CompressListener;
import com.weltevik.sdkuilibrary.compressVideo.Compressor;
import com.weltevik.sdkuilibrary.compressVideo.InitListener;
import com.weltevik.sdkuilibrary.config.SelectPictureConfig;
import com.weltevik.sdkuilibrary.contract.IPublishUploadContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.PublishDraftBean;
import com.weltevik.sdkuilibrary.model.bean.PublishRequestBean;
import com.weltevik.sdkuilibrary.presenter.PublishUploadPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.GridViewLabelAdapter;
import com.weltevik.sdkuilibrary.ui.adapter.GridViewPicturePublishAdapter;
import com.weltevik.sdkuilibrary.ui.dialog.CustomProgressDialog;
import com.weltevik.sdkuilibrary.ui.dialog.RequestNetworkDialog;
import com.weltevik.sdkuilibrary.ui.dialog.SimpleDialog;
import com.weltevik.sdkuilibrary.utils.FileUtils;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the view side of the publish contract: the presenter from getPresenter does the network
 * work and reports back through uploadLabel, publish, publishSuccess and updateSuccess.
 */
public class PublishActivity extends BaseActivity<IPublishUploadContract.IPublishPresenter> implements IPublishUploadContract.IPublishView, View.OnClickListener {

    @BindView(R2.id.tv_title)
    TextView mTv_title;

    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;

    @BindView(R2.id.iv_add_label)
    ImageView mIv_add_label;

    @BindView(R2.id.ll_publish)
    LinearLayout mLl_publish;

    @BindView(R2.id.et_title)
    EditText mEt_title;

    @BindView(R2.id.et_content)
    EditText mEt_content;

    @BindView(R2.id.et_label)
    EditText mEt_label;

    @BindView(R2.id.iv_open_comment)
    ImageView mIv_open_comment;

    @BindView(R2.id.ll_open_comment)
    LinearLayout mLl_open_comment;

    @BindView(R2.id.gridView_label)
    GridView mGridView_label;

    @BindView(R2.id.gridView_pic)
    GridView mGridView_pic;

    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Holds local file paths or server URLs in grid order; a path ending in or containing ".mp4"
     * is treated as a video. It may be replaced wholesale from the intent or a draft, so anything
     * holding the old reference would stop seeing changes.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mLabelList = new ArrayList<>();

    private GridViewPicturePublishAdapter mGridViewPictureAdapter;
    private GridViewLabelAdapter mGridViewLabelAdapter;

    private RequestNetworkDialog mRequestNetworkDialog;

    /**
     * Set from the last entry of the list being uploaded, so a mixed list is labelled by whichever
     * path comes last.
     */
    private String uploadType = "image";
    /**
     * Collects the image URLs that go into the request; uploadLabel appends the uploaded ones and,
     * when editing, the ones already online.
     */
    private List<String> mImages = new ArrayList<>();
    //标题
    private String mTitle = "";
    //文本内容
    private String mContent = "";
    //封面图
    private String mCover = "";
    //视频地址
    private String mVideo = "";

    /**
     * Counts Luban callbacks, both successes and errors, for the current batch so the grid
     * refreshes once after the last file; it is reset to 0 after that refresh.
     */
    private int mCompressedCount = 0;

    //是否存在草稿
    private boolean mSaveDraft = false;

    //草稿内容
    private PublishDraftBean mPublishDraftBean;

    //是否允许评论，1允许，0不允许
    private int mAllowComment = 1;

    //覆盖的旧内容内容
    private PublishDraftBean mContentDraftBean;

    /**
     * Only set in edit mode from the draft's uid and passed to updatePublish.
     */
    private String mPostId;

    @Override
    protected IPublishUploadContract.IPublishPresenter getPresenter() {
        // Creates a new presenter bound to this activity as its view.
        return new PublishUploadPresenterImpl(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These fields are filled before super.onCreate because setDefaultData, called from
        // initView, reads the album list, the edited post and the stored draft.
        mPicList = getIntent().getStringArrayListExtra("album_picture_list");
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        mContentDraftBean = (PublishDraftBean) getIntent().getSerializableExtra("draft_content");
        // The flag and the bean are stored together by showSaveDraftDialog; its cancel button
        // clears only the flag, so a stale bean can remain but is ignored.
        mSaveDraft = SharedPreferenceUtils.getBoolean(getCtx(), "save_draft", false);
        mPublishDraftBean = (PublishDraftBean) SharedPreferenceUtils.getBean(getCtx(), "draft_publish");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTv_title.setText(R.string.main_fragment_publish);

        mLl_back.setOnClickListener(this);

        mIv_add_label.setOnClickListener(this);
        mLl_publish.setOnClickListener(this);
        mLl_open_comment.setOnClickListener(this);

        // Runs before the picture adapter is built, so when setDefaultData swaps mPicList for a
        // draft's list the adapter is created on that new list.
        setDefaultData();

        mRequestNetworkDialog = new RequestNetworkDialog(getCtx(), getString(R.string.publishing));

        mCustomProgressDialog = new CustomProgressDialog(this);

        // The load result is not acted on; a later execCommand runs whether or not loading
        // succeeded.
        mCompressor = new Compressor(this);

        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFail(String reason) {
            }
        });

        // setText in setDefaultData runs before this watcher is added, which is why setDefaultData
        // also assigns mTitle and mContent itself.
        mEt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mTitle as a trimmed copy of the field, so "  hi " is stored as "hi".
                mTitle = s.toString().trim();
            }
        });

        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mContent = s.toString().trim();
            }
        });

        // The adapter shares the mPicList object, so adding to or clearing that list followed by
        // notifyDataSetChanged updates the grid.
        mGridViewPictureAdapter = new GridViewPicturePublishAdapter(this.getCtx(), mPicList);
        mGridView_pic.setAdapter(mGridViewPictureAdapter);

        mGridView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last visible cell is taken as the add button. With 6 entries it opens the
                // preview instead; with 0 it allows picking 6 with mode 1; otherwise it allows the
                // remainder, e.g. 4 pictures leave 6 - 4 = 2 more.
                if (position == parent.getChildCount() - 1)//点击了添加按钮
                {
                    if (mPicList.size() == 6)//最多选取六张
                        viewPlusImage(position);
                    else if (mPicList.size() == 0) {
                        SelectPictureConfig.selectPicture(PublishActivity.this, 6, 1);
                    } else {
                        SelectPictureConfig.selectPicture(PublishActivity.this, 6 - mPicList.size(), 0);
                    }
                } else {
                    // A tapped entry opens the video preview for .mp4 paths and the image preview
                    // for everything else.
                    if (mPicList.get(position).endsWith(".mp4")){
                        viewPlusVideo(position);
                    }else {
                        viewPlusImage(position);
                    }
                }
            }
        });

        mGridViewLabelAdapter = new GridViewLabelAdapter(getCtx(), mLabelList, true);
        mGridView_label.setAdapter(mGridViewLabelAdapter);

        mGridView_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a label removes it at once; there is no confirmation.
                mLabelList.remove(position);
                mGridViewLabelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Prefill order: album pictures in the intent win and leave the form empty; otherwise an
     * edited post wins over a stored draft, and with neither the defaults stay.
     */
    private void setDefaultData() {
        if (mPicList.size() == 0) {
            if (mContentDraftBean != null) {
                mPostId = mContentDraftBean.getUid();
                mTitle = mContentDraftBean.getTitle();
                mContent = mContentDraftBean.getContent();
                // mPicList and mLabelList are replaced by the bean's own lists rather than copied
                // into.
                mPicList = mContentDraftBean.getImages();
                mLabelList = mContentDraftBean.getTags();

                mEt_title.setText(mTitle);
                mEt_content.setText(mContent);
            } else {
                if (mSaveDraft) {
                    mTitle = mPublishDraftBean.getTitle();
                    mContent = mPublishDraftBean.getContent();
                    mPicList = mPublishDraftBean.getImages();
                    mLabelList = mPublishDraftBean.getTags();

                    mEt_title.setText(mTitle);
                    mEt_content.setText(mContent);
                }
            }
        }
    }

    /**
     * Sends the whole list and the tapped index; the result comes back under request 1003 with
     * result code 1004.
     */
    private void viewPlusVideo(int position) {
        Intent intent = new Intent(getCtx(), PlusVideoActivity.class);
        intent.putStringArrayListExtra("video_list",mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1003);
    }

    /**
     * Opens the image preview in non-detail mode; an edited list comes back under request 1001
     * with result code 1002.
     */
    private void viewPlusImage(int position) {
        Intent intent = new Intent(getCtx(), PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list",mPicList);
        intent.putExtra("DETAIL", false);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1001);
    }

    /**
     * Appends rather than replaces, so new picks follow the existing entries.
     */
    private void refreshAdapter(List<String> picList){
        for (String path : picList){
            mPicList.add(path);
        }
        mGridViewPictureAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectPictureConfig.REQUEST_CODE && resultCode == RESULT_OK) {
            // When the picker returns originals, paths are added as picked and Luban is skipped.
            boolean selectOriginalPic = data.getBooleanExtra("extra_result_original_enable", false);

            // The whole selection is judged by its first path: if that contains ".mp4" only the
            // first entry is used and sent to transcoding.
            boolean isVideo = Matisse.obtainPathResult(data).get(0).contains(".mp4");
            // Captured as final so the Luban callbacks can compare their running count against the
            // size of this batch.
            final int length = Matisse.obtainPathResult(data).size();

            if (isVideo) {
                // The order matters: getVideoTime fills rotation, size and length, the output path
                // is built, and only then does startCompress build its command from those values.
                mVideoPath = Matisse.obtainPathResult(data).get(0);
                getVideoTime();
                mOutputVideoPath = createCompressPath() + getVideoFileName();
                startCompress();
            } else {
                if (selectOriginalPic) {
                    refreshAdapter(Matisse.obtainPathResult(data));
                } else {
                    //压缩图片
                    Luban.with(this)
                            .load(Matisse.obtainPathResult(data))
                            .ignoreBy(100)
                            .filter( new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener( new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    mCompressedCount = mCompressedCount + 1;
                                    // Callbacks may finish in any order, so compressed files are
                                    // appended in completion order, not pick order.
                                    mPicList.add(file.getAbsolutePath());
                                    if (mCompressedCount == length){
                                        mGridViewPictureAdapter.notifyDataSetChanged();
                                        mCompressedCount = 0;
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A picture that cannot be compressed is left out but still
                                    // counted, so the grid shows the others.
                                    Toast.makeText(getCtx(), R.string.picture_compress_fail, Toast.LENGTH_SHORT).show();
                                    mCompressedCount = mCompressedCount + 1;
                                    if (mCompressedCount == length){
                                        mGridViewPictureAdapter.notifyDataSetChanged();
                                        mCompressedCount = 0;
                                    }
                                }
                            }).launch();
                }
            }
        }
        // The preview screens return the full edited list, which replaces mPicList in place so the
        // adapter keeps the same list object.
        if (requestCode == 1001 && resultCode == 1002) {
            ArrayList<String> selectPics = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(selectPics);
            mGridViewPictureAdapter.notifyDataSetChanged();
        }
        if (requestCode == 1003 && resultCode == 1004) {
            ArrayList<String> selectPics = data.getStringArrayListExtra("video_list");
            mPicList.clear();
            mPicList.addAll(selectPics);
            mGridViewPictureAdapter.notifyDataSetChanged();
        }
    }

    //获取视频的信息（时间，分辨率，旋转角度）
    private void getVideoTime() {
        try {
            // Reads duration, width, height and rotation; width, height and rotation drive the
            // output size chosen in startCompress.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();// 创建一个视频解析对象
            retriever.setDataSource(mVideoPath);//设置视频的地址
            videoTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoRotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Duration comes back in milliseconds and is kept in seconds, e.g. "15500" becomes
            // 15.5.
            videoLength = Double.parseDouble(videoTime) / 1000;
            retriever.release();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as a missing metadata key, sets the length to 0 and closes the
            // screen.
            videoLength = 0.00;
            finish();
            Toast.makeText(getCtx(), "异常错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCompress() {
        try {
            // Without a source path there is nothing to transcode, so the screen closes.
            if (TextUtils.isEmpty(mVideoPath)) {
                Toast.makeText(this, "请重新选择视频",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            final File file = new File(mOutputVideoPath);
            if (file.exists()) {
                file.delete();
            }
            String cmd = "";
            // Rotation 90 or 270 means the frames are stored sideways and play upright, so output
            // is 480x800 at 9:16. Otherwise a 1920x1080 source gets 800x480 at 16:9 and a
            // 1080x1920 source 480x800.
            if (videoRotation == 90 || videoRotation == 270) {// 手机竖屏录制的视频
                // The command uses ffmpeg-style arguments: H.264 video with the ultrafast preset
                // and CRF 24, and AAC stereo audio at 44100 Hz and 96k.
                cmd = "-y -i " + mVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x800 -aspect 9:16 " + mOutputVideoPath;
            } else {// 手机横屏录制的视频
                if (videoWidth > videoHeight) {// 视频未旋转90或270度，并且宽大于高的视频
                    cmd = "-y -i " + mVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 800x480 -aspect 16:9 " + mOutputVideoPath;
                } else {
                    cmd = "-y -i " + mVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x800 -aspect 9:16 " + mOutputVideoPath;
                }
            }
            // The dialog is reset to 0 before the command starts so onExecProgress updates begin
            // from an empty bar.
            mCustomProgressDialog.show();
            mCustomProgressDialog.setProgress(0);
            execCommand(cmd);
        } catch (Exception e) {
        }

    }

    /**
     * Video state shared by getVideoTime, startCompress, execCommand and getProgress; it is
     * overwritten by each new video pick.
     */
    private Compressor mCompressor;
    private String mOutputVideoPath;
    private String mVideoPath;
    private int videoRotation = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Last computed progress in thousandths, returned again for lines that contain "too large".
     */
    private double lastProgress = 0;
    /**
     * Length in seconds; 0 means it is unknown and getProgress then cannot compute a ratio.
     */
    private Double videoLength = 0.00d;
    private String videoTime = "";

    private void execCommand(String cmd) {
         // The output file is removed here as well as in startCompress, so only the file from this
         // run is added to the grid.
         File file = new File(mOutputVideoPath);
         if (file.exists()) {
             file.delete();
         }
         mCompressor.execCommand(cmd, new CompressListener() {
             @Override
             public void onExecSuccess(String message) {
                 mCustomProgressDialog.dismiss();
                 Toast.makeText(getCtx(), R.string.compress_success, Toast.LENGTH_SHORT).show();
                 List<String> videoList = new ArrayList<String>();
                 videoList.add(mOutputVideoPath);
                 // The transcoded file, not the original, is appended to mPicList and shown.
                 refreshAdapter(videoList);
             }
             @Override
             public void onExecFail(String message) {
                Toast.makeText(getCtx(), R.string.compress_fail, Toast.LENGTH_SHORT).show();
                mCustomProgressDialog.dismiss();
                // A failed transcode closes the whole screen, not just the dialog.
                finish();
             }
                @Override
                public void onExecProgress(String message) {
                    try {
                     // getProgress returns 10000 when a line has no usable time, and the bar is
                     // then set to 0. Other values are thousandths, so dividing by 10 gives
                     // percent, e.g. 500 becomes 50.
                     if (getProgress(message)==10000) {
                         mCustomProgressDialog.setProgress(0);
                     }else {
                         mCustomProgressDialog.setProgress((int)( getProgress(message)/10));
                     }
                    } catch (Exception e) {
                        // An error while parsing a line closes the progress dialog while the
                        // command keeps running.
                        mCustomProgressDialog.dismiss();
                    }
                }
         });
    }

    private String createCompressPath() {
        // Uses external storage when mounted and the app cache directory otherwise, then a fixed
        // subfolder, created by FileUtils if needed; the returned path ends with "/".
        String rootPath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() : getCacheDir().getAbsolutePath();
        rootPath += "/microFinance/";
        String videoPath = rootPath + "compressVideo/";
        FileUtils.createFileDir(videoPath);
        return videoPath;
    }

    public static String getVideoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is "android_", a yyyyMMddHHmmss stamp, a random number from 10000 to 99999 and
        // ".mp4", so two calls in the same second differ only by that number.
        return "android_" + dateFormat.format(date) + ((int) ((Math.random() * 9 + 1) * 10000)) + ".mp4";
    }

    /**
     * Turns a line of transcoder output into progress in thousandths of the video length, using
     * the first "00:mm:ss" time found. Example: with videoLength 120 and "00:01:00", 60 / 120 *
     * 1000 = 500. Only times under one hour match.
     */
    private double getProgress(String message) {
        if (message.contains("too large")) {
            return lastProgress;
        } else {
            final String regexDuration = "00:\\d{2}:\\d{2}";
            Pattern patternDuration = Pattern.compile(regexDuration);
            Matcher m = patternDuration.matcher(message);
            if (m.find()) {
                final String time = m.group(0);
                String[] timeStr = time.split(":");
                double progressTime = Double.parseDouble(timeStr[1]) * 60 + Double.parseDouble(timeStr[2]);
                if (0.00 != videoLength) {
                    lastProgress = (progressTime / videoLength) * 1000;
                    return (progressTime / videoLength) * 1000;
                } else if (progressTime == videoLength) {
                    return 1000;
                }
            }
        }
        // 10000 marks lines with no time or no usable length; onExecProgress turns it into a 0
        // bar.
        return 10000;
    }

    @Override
        public void setStatusBarColor() {
            // Light status bar mode with a white background, so status icons are drawn dark.
            StatusBarLightUtils.setStatusBarLightMode(this, true, getResources().getColor(R.color.colorWhite));
        }

        @Override
        protected int getLayoutResID() {
            return R.layout.activity_publish;
        }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_label) {
            // The label text is limited to 6 characters and the list to 6 labels; the text stays
            // in the field after adding, and empty text and duplicates are still added.
            if (mEt_label.length() > 6) {
                Toast.makeText(getCtx(), R.string.max_length_num, Toast.LENGTH_SHORT).show();
            } else {
                if (mLabelList.size() >= 6) {
                    Toast.makeText(getCtx(), R.string.max_label_num, Toast.LENGTH_SHORT).show();
                } else {
                    mLabelList.add(mEt_label.getText().toString());
                    mGridViewLabelAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.ll_open_comment) {
            // mAllowComment toggles between 1 and 0, and the icon is switched to match; it goes
            // into every request built later.
            if (mAllowComment == 1) {
                mIv_open_comment.setImageResource(R.mipmap.not_open_comment);
                mAllowComment = 0;
            } else {
                mIv_open_comment.setImageResource(R.mipmap.open_comment);
                mAllowComment = 1;
            }
        } else if (v.getId() == R.id.ll_publish) {
            // The dialog stays open until publishSuccess or updateSuccess dismisses it.
            mRequestNetworkDialog.show();
            if (mContentDraftBean != null) {
                List<String> localPics = new ArrayList<>();
                // When editing, paths containing "storage" are taken as local files that still
                // need uploading and are moved to localPics. Whatever stays in mPicList is already
                // online and is added back in uploadLabel after the upload.
                for (int i = 0; i < mPicList.size(); i++) {
                    // Removing at i and then stepping i back by one keeps the next entry from
                    // being skipped after the list shifts left.
                    if (mPicList.get(i).contains("storage")) {
                        localPics.add(mPicList.get(i));
                        mPicList.remove(i);
                        i = i - 1;
                    }
                }
                if ((localPics != null) && (localPics.size() != 0)) {
                    for (String p : localPics) {
                        if (p.contains("mp4")) {
                            uploadType = "video";
                        } else {
                            uploadType = "image";
                        }
                    }
                    // The upload result comes back through uploadLabel, which adds the remaining
                    // online entries of mPicList to mImages.
                    mPresenter.uploadFile(uploadType, localPics);
                } else {
                    if ((mLabelList != null) && (mLabelList.size() != 0)) {
                        // As in the branch below, an .mp4 first entry is the post's video.
                        if (mPicList.size() != 0 && mPicList.get(0).contains("mp4")) {
                            mVideo = mPicList.get(0);
                        } else {
                            // mImages becomes the same list object as mPicList, so the request
                            // carries the already-online entries.
                            mImages = mPicList;
                        }
                        // The presenter is told how many labels to expect before each label is
                        // uploaded one by one; the tag ids later arrive in publish(tagList).
                        mPresenter.setLabelLength(mLabelList.size());
                        for (int i = 0; i < mLabelList.size(); i++) {
                            mPresenter.uploadLabel(mLabelList.get(i));
                        }
                    } else {
                        PublishRequestBean publishRequestBean = new PublishRequestBean();
                        publishRequestBean.setTitle(mTitle);
                        publishRequestBean.setContent(mContent);
                        publishRequestBean.setCover(mCover);
                        // 处理视频逻辑
                        for (String p : mPicList) {
                            if (p.contains("mp4")) {
                                publishRequestBean.setVideo(mPicList.get(0));
                            } else {
                                publishRequestBean.setImages(mPicList);
                            }
                            break;
                        }
                        publishRequestBean.setAllowComment(mAllowComment);
                        mPresenter.updatePublish(publishRequestBean, mPostId);
                    }
                }
            } else {
                // A new post uploads every entry in mPicList, including a transcoded video, before
                // labels and the request follow in uploadLabel.
                if ((mPicList != null) && (mPicList.size() != 0)) {
                    for (String p : mPicList) {
                        if (p.contains("mp4")) {
                            uploadType = "video";
                        } else {
                            uploadType = "image";
                        }
                    }
                    mPresenter.uploadFile(uploadType, mPicList);
                } else {
                    if ((mLabelList != null) && (mLabelList.size() != 0)) {
                        mPresenter.setLabelLength(mLabelList.size());
                        for (int i = 0; i < mLabelList.size(); i++) {
                            mPresenter.uploadLabel(mLabelList.get(i));
                        }
                    } else {
                        // With no files and no labels the post is sent with text, cover and
                        // comment setting only.
                        PublishRequestBean publishRequestBean = new PublishRequestBean();
                        publishRequestBean.setTitle(mTitle);
                        publishRequestBean.setContent(mContent);
                        publishRequestBean.setCover(mCover);
                        publishRequestBean.setAllowComment(mAllowComment);
                        mPresenter.publish(publishRequestBean);
                    }
                }
            }
        } else if (v.getId() == R.id.ll_back) {
            // Editing offers to discard changes; a new post offers to save a draft instead.
            if (mContentDraftBean != null) {
                showGiveUpModifyDialog();
            } else {
                showSaveDraftDialog();
            }
        }
    }

    private void showGiveUpModifyDialog() {
        SimpleDialog simpleDialog = new SimpleDialog(this, getResources().getString(R.string.give_up_modify),
                getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
        simpleDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves without saving anything; the edited post is left as it was.
                finish();
            }
        });

        simpleDialog
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpleDialog.dismiss();
                    }
                });
        simpleDialog.show();
    }

    private void showSaveDraftDialog() {
        final SimpleDialog simpleDialog = new SimpleDialog(this, getResources().getString(R.string.save_draft),
                getResources().getString(R.string.cancel), getResources().getString(R.string.save));

        simpleDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save title content images to local because activity will
                // finish
                PublishDraftBean publishDraftBean = new PublishDraftBean();
                publishDraftBean.setTitle(mTitle);
                publishDraftBean.setContent(mContent);
                publishDraftBean.setImages(mPicList);
                publishDraftBean.setTags(mLabelList);

                SharedPreferenceUtils.putBoolean(getCtx(), "save_draft", true);
                SharedPreferenceUtils.putBean(getCtx(), "draft_publish", publishDraftBean);
                simpleDialog.dismiss();
                finish();
            }
        });

        simpleDialog
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the flag, so the next opening skips the stored bean even
                        // though it is still there.
                        SharedPreferenceUtils.putBoolean(getCtx(), "save_draft", false);
                        simpleDialog.dismiss();
                        finish();
                    }
                });
        simpleDialog.show();
    }

    @Override
    public void uploadLabel(String picUrl) {
        // The argument holds the uploaded file URLs: a value containing ".mp4" is kept as the
        // video, anything else is split on commas into image URLs, e.g. "a.jpg,b.jpg" adds two.
        if (picUrl.contains(".mp4")) {
            mVideo = picUrl;
        } else {
            String[] picUrlArr = picUrl.split(",");
            for (int i = 0; i < picUrlArr.length; i++) {
                mImages.add(picUrlArr[i]);
            }
            // In edit mode mPicList now holds only the already-online entries left by onClick, so
            // they are appended after the new uploads.
            if (mContentDraftBean != null) {
                for (String img : mPicList) {
                    mImages.add(img);
                }
            }
        }
        // With labels, sending waits until their ids come back through publish(tagList); without
        // labels the request is sent here.
        if ((mLabelList != null) && (mLabelList.size() != 0)) {
            mPresenter.setLabelLength(mLabelList.size());
            for (int i = 0; i < mLabelList.size(); i++) {
                mPresenter.uploadLabel(mLabelList.get(i));
            }
        } else {
            PublishRequestBean publishRequestBean = new PublishRequestBean();
            publishRequestBean.setTitle(mTitle);
            publishRequestBean.setContent(mContent);
            publishRequestBean.setCover(mCover);
            publishRequestBean.setImages(mImages);
            publishRequestBean.setVideo(mVideo);
            publishRequestBean.setAllowComment(mAllowComment);
            // The edited post is updated under mPostId; otherwise a new post is created.
            if (mContentDraftBean != null) {
                mPresenter.updatePublish(publishRequestBean, mPostId);
            } else {
                mPresenter.publish(publishRequestBean);
            }
        }
    }

    @Override
    public void publish(List<Integer> tagList) {
        PublishRequestBean publishRequestBean = new PublishRequestBean();
        publishRequestBean.setTitle(mTitle);
        publishRequestBean.setContent(mContent);
        publishRequestBean.setImages(mImages);
        publishRequestBean.setTags(tagList);
        publishRequestBean.setCover(mCover);
        publishRequestBean.setVideo(mVideo);
        publishRequestBean.setAllowComment(mAllowComment);
        if (mContentDraftBean != null) {
            mPresenter.updatePublish(publishRequestBean,mPostId);
        } else {
            mPresenter.publish(publishRequestBean);
        }
    }

    @Override
    public void publishSuccess(BaseBean data) {
        mRequestNetworkDialog.dismiss();
        // Without album pictures this screen showed the saved draft, which is now published.
        if (getIntent().getStringArrayListExtra("album_picture_list") == null) {
            SharedPreferenceUtils.putBoolean(getCtx(), "save_draft", false);
        }
        finish();
    }

    @Override
    public void updateSuccess(BaseBean data) {
        mRequestNetworkDialog.dismiss();
        // Editing leaves the stored draft flag unchanged, unlike publishSuccess.
        finish();
    }

}
