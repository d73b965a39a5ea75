/*
 * Shows a swipeable gallery of image paths passed in the intent, with a "current/total" counter,
 * and can trim that list before handing it back. onCreate reads the list, the start index and the
 * DETAIL flag, then initView builds the pager adapter over that list. Page changes update
 * mPosition and the counter. Delete confirms through a dialog, removes the entry and refreshes the
 * adapter. The back icon and the hardware back key both return the list with result code 1002 and
 * finish.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.ui.adapter.ViewPagerAdapter;
import com.weltevik.sdkuilibrary.ui.dialog.SimpleDialog;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;

import java.util.ArrayList;

public class PlusImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.tv_position)
    TextView mTv_position;
    @BindView(R2.id.iv_back)
    ImageView mIv_back;
    @BindView(R2.id.iv_delete)
    ImageView mIv_delete;
    /**
     * Passed to the adapter in initView, edited in place by deletePic, and returned to the caller
     * by back().
     */
    private ArrayList<String> imgList;
    /**
     * Zero-based index of the page shown. The counter displays it plus one, and it becomes -1 once
     * the list is empty.
     */
    private int mPosition;
    private ViewPagerAdapter mAdapter;
    /**
     * True when opened with the DETAIL extra. That hides the delete icon, so the gallery cannot be
     * edited.
     */
    private boolean mFromDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        imgList = getIntent().getStringArrayListExtra("img_list");
        // A missing position extra starts at the first image. A missing DETAIL extra leaves
        // deletion enabled.
        mPosition = getIntent().getIntExtra("position", 0);
        mFromDetail = getIntent().getBooleanExtra("DETAIL", false);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initView() {
        mIv_back.setOnClickListener(this);
        mIv_delete.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        if (mFromDetail) {
            mIv_delete.setVisibility(View.GONE);
        } else {
            mIv_delete.setVisibility(View.VISIBLE);
        }
        mAdapter = new ViewPagerAdapter(this, imgList);
        mViewPager.setAdapter(mAdapter);
        // Counter example: starting at position 2 of five images shows "3/5".
        mTv_position.setText(mPosition + 1 + "/" + imgList.size());
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void setStatusBarColor() {
        StatusBarLightUtils.setStatusBarLightMode(this, false, getResources().getColor(R.color.color_373b3e));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.mPosition = position;
        mTv_position.setText(mPosition + 1 + "/" + imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            back();
        } else if (view.getId() == R.id.iv_delete) {
            deletePic();
        }
    }

    /**
     * Asks for confirmation through SimpleDialog before removing the current image. Cancel only
     * dismisses the dialog and leaves the list untouched.
     */
    private void deletePic() {
        // Once every picture is deleted there is nothing left to remove.
        if (imgList.isEmpty()) {
            return;
        }
        final SimpleDialog dialog = new SimpleDialog(PlusImageActivity.this, getResources().getString(R.string.delete_pic),
                getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPosition is left unchanged, so the following image slides into the same index.
                // For example, deleting index 2 of 5 shows the next image as "3/4". Deleting the
                // last page makes the pager select the one before (onPageSelected); deleting the
                // only image leaves no page, so the counter reads "0/0".
                imgList.remove(mPosition);
                if (imgList.isEmpty()) {
                    mPosition = -1;
                }
                setPosition();
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Updates the counter, then the selected page, then tells the adapter the list changed so the
     * pager drops the removed page.
     */
    private void setPosition() {
        mTv_position.setText(mPosition + 1 + "/" + imgList.size());
        mViewPager.setCurrentItem(mPosition);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the launching intent, so the caller reads the possibly shortened list under the same
     * img_list key with result code 1002.
     */
    private void back() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(1002, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the default back handling from running after back() has already set
        // the result and finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        return null;
    }
}
