/*
 * A non-cancelable dialog with a title and two buttons whose labels are given at construction.
 * Click handling is supplied through the two listener setters.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;

public class SimpleDialog extends Dialog {
    @BindView(R2.id.tv_dialog_title)
    TextView mTv_title;
    @BindView(R2.id.tv_cancel)
    TextView mTv_cancel;
    @BindView(R2.id.tv_ok)
    TextView mTv_ok;

    public SimpleDialog(Context context, String title, String cancelStr, String okStr) {
        super(context, R.style.custom_dialog);
        initView(title, cancelStr, okStr);
    }

    private void initView(String title, String cancelStr, String okStr) {
        setContentView(R.layout.dialog_cancel_or_ok);
        ButterKnife.bind(this);
        // Back cannot close this dialog, so one of the two listeners must dismiss it or it stays
        // on screen.
        setCancelable(false);
        mTv_title.setText(title);
        mTv_cancel.setText(cancelStr);
        mTv_ok.setText(okStr);
    }

    /**
     * Replaces any earlier confirm listener; clicking does not dismiss the dialog by itself.
     */
    public void setOkListener(View.OnClickListener listener) {
        mTv_ok.setOnClickListener(listener);
    }

    /**
     * The same rules apply to the cancel button: the listener must dismiss the dialog itself.
     */
    public void setCancelListener(View.OnClickListener listener) {
        mTv_cancel.setOnClickListener(listener);
    }
}
