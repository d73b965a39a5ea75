/*
 * Shows the stored user profile and lets the user edit the avatar, nickname, signature and gender
 * before sending it through the presenter. initView reads a UserInfoBean from shared preferences
 * under "user_info" and fills the views. Name and signature are edited in EditorUserInfoActivity
 * and come back through onActivityResult, gender through a ChooseListDialog, and a picked picture
 * is kept as a local file path. Each edit changes mUserInfoBean in memory. Only a successful
 * upload writes it back to preferences and returns it to the caller with result code 1010.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.config.SelectPictureConfig;
import com.weltevik.sdkuilibrary.contract.IUserInfoContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.ChooseListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.IUserInfoPresenterImpl;
import com.weltevik.sdkuilibrary.ui.dialog.ChooseListDialog;
import com.weltevik.sdkuilibrary.ui.dialog.RequestNetworkDialog;
import com.weltevik.sdkuilibrary.ui.dialog.SimpleDialog;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;
import com.zhihu.matisse.Matisse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity<IUserInfoContract.IUserInfoPresenter> implements IUserInfoContract.IUserInfoView, View.OnClickListener {
    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.tv_left)
    TextView mTv_left;
    @BindView(R2.id.ll_editor_avatar)
    LinearLayout mLl_editor_avatar;
    @BindView(R2.id.iv_avatar)
    CircleImageView mIv_Avatar;
    @BindView(R2.id.tv_name)
    TextView mTv_name;
    @BindView(R2.id.tv_gender)
    TextView mTv_gender;
    @BindView(R2.id.tv_intro)
    TextView mTv_intro;
    @BindView(R2.id.ll_editor_gender)
    LinearLayout mLl_editor_gender;
    @BindView(R2.id.ll_editor_name)
    LinearLayout mLl_editor_name;
    @BindView(R2.id.ll_editor_intro)
    LinearLayout mLl_editor_intro;
    private RequestOptions mRequestOptions;
    private UserInfoBean mUserInfoBean;
    /**
     * Built once by setData with male at index 0 and female at index 1, then handed to every
     * ChooseListDialog; the OK listener reads the select flags back from these same objects.
     */
    private List<ChooseListBean> mChooseListBeans = new ArrayList<>();
    /**
     * mMale and mFemale only seed the initial select flags in setData; a stored sex other than 1
     * or 2 leaves both false, so neither entry starts selected.
     */
    private boolean mMale = false;
    private boolean mFemale = false;
    private RequestNetworkDialog mRequestNetworkDialog;
    /**
     * Empty means no new picture, so confirming uploads the profile directly; a non-empty path
     * sends the avatar first through uploadAvatar.
     */
    private String mPicPath = "";

    @Override
    protected IUserInfoContract.IUserInfoPresenter getPresenter() {
        return new IUserInfoPresenterImpl(this);
    }

    @Override
    protected void initView() {
        mTv_title.setText(R.string.editor_userInfo);
        mTv_left.setVisibility(View.VISIBLE);
        mTv_left.setText(R.string.sure);
        mTv_left.setOnClickListener(this);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(this);
        mLl_editor_avatar.setOnClickListener(this);
        mLl_editor_name.setOnClickListener(this);
        mLl_editor_intro.setOnClickListener(this);
        mLl_editor_gender.setOnClickListener(this);

        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar_bg)
                .error(R.mipmap.default_avatar_bg)
                .centerCrop();

        // Null when nothing is stored under "user_info"; the views then keep their layout
        // defaults, and the rows that edit the profile do nothing.
        mUserInfoBean = (UserInfoBean) SharedPreferenceUtils.getBean(getCtx(), "user_info");
        if (mUserInfoBean != null) {
            // When a bean is stored, its getData() is used without a null check here and in every
            // later method.
            Glide.with(getCtx()).load(mUserInfoBean.getData().getAvatar()).apply(mRequestOptions).into(mIv_Avatar);
            mTv_name.setText(mUserInfoBean.getData().getNickname());
            mTv_intro.setText(mUserInfoBean.getData().getSign());
            if (mUserInfoBean.getData().getSex() == 1) {
                mTv_gender.setText(R.string.gender_male);
                mMale = true;
                mFemale = false;
            } else if (mUserInfoBean.getData().getSex() == 2) {
                mTv_gender.setText(R.string.gender_female);
                mMale = false;
                mFemale = true;
            }
        }

        // Created once and reused: shown when the user confirms, dismissed in uploadSuccess or
        // uploadFailed.
        mRequestNetworkDialog = new RequestNetworkDialog(getCtx(), getString(R.string.modifying));

        // Must run only once, after the sex check above has set mMale and mFemale, because setData
        // appends and a second call would add a duplicate pair.
        setData();
    }

    private void setData() {
        ChooseListBean bean1 = new ChooseListBean();
        bean1.setData(getCtx().getString(R.string.gender_male));
        bean1.setSelect(mMale);
        mChooseListBeans.add(bean1);

        ChooseListBean bean2 = new ChooseListBean();
        bean2.setData(getCtx().getString(R.string.gender_female));
        bean2.setSelect(mFemale);
        mChooseListBeans.add(bean2);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_user_info;
    }

    /**
     * Confirming finishes the activity without writing mUserInfoBean to preferences, so in-memory
     * edits are dropped; cancel only closes the dialog.
     */
    private void showGiveUpModifyDialog() {
        SimpleDialog simpleDialog = new SimpleDialog(this, getResources().getString(R.string.give_up_modify),
                getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
        simpleDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        simpleDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Apart from back and avatar, every branch also needs a loaded bean, so those rows ignore
        // clicks when nothing was stored.
        if (view.getId() == R.id.ll_back) {
            showGiveUpModifyDialog();
        } else if (view.getId() == R.id.ll_editor_avatar) {
            // The picked result comes back to onActivityResult under
            // SelectPictureConfig.REQUEST_CODE.
            SelectPictureConfig.selectPicture(this, 1, 0);
        } else if (view.getId() == R.id.ll_editor_name && mUserInfoBean != null) {
            Intent intent = new Intent(getCtx(), EditorUserInfoActivity.class);
            intent.putExtra("modify_type", 0);
            intent.putExtra("name", mUserInfoBean.getData().getNickname());
            // Request code 1005 pairs with result code 1006 in onActivityResult, which copies the
            // returned "name" extra.
            startActivityForResult(intent, 1005);
        } else if (view.getId() == R.id.ll_editor_intro && mUserInfoBean != null) {
            Intent intent = new Intent(getCtx(), EditorUserInfoActivity.class);
            intent.putExtra("modify_type", 1);
            intent.putExtra("sign", mUserInfoBean.getData().getSign());
            startActivityForResult(intent, 1007);
        } else if (view.getId() == R.id.ll_editor_gender && mUserInfoBean != null) {
            ChooseListDialog chooseListDialog = new ChooseListDialog(getCtx(), mChooseListBeans, getCtx().getResources().getString(R.string.choose_gender));
            chooseListDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entries are matched by their display text. If both were selected, the later
                    // female entry is written last and the sex ends as 2.
                    for (ChooseListBean bean : mChooseListBeans) {
                        if (bean.isSelect()) {
                            if (bean.getData().equals(getString(R.string.gender_male))) {
                                mTv_gender.setText(R.string.gender_male);
                                mUserInfoBean.getData().setSex(1);
                            } else if (bean.getData().equals(getString(R.string.gender_female))) {
                                mTv_gender.setText(R.string.gender_female);
                                mUserInfoBean.getData().setSex(2);
                            }
                        }
                    }
                    chooseListDialog.dismiss();
                }
            });
            chooseListDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseListDialog.dismiss();
                }
            });
            chooseListDialog.show();
        } else if (view.getId() == R.id.tv_left && mUserInfoBean != null) {
            mRequestNetworkDialog.show();
            // With no new picture the profile goes up directly; otherwise the avatar upload comes
            // first and the profile follows through uploadUserInfo(String).
            if (mPicPath == null || mPicPath.equals("")) {
                mPresenter.uploadUserInfo(mUserInfoBean.getData());
            } else {
                mPresenter.uploadAvatar("image", mPicPath);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SelectPictureConfig.REQUEST_CODE && resultCode == RESULT_OK) {
            // Compress the picked picture unless the original was requested
            boolean originalEnable = data.getBooleanExtra("extra_result_original_enable", false);
            if (!originalEnable) {
                // Luban skips files of 100 KB or less and, through the filter, empty paths and
                // GIFs. onError is empty, so a failed compression leaves mPicPath and the avatar
                // view unchanged. If several files are returned, each onSuccess overwrites
                // mPicPath, and the last to finish wins.
                Luban.with(this)
                        .load(Matisse.obtainPathResult(data))
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                mPicPath = file.getAbsolutePath();
                                Glide.with(getCtx()).load(mPicPath).apply(mRequestOptions).into(mIv_Avatar);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            } else {
                // With the original requested, the first picked path is used uncompressed.
                mPicPath = Matisse.obtainPathResult(data).get(0);
                Glide.with(getCtx()).load(mPicPath).apply(mRequestOptions).into(mIv_Avatar);
            }
        } else if (requestCode == 1005 && resultCode == 1006) {
            String name = data.getStringExtra("name");
            mTv_name.setText(name);
            mUserInfoBean.getData().setNickname(name);
        } else if(requestCode == 1007 && resultCode == 1008){
            String sign = data.getStringExtra("sign");
            mTv_intro.setText(sign);
            mUserInfoBean.getData().setSign(sign);
        }
    }

    @Override
    public void uploadUserInfo(String avatarUrl) {
        if (!avatarUrl.startsWith("http"))
            avatarUrl = Constants.HTTP_SERVER + avatarUrl;
        mUserInfoBean.getData().setAvatar(avatarUrl);
        mPresenter.uploadUserInfo(mUserInfoBean.getData());
    }

    @Override
    public void uploadSuccess(BaseBean baseBean) {
        mRequestNetworkDialog.dismiss();
        // Error code 50 opens LoginActivity and returns before saving, so the activity stays open
        // with its edits and nothing is written to preferences.
        if (baseBean.getError() == 50) {
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return;
        }
        // Saved first so the stored profile matches the bean put in the result Intent under the
        // same "user_info" key.
        SharedPreferenceUtils.putBean(getCtx(), "user_info", mUserInfoBean);
        Intent intent = new Intent();
        intent.putExtra("user_info", mUserInfoBean);
        setResult(1010, intent);
        finish();
    }

    @Override
    public void uploadFailed() {
        // Edits and mPicPath are kept, so confirming again retries; with a picture set, the retry
        // starts again from the avatar upload.
        mRequestNetworkDialog.dismiss();
    }
}
