/*
 * Holds the view through a weak reference so the presenter does not keep a destroyed screen alive.
 * getView returns null before attach, after detach or once the view has been collected, so callers
 * must check for null.
 */
package com.alnedex.constellation.module.base;

import java.lang.ref.WeakReference;

/**
 * MVP Presenter base class.
 *
 * @param <T> View
 */
public abstract class BasePresenter<T> {

    protected WeakReference<T> viewRef;

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public T getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
