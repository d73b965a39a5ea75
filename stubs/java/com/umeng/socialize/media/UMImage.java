// Stands in for the Umeng share SDK's com.umeng.socialize.media.UMImage (not served).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mImageUrl;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
    }
}
