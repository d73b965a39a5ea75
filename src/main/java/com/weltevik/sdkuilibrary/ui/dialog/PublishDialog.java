/*
 * Shows a full-screen publish menu whose three option buttons slide in one after another and slide
 * out before the dialog closes. The constructor binds the views and handles taps on the background
 * and the close icon. onCreate makes the window full screen when it is first shown. show starts
 * the entry animation, while a tap on the background or close icon runs the exit animation and
 * then dismisses after a delay. A single Handler schedules all the delayed steps.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;

public class PublishDialog extends Dialog implements View.OnClickListener {
    /**
     * Created in initView; the staggered animations post their delayed steps to it.
     */
    private Handler mHandler;
    private Context mContext;

    @BindView(R2.id.rl_main)
    RelativeLayout mRl_main;
    @BindView(R2.id.ll_text)
    LinearLayout mLl_text;
    @BindView(R2.id.ll_shooting)
    LinearLayout mLl_shooting;
    @BindView(R2.id.ll_picture)
    LinearLayout mLl_picture;
    @BindView(R2.id.iv_close_publish)
    ImageView mIv_close;

    public PublishDialog(@NonNull Context context) {
        super(context, R.style.publish_dialog_style);
        mContext = context;
        initView();
    }

    private void initView() {
        // A Handler created with no arguments binds to the current thread's Looper, so the dialog
        // must be constructed on the UI thread for the posted steps to touch views.
        mHandler = new Handler();
        setContentView(R.layout.dialog_publish);
        ButterKnife.bind(this);
        mIv_close.setOnClickListener(this);
        mRl_main.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the constructor's setContentView and stretches the window to fill the screen
        // in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        // The dialog is shown first so the views are attached when their animations are set.
        super.show();
        intoDialog();
    }

    // staggered slide-in of the three buttons
    private void intoDialog() {
        // Hiding all three first resets any state left by a previous exit animation before the
        // buttons reappear one by one.
        mLl_text.setVisibility(View.INVISIBLE);
        mLl_shooting.setVisibility(View.INVISIBLE);
        mLl_picture.setVisibility(View.INVISIBLE);


        // Timeline: text button at 0 ms, shooting at 100 ms, picture at 200 ms.
        mLl_text.setVisibility(View.VISIBLE);
        mLl_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mainactivity_push_bottom_in));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLl_shooting.setVisibility(View.VISIBLE);
                mLl_shooting.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mainactivity_push_bottom_in));
            }
        }, 100);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLl_picture.setVisibility(View.VISIBLE);
                mLl_picture.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mainactivity_push_bottom_in));
            }
        }, 200);

    }

    // staggered slide-out, then dismiss once the animations have run
    private void outDialog() {
        // Exit order mirrors the entry: text at 0 ms, shooting at 100 ms, picture at 200 ms.
        mLl_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mainactivity_push_bottom_out));
        mLl_text.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissal is delayed to 400 ms, 200 ms after the last slide-out starts, so the
                // exit animations have time to play before the window goes away.
                dismiss();
            }
        }, 400);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLl_shooting.setVisibility(View.INVISIBLE);
                mLl_shooting.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mainactivity_push_bottom_out));
            }
        }, 100);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLl_picture.setVisibility(View.INVISIBLE);
                mLl_picture.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.mainactivity_push_bottom_out));
            }
        }, 200);

    }

    @Override
    public void onClick(View v) {
        // Only the background and close icon are handled here; the three option buttons get their
        // listeners from the setters below.
        if (v.getId() == R.id.rl_main || v.getId() == R.id.iv_close_publish) {
            outDialog();
        }
    }

    /**
     * Replaces this button's listener and returns the dialog so setter calls can be chained. The
     * dialog does not close when the button is clicked.
     */
    public PublishDialog setTextBtnClickListener(View.OnClickListener listener) {
        mLl_text.setOnClickListener(listener);
        return this;
    }

    public PublishDialog setShootingBtnClickListener(View.OnClickListener listener) {
        mLl_shooting.setOnClickListener(listener);
        return this;
    }

    public PublishDialog setPicBtnClickListener(View.OnClickListener listener) {
        mLl_picture.setOnClickListener(listener);
        return this;
    }
}
