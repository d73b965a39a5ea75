package com.weltevik.sdkuilibrary.compressVideo;

/**
 * Result of Compressor.loadBinary, on the main thread.
 */
public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
