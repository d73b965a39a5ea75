/*
 * Binds comment message beans to rows that show either a plain comment or a reply to the user's
 * own comment. getView inflates a row only when no recycled view is offered, caching its children
 * in a ViewHolder stored as the view's tag. It then passes the holder and the bean at that
 * position to setData. setData decides the row's form from whether the bean's comment_content is
 * empty.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgListBean;

import java.util.List;

// 评论消息页的adapter
public class CommentMsgListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentMsgListBean> mList;

    /**
     * Keeps the caller's list reference; the list must not be null because getCount reads its size
     * directly.
     */
    public CommentMsgListAdapter(Context context, List<CommentMsgListBean> list) {
        mContext = context;
        mList = list;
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_msg_list, null);
            viewHolder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mLl_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            viewHolder.mTv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.mLl_comment_reply = (LinearLayout) convertView.findViewById(R.id.ll_comment_reply);
            viewHolder.mTv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            viewHolder.mTv_reply_comment = (TextView) convertView.findViewById(R.id.tv_reply_comment);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentMsgListBean bean = mList.get(position);
        setData(viewHolder,bean);
        return convertView;
    }

    public class ViewHolder {
        TextView mTv_name,mTv_type,mTv_time;
        LinearLayout mLl_comment,mLl_comment_reply;
        TextView mTv_comment;
        TextView mTv_reply,mTv_reply_comment;

    }

    /**
     * Both branches set the visibility of both containers and the type label, so a recycled row
     * never keeps the other form's block. Example: comment_content null or "" shows the comment
     * block with the content; comment_content "Nice post" shows the reply block, with the content
     * as the reply and "Nice post" inserted into the my_comment format.
     */
    private void setData(ViewHolder holder,CommentMsgListBean bean){
        holder.mTv_name.setText(bean.getNickname());
        holder.mTv_time.setText(bean.getPublish());
        if(bean.getComment_content() == null || bean.getComment_content().equals("")){
            // 消息是评论
            holder.mLl_comment.setVisibility(View.VISIBLE);
            holder.mLl_comment_reply.setVisibility(View.GONE);
            holder.mTv_type.setText(R.string.type_comment);
            holder.mTv_comment.setText(bean.getContent());
        }else {
            // 消息是回复
            holder.mLl_comment.setVisibility(View.GONE);
            holder.mLl_comment_reply.setVisibility(View.VISIBLE);
            holder.mTv_type.setText(R.string.type_reply);
            holder.mTv_reply.setText(bean.getContent());
            // The my_comment format takes one argument, the user's original comment text.
            holder.mTv_reply_comment.setText(String.format(mContext.getString(R.string.my_comment),bean.getComment_content()));
        }
    }
}
