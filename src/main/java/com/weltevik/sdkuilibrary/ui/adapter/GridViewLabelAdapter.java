/*
 * Shows a list of strings as labels in a grid, choosing one of two cell layouts by the flag given
 * at construction. getView ignores convertView, so every call inflates a fresh cell and sets its
 * label text from the list.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltevik.sdkuilibrary.R;

import java.util.List;

/**
 * 标签的adapter,它分为带背景色的一种和不带背景色的一种
 */
public class GridViewLabelAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Only ever refers to the label of the most recently built cell, because each getView call
     * overwrites it.
     */
    private TextView mTv_label;
    private boolean mIsBlue;          // true(带背景色) false(不带背景色)

    public GridViewLabelAdapter(Context context, List<String> list, boolean isBlue) {
        mContext = context;
        mList = list;
        mIsBlue = isBlue;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // true inflates grid_item_label_publish and false inflates grid_item_label_news. The flag
        // is fixed for the adapter's lifetime, so all cells share one layout.
        if(mIsBlue){
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_label_publish, null);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_label_news, null);
        }
        mTv_label = (TextView) view.findViewById(R.id.tv_label);
        mTv_label.setText(mList.get(position));
        return view;
    }
}
