/*
 * Stores the view given at construction and calls initModel inside the constructor, before the
 * subclass's own field initializers run, so initModel can rely only on mView and inherited state.
 */
package com.alvolio.music.base;

/**
 * Presenter 的基类：保存 View，并在创建时调用 initModel() 创建 Model
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected final String TAG = this.getClass().getSimpleName();

    protected V mView;

    public BasePresenter(V mView) {
        this.mView = mView;
        initModel();
    }

    /**
     * 创建 Model
     */
    public abstract void initModel();

    public V getView() {
        return mView;
    }
}
