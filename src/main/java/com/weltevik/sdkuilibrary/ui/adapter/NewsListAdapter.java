/*
 * Turns a list of news items into four RecyclerView row kinds, chosen per position from the media
 * that getImage pulls out of each item: no media, one picture, three pictures, or an inline video.
 * getItemViewType rebuilds the shared mImages list for a position, and onBindViewHolder reads that
 * list right after calling it, so binding depends on that call coming first for the same position.
 * Tags split on ";" become up to six small label views. The one-picture row wraps its labels into
 * rows by an estimated width, while the other rows keep them on a single line. Video rows can
 * start playing on their own when the adapter was built for Wi-Fi and the stored auto-play setting
 * is 1.
 */
package com.weltevik.sdkuilibrary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.model.bean.NewsListBean;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.BaseViewHolder> {
    public static final String TAG = "videoPlay";
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than the first three gets the video layout.
     */
    private static final int LAYOUT_NO_PIC = 0;//无类型
    private static final int LAYOUT_ONE_PIC = 1;//只有一图片
    private static final int LAYOUT_THREE_PIC = 2;//有多个图片
    private static final int LAYOUT_VIDEO = 3;//视频
    /**
     * Read once in the constructor from the "auto_play_video" preference; only the value 1 enables
     * auto-play.
     */
    private int mAutoPlay = 0;//自动播放开关
    private int mWidth = 0;//屏幕宽度
    /**
     * Pixel width available for labels in the one-picture row: the screen width less 300 fixed
     * pixels, so a 1080-pixel screen gives 780.
     */
    private int mLabelLayoutWidth = 0;//标签布局宽度
    /**
     * Together with the next two fields, this is the running state of the label wrapping loop. The
     * loop resets it at the start of each one-picture bind, so its value between binds carries no
     * meaning.
     */
    private int mLabelWidth = 0;//标签宽度
    private int mLastLabelWith = 0;//最后一个标签宽度
    private int mInterval = 0;//标签区间
    private Context mContext;
    private List<NewsListBean> mNewsListBeans;
    /**
     * Media URLs of the position last passed to getItemViewType; replaced on every such call and
     * read by onBindViewHolder.
     */
    private List<String> mImages;
    private OnItemClickListener mOnItemClickListener;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Given at construction and never rechecked, so auto-play follows the network state known when
     * the adapter was built.
     */
    private boolean mIsWifi = false;
    private RequestOptions mRequestOptions;

    public NewsListAdapter(Context context, List<NewsListBean> newsListBeanList, boolean isWifi) {
        mContext = context;
        mNewsListBeans = newsListBeanList;
        // Needs mContext, so it must come after the assignment above.
        initGlide();
        mIsWifi = isWifi;
        mAutoPlay = SharedPreferenceUtils.getInt(mContext, "auto_play_video", 0);
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mWidth = mDisplayMetrics.widthPixels;
        mLabelLayoutWidth = mWidth - 60 - 12 - 228;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private void initGlide() {
        // The placeholder drawable is taken from a throwaway ImageView. It is used both while
        // loading and when a load fails, and images are center-cropped.
        ImageView tempImg = new ImageView(mContext);
        tempImg.setImageResource(R.mipmap.default_news_bg);
        Drawable placeholder = tempImg.getDrawable();
        mRequestOptions = new RequestOptions()
                .placeholder(placeholder)  //占位image
                .error(placeholder)        //error image
                .centerCrop();
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_NO_PIC) {
            //没有图片
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_type_one_list, parent, false);
            return new NoPicViewHolder(view);
        } else if (viewType == LAYOUT_ONE_PIC) {
            //有一个图片
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_type_two_list, parent, false);
            return new OnlyOnePicViewHolder(view);
        } else if (viewType == LAYOUT_THREE_PIC) {
            //有多个图片
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_type_three_list, parent, false);
            return new MoreThanOnePicViewHolder(view);
        } else {
            //视频
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_type_four_list, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        NewsListBean newsListBean = mNewsListBeans.get(position);
        // Called again here so that mImages holds this position's media, not that of whatever
        // position RecyclerView asked about last.
        int type = getItemViewType(position);
        if (type == LAYOUT_VIDEO) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The single media entry is the video URL, handed to the player with caching on and an
            // empty title; the back button is hidden since the row is inline.
            videoViewHolder.mGsyVideoPlayer.setUpLazy(mImages.get(0), true, null, null, "");
            videoViewHolder.mGsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            videoViewHolder.mGsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoViewHolder.mGsyVideoPlayer.startWindowFullscreen(mContext, false, true);
                }
            });
            setLabel(newsListBean, videoViewHolder);
            // Tag plus position identify this row to the player library, so list-level code can
            // tell which row's player is active.
            videoViewHolder.mGsyVideoPlayer.setPlayTag(TAG);
            videoViewHolder.mGsyVideoPlayer.setPlayPosition(position);
            videoViewHolder.mGsyVideoPlayer.setAutoFullWithSize(true);
            videoViewHolder.mGsyVideoPlayer.setReleaseWhenLossAudio(false);
            videoViewHolder.mGsyVideoPlayer.setShowFullAnimation(true);
            videoViewHolder.mGsyVideoPlayer.setIsTouchWiget(false);
            //自动播放
            if (mIsWifi && mAutoPlay == 1) {
                videoViewHolder.mGsyVideoPlayer.startPlayLogic();
            }
        } else if (type == LAYOUT_NO_PIC) {
            //无图
            setLabel(newsListBean, holder);
        } else if (type == LAYOUT_ONE_PIC) {
            //有一个图片
            OnlyOnePicViewHolder onlyOnePicViewHolder = (OnlyOnePicViewHolder) holder;
            // Only the first URL is shown. This also covers items with exactly two images, since
            // getItemViewType maps those to this layout.
            Glide.with(mContext).load(mImages.get(0)).apply(mRequestOptions).into(onlyOnePicViewHolder.mIv_pic);
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each label row gets a 12-pixel top margin, and the same params object is reused for
            // every row built below.
            layoutParams.setMargins(0, 12, 0, 0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);
            // Cleared before adding rows because the holder may be recycled from another item;
            // with no labels it stays empty.
            onlyOnePicViewHolder.mRl_container.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 12, 0);
            List<String> labels = getLabel(newsListBean);
            List<String> shownLabels = new ArrayList<>();
            if (labels != null && labels.size() != 0) {
                // At most six labels are shown; later ones are dropped.
                if (labels.size() > 6) {
                    shownLabels = labels.subList(0, 6);
                } else {
                    shownLabels = labels;
                }
                mLabelWidth = 0;
                mInterval = 0;
                onlyOnePicViewHolder.mRl_container.addView(linearLayout);
                for (String item : shownLabels) {
                    // Width is estimated, not measured: each label counts 20 pixels per character
                    // plus 16 for padding, and each label adds 12 pixels of gap.
                    mInterval = mInterval + 12;
                    mLastLabelWith = item.length() * 20 + 16;
                    mLabelWidth = mLabelWidth + item.length() * 20 + 16;
                    TextView view = new TextView(mContext);
                    view.setTextSize(10);
                    view.setText(item);
                    view.setLayoutParams(params);
                    view.setPadding(8, 6, 8, 6);
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.label_shape_corner_news));
                    // A label stays on the current row while the estimated total stays below the
                    // usable width less the gaps. With 780 pixels and ten-character labels of 216
                    // each, the third label gives 648 < 744 and fits, but the fourth gives 864,
                    // not below 732, so it opens a new row.
                    if (mLabelWidth < mLabelLayoutWidth - mInterval) {
                        linearLayout.addView(view);
                        mLastLabelWith = 0;
                    } else {
                        linearLayout = new LinearLayout(mContext);
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.addView(view);
                        onlyOnePicViewHolder.mRl_container.addView(linearLayout);
                        // The new row starts with just this label's width and gap; mLastLabelWith
                        // still holds it because it is reset to 0 only when a label fits.
                        mLabelWidth = mLastLabelWith;
                        mInterval = 12;
                    }
                }
            }
        } else if (type == LAYOUT_THREE_PIC) {
            //有多个图片
            MoreThanOnePicViewHolder moreThanOnePicViewHolder = (MoreThanOnePicViewHolder) holder;
            // Caps the list at three URLs by reassigning mImages to a sublist, which only lasts
            // until the next getItemViewType call.
            if (mImages.size() > 3) {
                mImages = mImages.subList(0, 3);
            }
            if (mImages.size() == 1) {
                moreThanOnePicViewHolder.mIv_pic_one.setVisibility(View.VISIBLE);
                moreThanOnePicViewHolder.mIv_pic_two.setVisibility(View.INVISIBLE);
                moreThanOnePicViewHolder.mIv_pic_three.setVisibility(View.INVISIBLE);
                Glide.with(mContext).load(mImages.get(0)).apply(mRequestOptions).into(moreThanOnePicViewHolder.mIv_pic_one);
            } else if (mImages.size() == 2) {
                moreThanOnePicViewHolder.mIv_pic_one.setVisibility(View.VISIBLE);
                moreThanOnePicViewHolder.mIv_pic_two.setVisibility(View.VISIBLE);
                moreThanOnePicViewHolder.mIv_pic_three.setVisibility(View.INVISIBLE);
                Glide.with(mContext).load(mImages.get(0)).apply(mRequestOptions).into(moreThanOnePicViewHolder.mIv_pic_one);
                Glide.with(mContext).load(mImages.get(1)).apply(mRequestOptions).into(moreThanOnePicViewHolder.mIv_pic_two);
            } else if (mImages.size() == 3) {
                moreThanOnePicViewHolder.mIv_pic_one.setVisibility(View.VISIBLE);
                moreThanOnePicViewHolder.mIv_pic_two.setVisibility(View.VISIBLE);
                moreThanOnePicViewHolder.mIv_pic_three.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mImages.get(0)).apply(mRequestOptions).into(moreThanOnePicViewHolder.mIv_pic_one);
                Glide.with(mContext).load(mImages.get(1)).apply(mRequestOptions).into(moreThanOnePicViewHolder.mIv_pic_two);
                Glide.with(mContext).load(mImages.get(2)).apply(mRequestOptions).into(moreThanOnePicViewHolder.mIv_pic_three);
            }
            setLabel(newsListBean, moreThanOnePicViewHolder);
        }
        // Every row type gets its title here, after the type-specific work.
        holder.mTv_title.setText(newsListBean.getTitle());
        // The click listener is attached only if one was set before this bind, and it reports the
        // position captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    /**
     * Fills the holder's single-line label container, used by the no-picture, three-picture and
     * video rows, with the same six-label cap. The container is emptied first because holders are
     * reused, and it is hidden with GONE when the item has no tags.
     */
    private void setLabel(final NewsListBean newsListBean, final BaseViewHolder baseViewHolder) {
        List<String> labels = getLabel(newsListBean);
        List<String> shownLabels = new ArrayList<>();
        // One params object with a 12-pixel right margin is shared by all label views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 12, 0);
        if (labels != null && labels.size() != 0) {
            if (labels.size() > 6) {
                shownLabels = labels.subList(0, 6);
            } else {
                shownLabels = labels;
            }
            baseViewHolder.mLl_label.setVisibility(View.VISIBLE);
            baseViewHolder.mLl_label.removeAllViews();
            for (String item : shownLabels) {
                TextView view = new TextView(mContext);
                view.setTextSize(10);
                view.setText(item);
                view.setLayoutParams(params);
                view.setPadding(8, 6, 8, 6);
                view.setBackground(mContext.getResources().getDrawable(R.drawable.label_shape_corner_news));
                baseViewHolder.mLl_label.addView(view);
            }
        } else {
            baseViewHolder.mLl_label.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty tag gives an empty list. Otherwise String.split on ";" gives the parts, so
     * "hot;new" yields two labels, and trailing empty parts are dropped.
     */
    private List<String> getLabel(NewsListBean newsListBean) {
        List<String> labels = new ArrayList<>();
        if (newsListBean.getTag() == null || newsListBean.getTag().equals("")) {
            return labels;
        } else {
            String[] tags = newsListBean.getTag().split(";");
            for (int i = 0; i < tags.length; i++) {
                labels.add(tags[i]);
            }
            return labels;
        }
    }

    /**
     * Picks the media source by priority: a non-empty video field gives one entry, else a
     * non-empty cover gives one entry, else the comma-separated images field gives one entry per
     * part. Any entry not starting with "http" gets Constants.HTTP_SERVER prepended, so
     * "a.jpg,b.jpg" yields two server-prefixed URLs.
     */
    private List<String> getImage(NewsListBean newsListBean) {
        List<String> images = new ArrayList<>();
        if (newsListBean.getVideo() != null && !newsListBean.getVideo().equals("")) {
            String video = newsListBean.getVideo();
            if (!video.startsWith("http")) {
                video = Constants.HTTP_SERVER + video;
            }
            images.add(video);
        } else if (newsListBean.getCover() != null && !newsListBean.getCover().equals("")) {
            String cover = newsListBean.getCover();
            if (!cover.startsWith("http")) {
                cover = Constants.HTTP_SERVER + cover;
            }
            images.add(cover);
        } else if (newsListBean.getImages() != null && !newsListBean.getImages().equals("")) {
            String[] singleImg = newsListBean.getImages().split(",");
            for (int i = 0; i < singleImg.length; i++) {
                String img = singleImg[i];
                if (!img.startsWith("http")) {
                    img = Constants.HTTP_SERVER + img;
                }
                images.add(img);
            }
        }
        return images;
    }

    @Override
    public int getItemViewType(int position) {
        mImages = getImage(mNewsListBeans.get(position));
        if (mImages == null || mImages.size() == 0) {
            return LAYOUT_NO_PIC;
        } else if (mImages.size() == 1) {
            if (mImages.get(0).contains("mp4")) {
                return LAYOUT_VIDEO;
            }
            return LAYOUT_ONE_PIC;
        } else if (mImages.size() > 1) {
            if (mImages.size() == 2) {
                return LAYOUT_ONE_PIC;
            }
            return LAYOUT_THREE_PIC;
        } else {
            return LAYOUT_NO_PIC;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mNewsListBeans.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Base holder for all four layouts. Each layout is expected to contain tv_title, since
     * onBindViewHolder sets the title for every type.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private LinearLayout mLl_label;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.tv_title);
            mLl_label = itemView.findViewById(R.id.ll_label);
        }
    }

    //无类型的holder
    class NoPicViewHolder extends BaseViewHolder {

        public NoPicViewHolder(View itemView) {
            super(itemView);
        }
    }

    //只有一个图片
    class OnlyOnePicViewHolder extends BaseViewHolder {
        private ImageView mIv_pic;
        /**
         * Holds the wrapped label rows that onBindViewHolder builds for this layout, in place of
         * the base label container.
         */
        private LinearLayout mRl_container;

        public OnlyOnePicViewHolder(View itemView) {
            super(itemView);
            mIv_pic = itemView.findViewById(R.id.iv_pic);
            mRl_container = itemView.findViewById(R.id.rl_container);
        }
    }

    //有三个图片
    class MoreThanOnePicViewHolder extends BaseViewHolder {
        private ImageView mIv_pic_one;
        private ImageView mIv_pic_two;
        private ImageView mIv_pic_three;

        public MoreThanOnePicViewHolder(View itemView) {
            super(itemView);
            mIv_pic_one = itemView.findViewById(R.id.iv_pic_one);
            mIv_pic_two = itemView.findViewById(R.id.iv_pic_two);
            mIv_pic_three = itemView.findViewById(R.id.iv_pic_three);
        }
    }

    //视频
    class VideoViewHolder extends BaseViewHolder {

        /**
         * Configured afresh on every bind, since the holder may be recycled from another video
         * row.
         */
        private StandardGSYVideoPlayer mGsyVideoPlayer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mGsyVideoPlayer = itemView.findViewById(R.id.video_view);
        }
    }
}
