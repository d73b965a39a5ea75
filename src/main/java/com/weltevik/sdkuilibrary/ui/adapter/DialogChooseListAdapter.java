/*
 * Binds ChooseListBean items to rows of a choice list. Each row shows the bean's text, and a mark
 * whose selected state follows isSelect(). Rows are recycled through a ViewHolder stored in the
 * view's tag. Selection changes made to the beans appear only when getView runs again for that
 * row.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.model.bean.ChooseListBean;

import java.util.List;

public class DialogChooseListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseListBean> mList;

    public DialogChooseListAdapter(Context context, List<ChooseListBean> list) {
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with false takes layout params from the list without attaching
            // the row, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_list, parent,false);
            viewHolder.mTv_Data = (TextView) convertView.findViewById(R.id.tv_data);
            viewHolder.mIv_select = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChooseListBean bean = mList.get(position);

        viewHolder.mTv_Data.setText(bean.getData());
        // Both the text and the mark get an explicit selected state in each branch, so a recycled
        // row does not carry over the previous item's selection.
        if(bean.isSelect()){
            viewHolder.mTv_Data.setSelected(true);
            viewHolder.mIv_select.setSelected(true);
        }else {
            viewHolder.mTv_Data.setSelected(false);
            viewHolder.mIv_select.setSelected(false);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView mTv_Data;
        ImageView mIv_select;
    }
}
