/*
 * Backs a list of teachers, each row showing an avatar, a nickname, a gender icon and text, and a
 * follow button whose text and background reflect the followed flag. getView reuses rows through a
 * ViewHolder kept in the view tag, wires the two optional callbacks with the row's position, and
 * then calls setData. Taps on the follow button and on the avatar are passed out by position only,
 * so the caller looks up the item and acts on it.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.model.bean.TeacherListBean;

import java.util.List;

@SuppressLint("CheckResult")
public class TeacherListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TeacherListBean> mList;
    private RequestOptions mRequestOptions;
    private onItemFollowClickListener mOnItemFollowClickListener;
    private onToUserHomePageClickListener mOnToUserHomePageClickListener;

    public TeacherListAdapter(Context context, List<TeacherListBean> list) {
        mContext = context;
        mList = list;
        initGlide();
    }

    /**
     * The avatar placeholder resource is used both while loading and on failure, and avatars are
     * center-cropped.
     */
    private void initGlide() {
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar_bg)  //占位image
                .error(R.mipmap.default_avatar_bg)        //error image
                .centerCrop();
    }

    /**
     * Must be set before rows are bound, because getView attaches the avatar click only when this
     * is non-null.
     */
    public void setOnToUserHomePageClickListener(onToUserHomePageClickListener listener){
        this.mOnToUserHomePageClickListener = listener;
    }

    public void setOnItemFollowClickListener(onItemFollowClickListener listener) {
        this.mOnItemFollowClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; otherwise its holder
        // comes back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_list, null);
            viewHolder.mIv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mIv_gender = (ImageView) convertView.findViewById(R.id.iv_gender);
            viewHolder.mTv_gender = (TextView) convertView.findViewById(R.id.tv_gender);
            viewHolder.mTv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on each bind, so a recycled button reports its current position.
        // If no listener has been set, nothing is attached here.
        if (mOnItemFollowClickListener != null) {
            viewHolder.mTv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemFollowClickListener.onFollowClick(position);
                }
            });
        }
        if(mOnToUserHomePageClickListener != null){
            viewHolder.mIv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnToUserHomePageClickListener.onToUserHomePageClick(position);
                }
            });
        }
        setData(viewHolder, mList.get(position));
        return convertView;
    }

    private void setData(ViewHolder viewHolder, TeacherListBean teacherListBean) {
        // The avatar value is loaded as given, with no server prefix added.
        Glide.with(mContext).load(teacherListBean.getAvatar()).apply(mRequestOptions).into(viewHolder.mIv_avatar);
        viewHolder.mTv_name.setText(teacherListBean.getNickname());
        // A followed value of 1 shows the cancel text on a gray background; any other value shows
        // the follow text on a blue one.
        if (teacherListBean.getFollowed() == 1) {
            viewHolder.mTv_cancel.setText(mContext.getString(R.string.cancel_focus));
            viewHolder.mTv_cancel.setBackgroundResource(R.drawable.focus_gray_shape_corner);
        } else {
            viewHolder.mTv_cancel.setText(mContext.getString(R.string.focus));
            viewHolder.mTv_cancel.setBackgroundResource(R.drawable.focus_blue_shape_corner);
        }
        // Gender 1 is male, 2 is female, and any other value is unknown with the icon hidden.
        if (teacherListBean.getGender() == 1) {
            viewHolder.mIv_gender.setVisibility(View.VISIBLE);
            viewHolder.mIv_gender.setImageResource(R.mipmap.icon_gray_male);
            viewHolder.mTv_gender.setText(R.string.gender_male);
        } else if (teacherListBean.getGender() == 2) {
            viewHolder.mIv_gender.setVisibility(View.VISIBLE);
            viewHolder.mIv_gender.setImageResource(R.mipmap.icon_gray_female);
            viewHolder.mTv_gender.setText(R.string.gender_female);
        } else {
            viewHolder.mIv_gender.setVisibility(View.GONE);
            viewHolder.mTv_gender.setText(R.string.gender_unknown);
        }
    }

    public class ViewHolder {
        ImageView mIv_avatar;
        ImageView mIv_gender;
        TextView mTv_name;
        TextView mTv_gender;
        TextView mTv_cancel;
    }

    /**
     * Receives the position of the row whose follow button was tapped.
     */
    public interface onItemFollowClickListener {
        void onFollowClick(int position);
    }

    /**
     * Receives the position of the row whose avatar was tapped.
     */
    public interface onToUserHomePageClickListener{
        void onToUserHomePageClick(int position);
    }
}
