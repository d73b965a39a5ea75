/*
 * Base of fragments whose view is built in onCreateView in a fixed order: inflate getLayoutResID,
 * bind the views to this fragment, ask the subclass for its presenter, then hand the view to
 * initView. Bindings are released in onDestroyView, so each rebuilt view is bound afresh and
 * getPresenter runs again for it.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;

/**
 * Base of the tab fragments: inflates the layout, binds the views, creates the presenter (null for
 * screens without one) and then calls initView with the new view.
 */
public abstract class BaseFragment<P extends IBaseContract.IBasePresenter> extends Fragment
        implements IBaseContract.IBaseView {
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutResID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter = getPresenter();
        initView(view);
        return view;
    }

    protected abstract P getPresenter();

    protected abstract void initView(View view);

    protected abstract int getLayoutResID();

    @Override
    public Context getCtx() {
        // getActivity gives null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
