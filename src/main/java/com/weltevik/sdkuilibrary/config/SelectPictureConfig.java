package com.weltevik.sdkuilibrary.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

public class SelectPictureConfig {
    /**
     * Request code the callers match in onActivityResult; the result is read with
     * Matisse.obtainPathResult.
     */
    public static final int REQUEST_CODE = 1011;

    /**
     * Opens the system picker for up to maxSelectable items: pictures only for type 0, pictures and
     * videos for type 1. The photo picker (API 33+) enforces the maximum; the older document
     * picker can only allow one or several.
     */
    public static void selectPicture(Activity activity, int maxSelectable, int type) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (type == 0) {
                intent.setType("image/*");
            }
            if (maxSelectable > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectable);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (type == 0) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
