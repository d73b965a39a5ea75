/*
 * Backs a list of support records, each row showing a nickname, a publish time, a type label and a
 * content line. getView reuses rows through a ViewHolder stored in the view tag and hands each
 * item to setData, which chooses between the comment and article forms.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.model.bean.SupportListBean;

import java.util.List;

public class SupportListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SupportListBean> mList;

    public SupportListAdapter(Context context, List<SupportListBean> list) {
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only once, when a row is first inflated; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_support_list, null);
            viewHolder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mTv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // setData overwrites every field, so nothing from a recycled row's previous item remains
        // visible.
        setData(viewHolder, mList.get(position));
        return convertView;
    }

    /**
     * Comment content takes precedence. When it is non-empty, the row is labeled as a comment and
     * shows that content. Otherwise a non-empty post title labels it as an article. With neither,
     * type and content are emptied, as the row may be recycled.
     */
    private void setData(ViewHolder viewHolder, SupportListBean supportListBean) {
        // Name and time are set as given, with no empty check.
        viewHolder.mTv_name.setText(supportListBean.getNickname());
        viewHolder.mTv_time.setText(supportListBean.getPublish());
        if (supportListBean.getComment_content() != null && !supportListBean.getComment_content().equals("")) {
            viewHolder.mTv_type.setText(mContext.getString(R.string.support_comment));
            viewHolder.mTv_content.setText(supportListBean.getComment_content());
        } else if (supportListBean.getPost_title() != null && !supportListBean.getPost_title().equals("")) {
            viewHolder.mTv_type.setText(mContext.getString(R.string.support_article));
            viewHolder.mTv_content.setText(supportListBean.getPost_title());
        } else {
            viewHolder.mTv_type.setText("");
            viewHolder.mTv_content.setText("");
        }
    }

    public class ViewHolder {
        TextView mTv_name;//名称
        TextView mTv_type;//类型
        TextView mTv_time;//时间
        /**
         * Shows either the comment text or the post title, whichever setData chose.
         */
        TextView mTv_content;//内容标题
    }
}
