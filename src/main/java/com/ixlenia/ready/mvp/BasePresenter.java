/*
 * Holds the view a presenter drives through a weak reference, so callers check isViewAttached() or
 * take getView(), which yields null once detachView() has run or the view has been reclaimed.
 */
package com.ixlenia.ready.mvp;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Hides the weak reference details away
 */
public class BasePresenter<V extends MVPContract.View> implements MVPContract.Presenter<V> {
    /**
     * Weak so the presenter never keeps a finished view alive; it is null before attachView and
     * after detachView.
     */
    private WeakReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<V>(view);
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    public boolean isViewAttached() {
        boolean isViewAttached = viewReference != null && viewReference.get() != null;
        if (!isViewAttached) {
            Timber.d(getClass().getSimpleName() + " called isViewAttached() and got false");
        }
        return isViewAttached;
    }

    public V getView() {
        return isViewAttached() ? viewReference.get() : null;
    }

}
