/*
 * A non-cancelable dialog that shows one message while a network request is running. The caller
 * must dismiss it.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;

public class RequestNetworkDialog extends Dialog {
    private Context mContext;
    @BindView(R2.id.tv_tip)
    TextView mTv_tip;

    public RequestNetworkDialog(@NonNull Context context, String message) {
        super(context, R.style.custom_dialog);
        initView(message);
    }

    private void initView(String message) {
        setContentView(R.layout.dialog_request_network);
        ButterKnife.bind(this);
        // The message is fixed at construction; there is no setter to change it later.
        mTv_tip.setText(message);
        // The back key cannot close it, and the layout offers no close action in this class, so
        // only an explicit dismiss call removes it.
        setCancelable(false);
    }
}
