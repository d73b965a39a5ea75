// Stands in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served): keeps the
// player started last, its list tag and position, and answers for its full-screen state.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private StandardGSYVideoPlayer mListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** The player started (or put in full screen) last, or null. */
    public StandardGSYVideoPlayer listener() {
        return mListener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        mListener = listener;
    }

    public static boolean isFullState(Activity activity) {
        return INSTANCE.mListener != null && INSTANCE.mListener.isIfCurrentIsFullscreen();
    }

    /** Leaves full screen; true when there was one to leave. */
    public static boolean backFromWindowFull(Context context) {
        if (!isFullState(null)) {
            return false;
        }
        INSTANCE.mListener.setIfCurrentIsFullscreen(false);
        return true;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.mListener != null) {
            INSTANCE.mListener.onCompletion();
        }
        INSTANCE.mListener = null;
        INSTANCE.mPlayTag = "";
        INSTANCE.mPlayPosition = -22;
    }

    public static void onPause() {
        if (INSTANCE.mListener != null) {
            INSTANCE.mListener.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.mListener != null) {
            INSTANCE.mListener.onVideoResume();
        }
    }
}
