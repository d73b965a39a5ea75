/*
 * Runs the main screen: a bottom bar of five buttons, where four switch among tab fragments kept
 * in a fixed index order and the fifth opens a publish menu. Publishing first checks permissions.
 * It then offers a text post, a camera capture or a picker. Chosen pictures may be compressed, and
 * videos are transcoded with ffmpeg-style options before their paths reach PublishActivity in an
 * intent extra. Login state comes from saved preferences, EventBus events and the presenter's
 * user-info result, and it decides which tabs open directly and whether the publish button shows.
 * Push-notification clicks are routed to a web page or a feed detail screen.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.compressVideo.CompressListener;
import com.weltevik.sdkuilibrary.compressVideo.Compressor;
import com.weltevik.sdkuilibrary.compressVideo.InitListener;
import com.weltevik.sdkuilibrary.config.SelectPictureConfig;
import com.weltevik.sdkuilibrary.contract.IMainContract;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.MainPresenterImpl;
import com.weltevik.sdkuilibrary.receiver.NetworkReceiver;
import com.weltevik.sdkuilibrary.ui.dialog.CustomProgressDialog;
import com.weltevik.sdkuilibrary.ui.dialog.PublishDialog;
import com.weltevik.sdkuilibrary.ui.fragment.FocusFragment;
import com.weltevik.sdkuilibrary.ui.fragment.HotFragment;
import com.weltevik.sdkuilibrary.ui.fragment.MessageFragment;
import com.weltevik.sdkuilibrary.ui.fragment.MyFragment;
import com.weltevik.sdkuilibrary.utils.FileUtils;
import com.weltevik.sdkuilibrary.utils.LogUtils;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the main presenter's view contract and the click listener shared by all five
 * bottom-bar buttons. Most state lives in fields because the results it needs arrive in later
 * callbacks.
 */
public class SDKMainActivity extends BaseActivity<IMainContract.IMainPresenter> implements IMainContract.IMainView, View.OnClickListener {
    /**
     * Request code sent with the storage, camera and audio permission request in
     * tryRequestPermissions.
     */
    private static final int REQUEST_PERMISSION = 0x01;
    private static final String TAG = "SDKMainActivity";

    @BindView(R2.id.rl_my)
    RelativeLayout mRl_my;
    @BindView(R2.id.rl_focus)
    RelativeLayout mRl_focus;
    @BindView(R2.id.rl_publish)
    RelativeLayout mRl_publish;
    @BindView(R2.id.rl_hot)
    RelativeLayout mRl_hot;
    @BindView(R2.id.rl_message)
    RelativeLayout mRl_message;


    /**
     * Tab chosen by the latest bottom-bar click: 0 my, 1 focus, 2 hot, 3 message, matching the
     * order of mFragments.
     */
    private int mTargetIndex = 0;
    /**
     * Index of the fragment on screen. openTabFragment hides it before showing the next one, so it
     * must match the fragment that onCreate adds.
     */
    private int mCurrentIndex = 2;//默认展示第3个tab的fragment
    private List<Fragment> mFragmentList = new ArrayList<>();
    private NetworkReceiver mNetworkReceiver;
    /**
     * Gates onClick: while false, every tab except hot and publish opens LoginActivity. It is
     * seeded from preferences in onCreate, then changed by EventBus login and logout events.
     */
    private boolean mLogin = false;
    /**
     * Static handle to the latest created instance, returned by getInstance. onDestroy clears it
     * only while it still points here.
     */
    private static SDKMainActivity mInstance;
    /**
     * Tab fragments in index order 0 to 3. onClick, openTabFragment and changeBackground all rely
     * on this order.
     */
    private Fragment[] mFragments;
    private MyFragment mMyFragment;
    private FocusFragment mFocusFragment;
    private HotFragment mHotFragment;
    private MessageFragment mMessageFragment;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Paths handed to PublishActivity. Each flow fills the list, starts the screen and then clears
     * it, so the next selection starts empty.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Counts finished Luban callbacks for the current batch, whether success or error. It is reset
     * to 0 when the batch completes.
     */
    private int mCompressedCount = 0;
    private String mVideoPath;
    private String mOutputVideoPath;
    private PublishDialog mPublishDialog;
    private int videoRotation = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private Compressor mCompressor;
    /**
     * Last computed progress on the 0 to 1000 scale, reused for transcoder lines that mention "too
     * large".
     */
    private double lastProgress = 0;
    /**
     * Video duration in seconds, set by getVideoTime. It is 0.0 when metadata could not be read,
     * and getProgress handles that case separately.
     */
    private Double videoLength = 0.0;
    /**
     * Raw duration string in milliseconds, as MediaMetadataRetriever reports it.
     */
    private String videoTime = "";
    /**
     * True only if every entry in the last permission result was granted.
     */
    private boolean mPermission = false;

