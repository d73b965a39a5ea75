/*
 * Lets the user edit either a display name or a signature and hands the text back to the caller as
 * an activity result. The edit type and starting text come from intent extras, and initView sets
 * the title, text and length hint from them. On confirm, onClick checks the length, then returns
 * the text under result code 1006 for a name or 1008 for a signature. Back asks through a
 * SimpleDialog before leaving with nothing changed.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.ui.dialog.SimpleDialog;

/**
 *修改名称或签名
 */

public class EditorUserInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.tv_left)
    TextView mTv_left;
    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.et_content)
    EditText mEt_Content;
    @BindView(R2.id.tv_length)
    TextView mTv_length;

    /**
     * Taken from the modify_type extra, defaulting to 0; any value other than 0 or 1 skips the
     * setup in initView and makes confirm just finish.
     */
    private int mEditType = 0;//编辑类型，0：修改名称；1：修改用户签名
    /**
     * mName and mSign are replaced by the name and sign extras in onCreate, so they become null
     * when the caller sent none; setText then shows an empty field.
     */
    private String mName = "";
    private String mSign = "";

    /**
     * Extras are read before super.onCreate, so the fields hold them before anything the base
     * class runs during creation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mEditType = getIntent().getIntExtra("modify_type",0);
        mName = getIntent().getStringExtra("name");
        mSign = getIntent().getStringExtra("sign");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        //点击标题栏返回按钮
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(this);
        mTv_left.setVisibility(View.VISIBLE);
        mTv_left.setText(R.string.sure);
        mTv_left.setOnClickListener(this);

        if (mEditType == 0){//修改用户名
            mTv_title.setText(R.string.modify_name);
            mEt_Content.setText(mName);
            mTv_length.setText(R.string.most_length_name);
        }else if(mEditType == 1){//修改用户签名
            mTv_title.setText(R.string.modify_sign);
            mEt_Content.setText(mSign);
            mTv_length.setText(R.string.most_length_sign);
        }

        mEt_Content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_editor_user_info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back){
            //点击返回按钮
            showGiveUpModifyDialog();
        }else if (v.getId() == R.id.tv_left){
            //点击确认
            if (mEditType == 0){
                //修改名称
                if (mEt_Content.length() > 10){
                    // Confirm counts the EditText length in chars: a name of 11 is refused with
                    // this toast and the screen stays open, while one of 10 is returned;
                    // signatures have the same check at 200.
                    Toast.makeText(getCtx(), R.string.most_length_name, Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("name",mEt_Content.getText().toString());
                    // Result code 1006 with extra name tells the caller a name came back; the sign
                    // branch uses 1008 and extra sign.
                    setResult(1006,intent);
                    finish();
                }
            }else if (mEditType == 1){
                //修改签名
                if (mEt_Content.length() > 200){
                    Toast.makeText(getCtx(), R.string.most_length_sign, Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("sign",mEt_Content.getText().toString());
                    setResult(1008,intent);
                    finish();
                }
            }else {
                // An unknown edit type closes with no result set.
                finish();
            }
        }
    }

    /**
     * Cancel only dismisses the dialog; OK finishes the activity without setting a result, so the
     * edit is dropped.
     */
    private void showGiveUpModifyDialog(){
        final SimpleDialog dialog = new SimpleDialog(this,getResources().getString(R.string.give_up_modify),getResources().getString(R.string.cancel),getResources().getString(R.string.sure));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorUserInfoActivity.this.finish();
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
