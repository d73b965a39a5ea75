/*
 * Shows the signed-in user's profile page and opens the related screens. On setup it reads a
 * UserInfoBean saved under "user_info" in shared preferences. From it, it fills the avatar,
 * nickname and gender, and decides whether the content row is shown. When the user info screen
 * returns request 1009 with result code 1010, onActivityResult draws the same fields from the bean
 * in the returned intent. Taps on the title are counted to switch a debug flag in preferences. The
 * fragment gives its base class no presenter.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.ui.activity.MyCollectionActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyContentActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyFocusActivity;
import com.weltevik.sdkuilibrary.ui.activity.SettingActivity;
import com.weltevik.sdkuilibrary.ui.activity.UserInfoActivity;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R2.id.tv_title)//标题
            TextView mTv_title;
    @BindView(R2.id.iv_avatar)//头像
            CircleImageView mIv_avatar;
    @BindView(R2.id.tv_nickname)//昵称
            TextView mTv_name;
    @BindView(R2.id.iv_gender)//性别图标
            ImageView mIv_gender;
    @BindView(R2.id.tv_gender)//性别
            TextView mTv_gender;
    @BindView(R2.id.ll_content)//我的内容
            LinearLayout mLl_content;
    @BindView(R2.id.ll_focus)//我的关注
            LinearLayout mLl_focus;
    @BindView(R2.id.ll_collection)//收藏
            LinearLayout mLl_collection;
    @BindView(R2.id.ll_setting)//设置
            LinearLayout mLl_setting;
    private UserInfoBean mUserInfoBean;

    /**
     * Built in initView and reused by onActivityResult, so initView must have run before a result
     * arrives.
     */
    private RequestOptions mRequestOptions;
    /**
     * Never reset, so only the 5th and 10th title taps in this fragment's lifetime change the
     * debug flag.
     */
    private int mClickNum = 0;

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        // Returning null means this screen works without a presenter.
        return null;
    }

    @Override
    protected void initView(View view) {
        mTv_title.setText(R.string.main_fragment_my);
        mTv_title.setOnClickListener(this);
        mIv_avatar.setOnClickListener(this);
        mLl_content.setOnClickListener(this);
        mLl_focus.setOnClickListener(this);
        mLl_collection.setOnClickListener(this);
        mLl_setting.setOnClickListener(this);

        // Placeholder and error use the same default image, so a slow, empty or failed avatar load
        // all show it.
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar_bg)
                .error(R.mipmap.default_avatar_bg)
                .centerCrop();

        // If nothing is stored under this key, the views keep their layout defaults. When a bean
        // is present, getData() is used without a null check.
        mUserInfoBean = (UserInfoBean) SharedPreferenceUtils.getBean(getCtx(), "user_info");
        if (mUserInfoBean!=null) {
            Glide.with(getCtx()).load(mUserInfoBean.getData().getAvatar()).apply(mRequestOptions).into(mIv_avatar);
            mTv_name.setText(mUserInfoBean.getData().getNickname());
            // Sex code 2 shows female and 1 shows male. Any other value, for example 0, shows the
            // unknown text and hides the icon.
            if (mUserInfoBean.getData().getSex() == 2) {
                mTv_gender.setText(R.string.gender_female);
                mIv_gender.setVisibility(View.VISIBLE);
                mIv_gender.setImageResource(R.mipmap.icon_female);
            } else if(mUserInfoBean.getData().getSex()==1){
                mTv_gender.setText(R.string.gender_male);
                mIv_gender.setVisibility(View.VISIBLE);
                mIv_gender.setImageResource(R.mipmap.icon_male);
            } else {
                mTv_gender.setText(R.string.gender_unknown);
                mIv_gender.setVisibility(View.GONE);
            }
            // Only role 0 hides the content row; every other role value shows it.
            if (mUserInfoBean.getData().getRole() == 0) {//普通用户隐藏“我的内容”
                mLl_content.setVisibility(View.GONE);
            } else {//其他角色显示“我的内容”
                mLl_content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            //点击标题第5次开启调试，第10次关闭
            mClickNum++;
            // Example: taps 1 to 4 do nothing, tap 5 writes true, taps 6 to 9 do nothing, and tap
            // 10 writes false. From tap 11 on the count keeps rising and no branch matches again.
            if (mClickNum==5){
                SharedPreferenceUtils.putBoolean(getCtx(), Constants.DEBUG, true);
                Toast.makeText(getCtx(), R.string.server_debug_open, Toast.LENGTH_SHORT).show();
            } else if (mClickNum==10){
                SharedPreferenceUtils.putBoolean(getCtx(), Constants.DEBUG, false);
                Toast.makeText(getCtx(), R.string.server_debug_close, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.iv_avatar) {//头像
            // Request code 1009 is the one onActivityResult checks for.
            startActivityForResult(new Intent(getCtx(), UserInfoActivity.class), 1009);
        } else if (v.getId() == R.id.ll_content) {//我的内容
            startActivity(new Intent(getCtx(), MyContentActivity.class));
        } else if (v.getId() == R.id.ll_focus) {//我的关注
            startActivity(new Intent(getCtx(), MyFocusActivity.class));
        } else if (v.getId() == R.id.ll_collection) {//我的收藏
            startActivity(new Intent(getCtx(), MyCollectionActivity.class));
        } else if (v.getId() == R.id.ll_setting) {//设置
            startActivity(new Intent(getCtx(), SettingActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1010 is compared literally, so a normal OK result from that screen leaves
        // the page unchanged.
        if (requestCode == 1009 && resultCode == 1010) {
            // data is dereferenced directly, so a 1009/1010 result must carry an intent.
            UserInfoBean userInfo = (UserInfoBean) data.getSerializableExtra("user_info");
            if (userInfo != null) {
                // The new bean only updates the views; mUserInfoBean keeps the value read in
                // initView.
                Glide.with(getCtx()).load(userInfo.getData().getAvatar()).apply(mRequestOptions).into(mIv_avatar);
                mTv_name.setText(userInfo.getData().getNickname());
                if (userInfo.getData().getSex() == 2) {
                    mTv_gender.setText(R.string.gender_female);
                    mIv_gender.setVisibility(View.VISIBLE);
                    mIv_gender.setImageResource(R.mipmap.icon_female);
                } else if (userInfo.getData().getSex() == 1) {
                    mTv_gender.setText(R.string.gender_male);
                    mIv_gender.setVisibility(View.VISIBLE);
                    mIv_gender.setImageResource(R.mipmap.icon_male);
                } else {
                    mTv_gender.setText(R.string.gender_unknown);
                    mIv_gender.setVisibility(View.GONE);
                }
                if (userInfo.getData().getRole() == 0) {//普通用户隐藏“我的内容”
                    mLl_content.setVisibility(View.GONE);
                } else {//其他角色显示“我的内容”
                    mLl_content.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
