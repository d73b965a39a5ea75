/*
 * Backs a ListView-style list of recommended items, each row showing a title and one image, with a
 * play icon when the item has a video. getView reuses row views through a ViewHolder kept in the
 * view's tag, then picks the image URL from the item's video, cover or images fields, in that
 * order.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.model.bean.RecommendListBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecommendListBean> mList;
    private RequestOptions mRequestOptions;

    public RecommendListAdapter(Context context, List<RecommendListBean> list) {
        mContext = context;
        mList = list;
        initGlide();
    }

    /**
     * The placeholder drawable comes from a temporary ImageView and is used both while loading and
     * on error, with center crop.
     */
    private void initGlide() {
        ImageView tempImg = new ImageView(mContext);
        tempImg.setImageResource(R.mipmap.default_news_bg);
        Drawable placeholder = tempImg.getDrawable();
        mRequestOptions = new RequestOptions()
                .placeholder(placeholder)  //占位image
                .error(placeholder)        //error image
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; otherwise its holder
        // comes back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_list, null);
            viewHolder.mTv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mIv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.mIv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecommendListBean recommendListBean = mList.get(position);
        viewHolder.mTv_title.setText(recommendListBean.getTitle());
        // Stays empty when the item has no video, cover or images.
        String cover = "";
        // A video wins over the other fields: the play icon is shown, and the video URL itself is
        // what gets loaded into the picture. It is prefixed with Constants.HTTP_SERVER when it
        // does not start with "http".
        if (recommendListBean.getVideo() != null && !recommendListBean.getVideo().equals("")) {
            viewHolder.mIv_play.setVisibility(View.VISIBLE);
            String video = recommendListBean.getVideo();
            if (!video.startsWith("http")) {
                video = Constants.HTTP_SERVER + video;
            }
            cover = video;
        } else {
            // The play icon is hidden explicitly, since a recycled row may have shown it.
            viewHolder.mIv_play.setVisibility(View.GONE);
            if (recommendListBean.getCover() != null && !recommendListBean.getCover().equals("")) {
                String coverUrl = recommendListBean.getCover();
                if (!coverUrl.startsWith("http")) {
                    coverUrl = Constants.HTTP_SERVER + coverUrl;
                }
                cover = coverUrl;
            } else if (recommendListBean.getImages() != null && !recommendListBean.getImages().equals("")) {
                List<String> images = new ArrayList<>();
                // Only the first comma-separated image is used, after the same prefixing, so
                // "a.jpg,b.jpg" loads the server URL for a.jpg.
                String[] singleImg = recommendListBean.getImages().split(",");
                for (int i = 0; i < singleImg.length; i++) {
                    String img = singleImg[i];
                    if (!img.startsWith("http")) {
                        img = Constants.HTTP_SERVER + img;
                    }
                    images.add(img);
                }
                cover = images.get(0);
            }
        }
        Glide.with(mContext).load(cover).apply(mRequestOptions).into(viewHolder.mIv_pic);
        return convertView;
    }

    /**
     * Caches the row's three child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView mTv_title;
        ImageView mIv_pic;
        ImageView mIv_play;
    }
}
