/*
 * Drives a phone-and-password login screen. Two text watchers check each field through InputUtils
 * on every edit and store the result in two flags. They then post a message to a handler that
 * colours the login bar blue when both flags hold and grey otherwise. Clicks toggle password
 * masking, clear the phone field, close the screen, or open the register and forgotten-password
 * screens. initView sets listeners on the annotated view fields, so those fields must already be
 * bound when it runs. No presenter is supplied.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.utils.InputUtils;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code the handler switches on. Both watchers post it after every edit, so the bar
     * colour follows the latest pair of validity flags.
     */
    private static final int FINISH_INPUT = 1;
    @BindView(R2.id.iv_back)
    ImageView mIv_back;
    @BindView(R2.id.et_phone)
    EditText mEt_phone;
    @BindView(R2.id.iv_clear_input)
    ImageView mIv_clear_input;
    @BindView(R2.id.et_password)
    EditText mEt_password;
    @BindView(R2.id.iv_check_password)
    ImageView mIv_check_password;
    @BindView(R2.id.ll_login)
    LinearLayout mLl_login;
    @BindView(R2.id.tv_register)
    TextView mTv_register;
    @BindView(R2.id.tv_forget_password)
    TextView mTv_forget_password;
    @BindView(R2.id.iv_third_login)
    ImageView mIv_third_login;
    /**
     * Chooses which branch the next eye-icon press takes in onClick. It starts false, so the first
     * press takes the masking branch.
     */
    private boolean showPassword = false;
    /**
     * Set from InputUtils.isPhoneLegal after each phone edit. The handler reads it together with
     * isPasswordFinsh.
     */
    private boolean isPhoneFinsh = false;
    private boolean isPasswordFinsh = false;
    /**
     * Bound to the looper of the thread that builds the activity. Posting to it lets both watchers
     * share one colour rule instead of each recolouring the bar.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISH_INPUT:
                    // Both fields must be valid for blue. For example, a legal phone with an
                    // illegal password leaves the bar grey.
                    if (isPhoneFinsh && isPasswordFinsh) {
                        mLl_login.setBackgroundColor(getCtx().getResources().getColor(R.color.color_1d54e0));
                    } else {
                        mLl_login.setBackgroundColor(getCtx().getResources().getColor(R.color.color_d5d5d5));
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initView() {
        mIv_back.setOnClickListener(this);
        mIv_clear_input.setOnClickListener(this);
        mIv_check_password.setOnClickListener(this);
        mTv_register.setOnClickListener(this);
        mTv_forget_password.setOnClickListener(this);
        mEt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the whole current text, not just the change. So any edit, including a
                // clear through the clear icon, recomputes the flag from scratch.
                if (InputUtils.isPhoneLegal(editable.toString())) {
                    isPhoneFinsh = true;
                } else {
                    isPhoneFinsh = false;
                }
                myHandler.sendEmptyMessage(FINISH_INPUT);
            }
        });
        mEt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the phone watcher, using InputUtils.isPasswordLegal. It also posts
                // FINISH_INPUT so the bar reflects the new password state.
                if (InputUtils.isPasswordLegal(editable.toString())) {
                    isPasswordFinsh = true;
                } else {
                    isPasswordFinsh = false;
                }
                myHandler.sendEmptyMessage(FINISH_INPUT);
            }
        });
    }

    @Override
    public void setStatusBarColor() {
        StatusBarLightUtils.setStatusBarLightMode(this, true, getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_clear_input) {
            // Setting empty text fires the phone watcher, which marks the phone invalid and turns
            // the login bar grey.
            mEt_phone.setText("");
        } else if (view.getId() == R.id.iv_check_password) {
            // Each press alternates branches. With the flag true, the text is made readable and
            // the ban icon is shown. With it false, the text is masked and the check icon is
            // shown. Either way the flag then flips.
            if (showPassword) {
                mIv_check_password.setImageDrawable(getResources().getDrawable(R.mipmap.ban_check_password));
                mEt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor after the last character once the transformation changes, for
                // example at index 6 for a six-character password.
                mEt_password.setSelection(mEt_password.getText().toString().length());
                showPassword = !showPassword;
            } else {
                mIv_check_password.setImageDrawable(getResources().getDrawable(R.mipmap.check_password));
                mEt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEt_password.setSelection(mEt_password.getText().toString().length());
                showPassword = !showPassword;
            }
        } else if (view.getId() == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (view.getId() == R.id.tv_forget_password) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        }
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        // No presenter backs this screen, so the base class receives null.
        return null;
    }
}
