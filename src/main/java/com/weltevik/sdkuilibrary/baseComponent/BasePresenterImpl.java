package com.weltevik.sdkuilibrary.baseComponent;

/**
 * Base presenter. Subclasses call super(view) and then set mModel themselves.
 */
public abstract class BasePresenterImpl<M extends IBaseContract.IBaseModel, V extends IBaseContract.IBaseView>
        implements IBaseContract.IBasePresenter {
    protected M mModel;
    protected V mView;

    public BasePresenterImpl(V view) {
        mView = view;
    }
}
