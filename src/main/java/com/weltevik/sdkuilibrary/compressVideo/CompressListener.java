package com.weltevik.sdkuilibrary.compressVideo;

/**
 * Progress and end of Compressor.execCommand, all on the main thread. Progress messages are the
 * ffmpeg output lines ("... time=00:00:05.00 ...").
 */
public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
