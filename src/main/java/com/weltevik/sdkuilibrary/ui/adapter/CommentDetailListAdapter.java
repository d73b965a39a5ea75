/*
 * Binds comment beans to rows of a comment detail list. Each row shows the commenter's avatar,
 * name, time and text, the first entry of the bean's comments as a reply, and a like icon. A
 * delete control appears only when the stored logged-in user's id equals the row author's id.
 * getView recycles rows through a ViewHolder kept in the view's tag, and hands avatar, like and
 * delete taps to three optional listeners along with the row position. Listeners must be set
 * before rows are bound, because getView attaches click handlers only when the listener is
 * non-null at that moment.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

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
import com.weltevik.sdkuilibrary.model.bean.CommentDetailListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import java.util.List;

// 评论详情页的adapter
public class CommentDetailListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentDetailListBean> mList;
    private RequestOptions mRequestOptions;
    /**
     * Overwritten on every getView call, so it holds whatever user info was read for the most
     * recently bound row.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Keeps the caller's list reference, so changes the caller makes to that list appear after the
     * adapter is refreshed with notifyDataSetChanged.
     */
    public CommentDetailListAdapter(Context context, List<CommentDetailListBean> list) {
        mContext = context;
        mList = list;
        initGlide();
    }

    // 头像使用Glide框架加载
    private void initGlide() {
        // One options object is shared by every avatar load: it shows the default avatar while
        // loading and on failure, and center-crops the result.
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar_bg)
                .error(R.mipmap.default_avatar_bg)
                .centerCrop();
    }

    // 点赞接口监听器
    private onItemSupportClickListener mOnItemSupportClickListener;
    // 点赞或者取消点赞的接口
    public interface onItemSupportClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onSupportClick(int postion);
    }

    public void setOnItemSupportClickListener(onItemSupportClickListener onItemSupportClickListener) {
        this.mOnItemSupportClickListener = onItemSupportClickListener;
    }

    // 进入用户主页接口监听器
    private onToUserHomePageClickListener mOnToUserHomePageClickListener;
    // 进入用户主页接口
    public interface onToUserHomePageClickListener {
        void onToUserHomePageClick(int position);
    }

    public void setOnToUserHomePageClickListener(onToUserHomePageClickListener onToUserHomePageClickListener) {
        this.mOnToUserHomePageClickListener = onToUserHomePageClickListener;
    }

    // 删除评论接口监听器
    private onItemDeleteClickListener mOnItemDeleteClickListener;
    // 删除评论接口
    public interface onItemDeleteClickListener {
        void onDeleteClick(int postion);
    }

    public void setOnItemDeleteClickListener(onItemDeleteClickListener onItemDeleteClickListener) {
        this.mOnItemDeleteClickListener = onItemDeleteClickListener;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since size() is called on it
        // directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its child views are looked up only when no recycled view is
        // offered; the holder rides on the view's tag so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_list, null);
            viewHolder.mIv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mTv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.mTv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            viewHolder.mIv_support = (ImageView) convertView.findViewById(R.id.iv_support);
            viewHolder.mTv_delete = (TextView) convertView.findViewById(R.id.tv_delete);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommentDetailListBean bean = mList.get(position);

        // User info is read again on every bind, so a login change shows on the next redraw. When
        // it or its data is null, delete is hidden.
        mUserInfoBean = (UserInfoBean) SharedPreferenceUtils.getBean(mContext,"user_info");

        // Each bean must have a non-null author. Calling into() on a recycled ImageView replaces
        // the earlier Glide request, so an old avatar does not land in the reused row.
        Glide.with(mContext)
                .load(bean.getAuthor().getAvatar())
                .apply(mRequestOptions)
                .into(viewHolder.mIv_avatar);
        viewHolder.mTv_name.setText(bean.getAuthor().getNickname());
        viewHolder.mTv_time.setText(bean.getCreated_at());
        viewHolder.mTv_content.setText(bean.getContent());

        // 文章作者删除本用户的后台评论的功能(只针对作者)
        if(mUserInfoBean != null && mUserInfoBean.getData() != null){
            // apk登陆的用户ID
            int apkUserId = mUserInfoBean.getData().getUser_id();
            // 后台用户的ID
            int authorId = bean.getAuthor().getId();
            // Example: logged-in user_id 42 and author id 42 show delete; author id 7 hides it.
            // Every branch sets visibility explicitly, since a recycled row would otherwise keep
            // the previous row's state.
            if(authorId == apkUserId){
                viewHolder.mTv_delete.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mTv_delete.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mTv_delete.setVisibility(View.GONE);
        }

        String author_reply;
        String username;
        String reply_content;
        // Only the first entry of comments is shown. A null or empty list hides the reply view,
        // which also clears what a recycled row had shown.
        if(bean.getComments() != null && bean.getComments().size() != 0){
            viewHolder.mTv_reply.setVisibility(View.VISIBLE);
            // 被作者回复的评论者的用户名
            username = bean.getAuthor().getNickname();
            // 回复评论的人的内容
            reply_content = bean.getComments().get(0).getContent();
            // The name comes from this row's author, the commenter the post's author replied to.
            // author_reply takes two arguments in order: the name, then the reply text.
            author_reply = String.format(mContext.getString(R.string.author_reply),username,reply_content);
            viewHolder.mTv_reply.setText(author_reply);
        }else {
            viewHolder.mTv_reply.setVisibility(View.GONE);
        }

        // 切换点赞和未点赞的图片
        if(bean.getLiked() == 1){
            viewHolder.mIv_support.setImageResource(R.mipmap.icon_support_selected);
        }else {
            viewHolder.mIv_support.setImageResource(R.mipmap.icon_support);
        }

        if(mOnToUserHomePageClickListener != null){
            // The new handler replaces the recycled view's old one, so a tap reports the position
            // this row is bound to now.
            viewHolder.mIv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnToUserHomePageClickListener.onToUserHomePageClick(position);
                }
            });
        }

        if(mOnItemSupportClickListener != null){
            viewHolder.mIv_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemSupportClickListener.onSupportClick(position);
                }
            });
        }

        if(mOnItemDeleteClickListener != null){
            viewHolder.mTv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemDeleteClickListener.onDeleteClick(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row does no view
     * lookups.
     */
    public class ViewHolder {
        ImageView mIv_avatar,mIv_support;
        TextView mTv_name,mTv_time,mTv_content,mTv_reply;
        TextView mTv_delete;
    }
}
