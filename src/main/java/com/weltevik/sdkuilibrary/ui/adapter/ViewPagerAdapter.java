/*
 * Shows a list of image URLs as swipeable pages, with Glide loading each URL into a freshly
 * inflated image view. The pager calls instantiateItem to create a page and destroyItem to remove
 * it. The returned view itself is the page key, which isViewFromObject checks by identity. Because
 * every page reports POSITION_NONE, a data-set change rebuilds all pages from the current list.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltevik.sdkuilibrary.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<String> imgList;
    private Context context;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it show only after
        // notifyDataSetChanged.
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(R.layout.view_pager_img);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    private View getItemView(int resId) {
        // With a null root, the layout_* attributes of the layout's root element are not applied.
        // The container's addView supplies the default parameters instead.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // replacing URLs in the list takes effect.
        return POSITION_NONE;
    }
}
