package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;

/**
 * Base of every screen. onCreate sets the layout, binds the views, creates the presenter, sets the
 * status bar and then calls initView, so subclasses read their extras before super.onCreate.
 * Screens without a presenter return null from getPresenter.
 */
public abstract class BaseActivity<P extends IBaseContract.IBasePresenter> extends AppCompatActivity
        implements IBaseContract.IBaseView {
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = getPresenter();
        setStatusBarColor();
        initView();
    }

    protected abstract P getPresenter();

    protected abstract void initView();

    protected abstract int getLayoutResID();

    /**
     * Keeps the theme's status bar; screens override it to set their own.
     */
    public void setStatusBarColor() {
    }

    @Override
    public Context getCtx() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
