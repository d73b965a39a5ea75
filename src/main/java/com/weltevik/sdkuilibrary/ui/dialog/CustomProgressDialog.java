/*
 * A non-cancelable horizontal progress dialog with a 0–100 range and a fixed message, which resets
 * its progress whenever it is dismissed.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.weltevik.sdkuilibrary.R;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.compressing_video));
        setMax(100);
        setProgressStyle(STYLE_HORIZONTAL);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting after dismissing makes a reused instance start from 0 the next time it is
        // shown, instead of at the last value.
        setProgress(0);
    }
}