    @Override
    protected IMainContract.IMainPresenter getPresenter() {
        // Returns a new presenter bound to this view. setUserInfo is the view callback that takes
        // its user data.
        return new MainPresenterImpl(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        // Pairs with unregister in onDestroy. loginSuccess and loginout receive events only while
        // this registration holds.
        EventBus.getDefault().register(this);

        // The handler field is initialised when the object is constructed, before onCreate runs,
        // so it is not null here.
        PushAgent.getInstance(getCtx()).setNotificationClickHandler(notificationClickHandler);

        // Restores the login state saved by earlier sessions until EventBus events override it.
        mLogin = SharedPreferenceUtils.getBoolean(SDKMainActivity.this, "login_success", false);
        mMyFragment = new MyFragment();
        mFocusFragment = new FocusFragment();
        mHotFragment = new HotFragment();
        mMessageFragment = new MessageFragment();
        // These instances, not the ones in mFragmentList, are the ones openTabFragment adds and
        // shows.
        mFragments = new Fragment[]{mMyFragment, mFocusFragment, mHotFragment, mMessageFragment};

        mCustomProgressDialog = new CustomProgressDialog(this);
        mCompressor = new Compressor(this);
        // Loads the transcoder binary up front. Both callbacks are empty, so neither outcome is
        // reported to the user here.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFail(String reason) {
            }
        });

        // Asks the presenter for the user's info; setUserInfo applies the result.
        mPresenter.getUserInfo();

        // Shows the hot tab first, matching mCurrentIndex = 2. The other tabs are added only when
        // openTabFragment first opens them. commitAllowingStateLoss avoids an exception if state
        // has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, mHotFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    /**
     * Opens the publish menu at once when all four permissions are already granted. Otherwise it
     * requests them, and onRequestPermissionsResult opens the menu after the user answers.
     */
    private void tryRequestPermissions() {
        int readfilePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writefilePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // A single missing permission is enough to request all four again.
        if (readfilePermission != PackageManager.PERMISSION_GRANTED || writefilePermission != PackageManager.PERMISSION_GRANTED
                || permissionCamera != PackageManager.PERMISSION_GRANTED || permissionAudio != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
        } else {
            showPublishDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Stops at the first denied entry, leaving mPermission false and the dialog closed. An
        // empty results array skips the loop, so mPermission keeps its previous value.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mPermission = true;
            } else {
                mPermission = false;
                return;
            }
        }
        if (mPermission) {
            showPublishDialog();
        }
    }

    /**
     * Builds the dialog and its three listeners only once, then reuses them on later taps.
     */
    private void showPublishDialog() {
        if (mPublishDialog == null) {
            mPublishDialog = new PublishDialog(this);
            mPublishDialog.setTextBtnClickListener(new View.OnClickListener() {//图文发布按钮点击事件
                @Override
                public void onClick(View v) {
                    Intent publishIntent = new Intent(SDKMainActivity.this, PublishActivity.class);
                    startActivity(publishIntent);
                }
            });

            mPublishDialog.setShootingBtnClickListener(new View.OnClickListener() {//拍摄视频按钮点击事件
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Limits the capture to 900, in the seconds unit that EXTRA_DURATION_LIMIT
                    // uses.
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 900);
                    // Skips the launch when no camera app can handle the intent, which avoids
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // Request code 1012 sends the captured video to the second branch of
                        // onActivityResult.
                        startActivityForResult(intent, 1012);
                    }
                }
            });

            mPublishDialog.setPicBtnClickListener(new View.OnClickListener() {//相册按钮点击事件
                @Override
                public void onClick(View v) {
                    // Opens the picker. Its result returns to onActivityResult under
                    // SelectPictureConfig.REQUEST_CODE.
                    SelectPictureConfig.selectPicture(SDKMainActivity.this, 6, 1);
                }
            });
        }
        mPublishDialog.show();
    }

    @Override
    protected void initView() {
        mFragmentList.add(new MyFragment());
        mFragmentList.add(new FocusFragment());
        mFragmentList.add(new HotFragment());
        mFragmentList.add(new MessageFragment());

        mRl_my.setOnClickListener(this);
        mRl_focus.setOnClickListener(this);
        mRl_publish.setOnClickListener(this);
        mRl_hot.setOnClickListener(this);
        mRl_message.setOnClickListener(this);

        // Marks the hot button as selected, matching the fragment that onCreate shows.
        changeBackground(2);
    }

    /**
     * Receives every UserInfoBean posted on the default EventBus, on the main thread. Role 0 hides
     * the publish button and any other role shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfo) {
        LogUtils.i(TAG, "loginSuccess");
        mLogin = true;
        if (userInfo.getData().getRole() == 0) {
            mRl_publish.setVisibility(View.GONE);
        } else {
            mRl_publish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus matches events by type, so any String posted to the default bus triggers this
     * logout: the login flag goes off, the publish button hides and the saved user info is
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginout(String result) {
        LogUtils.i(TAG, result);
        mLogin = false;
        mRl_publish.setVisibility(View.GONE);
        SharedPreferenceUtils.clearUserInfo(getCtx());
    }

    @Override
    public void onClick(View v) {
        // Logged-out users can reach only the hot tab and the publish button. Every other button
        // opens the login screen instead.
        if (!(mLogin) && v.getId() != R.id.rl_hot && v.getId() != R.id.rl_publish) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Each tab click logs an analytics event and maps the button to its mFragments index
            // before switching.
            if (v.getId() == R.id.rl_my || v.getId() == R.id.rl_focus || v.getId() == R.id.rl_hot || v.getId() == R.id.rl_message) {
                if (v.getId() == R.id.rl_my) {
                    MobclickAgent.onEvent(getCtx(), "Index_Userinfo");
                    mTargetIndex = 0;
                } else if (v.getId() == R.id.rl_focus) {
                    MobclickAgent.onEvent(getCtx(), "Index_Follow");
                    mTargetIndex = 1;
                } else if (v.getId() == R.id.rl_hot) {
                    MobclickAgent.onEvent(getCtx(), "Index_Hot");
                    mTargetIndex = 2;
                } else if (v.getId() == R.id.rl_message) {
                    MobclickAgent.onEvent(getCtx(), "Index_Message");
                    mTargetIndex = 3;
                }
                openTabFragment(mTargetIndex);
            } else if (v.getId() == R.id.rl_publish) {
                // Publishing passes the permission check before the menu appears.
                tryRequestPermissions();
            }
        }
    }

    /**
     * Appends the given paths to whatever mPicList already holds. This lets the error path pass an
     * empty list and still send the pictures compressed so far.
     */
    private void refreshAdapter(List<String> pictureList) {
        for (String path : pictureList) {
            mPicList.add(path);
        }
        Intent intent = new Intent(SDKMainActivity.this, PublishActivity.class);
        // Every publish flow here sends its paths under the same album_picture_list key.
        intent.putStringArrayListExtra("album_picture_list", mPicList);
        startActivity(intent);
        mPicList.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectPictureConfig.REQUEST_CODE && resultCode == RESULT_OK) {
            // True when the user chose to keep the originals; those pictures then skip
            // compression.
            final boolean selectedOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            // Only the first path decides the branch. If it contains .mp4, the selection is
            // handled as one video and any other paths are not used.
            final boolean isMp4 = Matisse.obtainPathResult(data).get(0).contains(".mp4");
            // The expected number of Luban callbacks; the batch finishes when mCompressedCount
            // reaches this value.
            int count = Matisse.obtainPathResult(data).size();
            if (isMp4) {
                mVideoPath = Matisse.obtainPathResult(data).get(0);
                getVideoTime();
                // The output goes into the compress folder under a timestamped name, for example
                // compressVideo/android_<14-digit time><5-digit random>.mp4.
                mOutputVideoPath = createCompressPath() + getVideoFileName();
                startCompress();
            } else {
                if (selectedOriginal) {
                    refreshAdapter(Matisse.obtainPathResult(data));
                } else {
                    // Compresses asynchronously, and each picture ends in onSuccess or onError,
                    // which drive the counter. ignoreBy(100) leaves files under 100 KB as they
                    // are.
                    Luban.with(this)
                            .load(Matisse.obtainPathResult(data))
                            .ignoreBy(100)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Empty paths and GIFs are excluded from compression, so GIFs
                                    // are not re-encoded.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Example with three pictures and one failure: two onSuccess
                                    // calls add two paths, and onError only counts. The third
                                    // callback brings the count to 3, and PublishActivity opens
                                    // with two paths.
                                    mCompressedCount++;
                                    mPicList.add(file.getAbsolutePath());
                                    if (mCompressedCount == count) {
                                        Intent intent = new Intent(SDKMainActivity.this, PublishActivity.class);
                                        intent.putStringArrayListExtra("album_picture_list", mPicList);
                                        startActivity(intent);
                                        mPicList.clear();
                                        // Reset so that the next selection starts a new batch.
                                        mCompressedCount = 0;
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A picture that cannot be compressed is left out but still
                                    // counted, so the others reach the publish screen.
                                    Toast.makeText(getCtx(), R.string.picture_compress_fail, Toast.LENGTH_SHORT).show();
                                    mCompressedCount++;
                                    if (mCompressedCount == count) {
                                        // mPicList already holds the successful paths. The empty
                                        // list adds nothing, so the screen opens with those paths.
                                        refreshAdapter(new ArrayList<String>());
                                        mCompressedCount = 0;
                                    }
                                }
                            }).launch();
                }
            }
        } else if (requestCode == 1012 && resultCode == RESULT_OK) {
            //拍视频的uri
            Uri videoUri = data.getData();
            // Turns the content URI returned by the camera app into a file path, which the
            // metadata reader and the transcoder both need.
            mVideoPath = FileUtils.getRealFilePath(getCtx(), videoUri);
            getVideoTime();
            mOutputVideoPath = createCompressPath() + getVideoFileName();
            startCompress();
        }
    }

    /**
     * Reads duration, size and rotation from the chosen file. startCompress picks the output shape
     * from these values, and getProgress divides by the duration.
     */
    private void getVideoTime() {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();

            //初始化MediaMetadataRetriever对象
            retr.setDataSource(mVideoPath);

            //获取视频的总时长,毫秒
            videoTime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            //获取视频的宽，高
            videoWidth = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            //获取视频的旋转角度
            videoRotation = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            // Converts milliseconds to seconds: a duration of 90500 gives 90.5.
            videoLength = Double.parseDouble(videoTime) / 1000;
            retr.release();

        } catch (Exception e) {
            e.printStackTrace();
            // A missing metadata key makes Integer.valueOf throw, so failures land here. Fields
            // set before the failure keep their new values, and videoLength drops to 0.0.
            videoLength = 0.0;
            Toast.makeText(getCtx(), "异常错误", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds the transcoding command and shows the progress dialog. An empty source path only
     * shows a toast asking the user to choose again.
     */
    private void startCompress() {
        try {
            if (TextUtils.isEmpty(mVideoPath)) {
                Toast.makeText(this, "请重新选择视频", Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(mOutputVideoPath);
                // Removes a leftover file with the same name before writing.
                if (file.exists()) {
                    file.delete();
                }

                String command;
                // Rotation is checked first, because a video tagged 90 or 270 displays as
                // portrait. Such videos, and any taller than wide, get 480x800 at 9:16; wider ones
                // get 800x480 at 16:9. All three share the same codec, quality and audio settings.
                if (videoRotation == 90 || videoRotation == 270) {
                    command = "-y -i " + mVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x800 -aspect 9:16 " + mOutputVideoPath;
                } else if (videoWidth > videoHeight) {
                    command = "-y -i " + mVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 800x480 -aspect 16:9 " + mOutputVideoPath;
                } else {
                    command = "-y -i " + mVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x800 -aspect 9:16 " + mOutputVideoPath;
                }

                // Progress starts at 0, and the callback in execCommand advances it.
                mCustomProgressDialog.show();
                mCustomProgressDialog.setProgress(0);
                execCommand(command);
            }
        } catch (Exception e) {
            // Any exception while preparing or launching the command closes the dialog and reports
            // the failure.
            mCustomProgressDialog.dismiss();
            Toast.makeText(getCtx(), R.string.compress_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the command on the compressor. On success the output path goes to PublishActivity, on
     * failure only a toast appears, and progress lines update the dialog.
     */
    private void execCommand(String command) {

        File file = new File(mOutputVideoPath);
        if (file.exists()) {
            file.delete();
        }
        mCompressor.execCommand(command, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                mCustomProgressDialog.dismiss();
                Toast.makeText(getCtx(), R.string.compress_success, Toast.LENGTH_SHORT).show();
                // The video path reuses the picture list and its extra key, so the publish screen
                // receives a list with one entry.
                mPicList.add(mOutputVideoPath);
                Intent intent = new Intent(getCtx(), PublishActivity.class);
                intent.putStringArrayListExtra("album_picture_list", mPicList);
                startActivity(intent);
                mPicList.clear();
            }

            @Override
            public void onExecFail(String reason) {
                Toast.makeText(getCtx(), R.string.compress_fail, Toast.LENGTH_SHORT).show();
                mCustomProgressDialog.dismiss();
            }

            @Override
            public void onExecProgress(String message) {
                try {
                    // 10000 means no time stamp was found in the line, so the bar is set to 0.
                    // Otherwise the 0 to 1000 value is divided by 10 to give a 0 to 100
                    // percentage.
                    if (getProgress(message) == 10000) {
                        mCustomProgressDialog.setProgress(0);
                    } else {
                        mCustomProgressDialog.setProgress((int) (getProgress(message) / 10));
                    }
                } catch (Exception e) {
                    // A malformed progress line closes the dialog; the command itself is not
                    // stopped here.
                    mCustomProgressDialog.dismiss();
                }
            }
        });
    }

    private String createCompressPath() {
        // Uses external storage when it is mounted, otherwise the app cache directory; both get
        // the same subfolders.
        String fileDir = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getAbsolutePath() : getCacheDir().getAbsolutePath()) + "/microFinance/";
        String tempPath = fileDir + "compressVideo/";
        // Creates the folder if needed, so the transcoder has a place to write.
        FileUtils.createFileDir(tempPath);
        return tempPath;
    }

    /**
     * 生成压缩后视频的文件名
     */
    public static String getVideoFileName() {
        // The name is android_ plus yyyyMMddHHmmss plus a random number plus .mp4.
        // (Math.random()*9+1) lies in [1,10), so multiplying by 10000 and truncating gives five
        // digits, 10000 to 99999.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return "android_" + format.format(date) + ((int) ((Math.random() * 9 + 1) * 10000)) + ".mp4";
    }

    /**
     * Turns one transcoder output line into progress on a 0 to 1000 scale, with 10000 as the
     * marker for "no time found".
     */
    private double getProgress(String line) {
        if (line.contains("too large")) {
            return lastProgress;
        }
        // Matches only times whose hour field is 00, so positions past the first hour never match
        // and return 10000.
        Pattern pattern = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {
            String time = matcher.group(0);
            String[] timeArray = time.split(":");
            // Example: 00:01:30 gives 90 s. With videoLength 180 this returns 500, which shows as
            // 50 percent.
            double realTime = Double.parseDouble(timeArray[1]) * 60 + Double.parseDouble(timeArray[2]);
            if (0.0 != videoLength) {
                lastProgress = realTime / videoLength * 1000;
                return (realTime / videoLength) * 1000;
            } else {
                // When the duration is unknown, only a time of 00:00:00 returns 1000; any other
                // time falls through to 10000.
                if (realTime == videoLength) {
                    return 1000;
                }
            }
        }
        return 10000;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the connectivity receiver once per instance. The null check stops later
        // onStart calls from registering it again.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetworkReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The receiver is unregistered only here, so it stays registered while the activity is
        // stopped in the background.
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
        // Guards against a newer instance having replaced the static reference; clearing it in
        // that case would lose the live screen.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Can return null before the first onCreate or after onDestroy.
     */
    public static SDKMainActivity getInstance() {
        return mInstance;
    }

    /**
     * 根据传入的index参数来改变按钮的选中状态
     */
    public void changeBackground(int index) {
        // Selects exactly one of the four tab buttons. An index outside 0 to 3 leaves every state
        // unchanged.
        if (index == 0) {
            mRl_my.setSelected(true);
            mRl_focus.setSelected(false);
            mRl_hot.setSelected(false);
            mRl_message.setSelected(false);
        } else if (index == 1) {
            mRl_my.setSelected(false);
            mRl_focus.setSelected(true);
            mRl_hot.setSelected(false);
            mRl_message.setSelected(false);
        } else if (index == 2) {
            mRl_my.setSelected(false);
            mRl_focus.setSelected(false);
            mRl_hot.setSelected(true);
            mRl_message.setSelected(false);
        } else if (index == 3) {
            mRl_my.setSelected(false);
            mRl_focus.setSelected(false);
            mRl_hot.setSelected(false);
            mRl_message.setSelected(true);
        }
    }

    /**
     * 打开选中的fragment
     */
    public void openTabFragment(int targetIndex) {
        // Hides the current fragment in the same transaction. A fragment is added the first time
        // it is opened and only shown afterwards, so each one keeps its view across switches.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mFragments[targetIndex].isAdded()) {
            transaction.hide(mFragments[mCurrentIndex]).add(R.id.fragment_container, mFragments[targetIndex]).commitAllowingStateLoss();
        } else {
            transaction.hide(mFragments[mCurrentIndex]).show(mFragments[targetIndex]).commitAllowingStateLoss();
        }

        changeBackground(targetIndex);
        // Updated after the transaction, so the next switch hides this fragment.
        mCurrentIndex = targetIndex;
    }

    /**
     * GSYVideoManager.backFromWindowFull returns true when it has left full-screen playback, and
     * in that case back only exits full screen.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        // Error code 50 returns early, leaving the saved info and the button's visibility as they
        // were.
        if (userInfoBean.getError() == 50) {//未登录
            return;
        }
        // Saves the bean under user_info for other screens; role 0 then hides the publish button.
        SharedPreferenceUtils.putBean(getCtx(), "user_info", userInfoBean);
        if (userInfoBean.getData().getRole() == 0) {
            mRl_publish.setVisibility(View.GONE);
        } else {
            mRl_publish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles push-notification clicks. launchApp reads two extras: type picks the target, and
     * data is a JSON object that holds the target's parameter.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            Map<String, String> extra = msg.extra;
            String data = extra.get("data");
            String type = extra.get("type");
            // A message without both extras only opens the app.
            if (data == null || type == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(data);
                // "web" opens the url field with ACTION_VIEW, and "feed" opens NewsDetailActivity
                // with feed_id passed as post_id. Any other type only launches the app.
                if (type.equals("web")) {
                    Uri uri = Uri.parse(String.valueOf(json.get("url")));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (type.equals("feed")) {
                    String id = String.valueOf(json.get("feed_id"));
                    Intent intent = new Intent(getCtx(), NewsDetailActivity.class);
                    intent.putExtra("post_id", id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                // Malformed data or a missing key is logged and ignored; the app has still been
                // opened by super.launchApp.
                e.printStackTrace();
            }
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // Custom-action messages are not routed anywhere; their custom payload is only shown
            // as a long toast.
            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
        }
    };

}
