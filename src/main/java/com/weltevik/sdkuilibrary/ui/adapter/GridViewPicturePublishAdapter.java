/*
 * Fills a grid on a publish screen with picked media paths, plus one trailing add tile, using at
 * most six cells while the list holds six or fewer paths. getCount reserves one cell after the
 * paths for the tile unless that would exceed six. getView loads each path with Glide and draws
 * the tile in the extra cell, hiding the tile when the last path is a video.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.weltevik.sdkuilibrary.R;

import java.util.List;

/**
 * 发布页图片GridView中的adapter
 */
public class GridViewPicturePublishAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private ImageView mIv_pic;
    private LinearLayout mLl_pic;

    public GridViewPicturePublishAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Examples: a null list gives 1, just the tile; 3 paths give 4; 5 paths give 6; 6 paths
        // make count 7, which exceeds 6, so 6 is returned and there is no tile; 7 paths return 7.
        int count = 1;
        if (mList != null){
            count = mList.size() + 1;
        }

        if(count > 6){
            return mList.size();
        }else {
            return count;
        }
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
        // Every call inflates a new cell, so visibility and images never carry over from another
        // position.
        View view =  LayoutInflater.from(mContext).inflate(R.layout.grid_item_pic_publish, parent,false);
        mLl_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
        mIv_pic = (ImageView) view.findViewById(R.id.iv_pic);

        // Cells below mList.size() show a path. The cell after them is the add tile, hidden when
        // the last path ends in ".mp4" (case-sensitive). The position > 0 check keeps an empty
        // or null list from reading index -1.
        if(mList != null && position < mList.size()){
            String path = mList.get(position);
            // path 可能是图片或者视频的路径
            Glide.with(mContext)
                    .load(path)
                    .into(mIv_pic);
        }else {
            // 如果最后一张图片是选择视频，则不显示+号图片
            if(position > 0 && mList.get(position - 1) != null && mList.get(position - 1).endsWith(".mp4")){
                mLl_pic.setVisibility(View.GONE);
                return view;
            }
            mLl_pic.setVisibility(View.VISIBLE);
            // The tile cell shows the gray add image instead of a loaded path.
            mIv_pic.setImageResource(R.mipmap.add_picture_gray);
        }

        return view;
    }
}
