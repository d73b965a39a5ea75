/*
 * Loads a list of image paths or URLs into grid cells with Glide. One shared set of request
 * options shows a default picture while loading or on failure and center-crops the result. getView
 * ignores convertView, so each call inflates a new cell and starts a load for the path at that
 * position.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltevik.sdkuilibrary.R;

import java.util.List;

// 图片GridView中的adapter
public class GridViewPictureNewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Overwritten on every getView call, so it refers only to the image of the last cell built.
     */
    private ImageView mIv_pic;
    private RequestOptions mRequestOptions;

    public GridViewPictureNewsAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        initGlide();
    }

    // 图片使用Glide框架加载
    private void initGlide() {
        // Built once in the constructor and reused for every cell's load.
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_news_bg)
                .error(R.mipmap.default_news_bg)
                .centerCrop();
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
        // A new cell is inflated on each call rather than reusing convertView, so each load
        // targets a fresh ImageView.
        View view =  LayoutInflater.from(mContext).inflate(R.layout.grid_item_pic_news, parent,false);
        mIv_pic = (ImageView) view.findViewById(R.id.iv_pic);

        String path = mList.get(position);
        Glide.with(mContext)
                .load(path)
                .apply(mRequestOptions)
                .into(mIv_pic);
        return view;
    }
}
