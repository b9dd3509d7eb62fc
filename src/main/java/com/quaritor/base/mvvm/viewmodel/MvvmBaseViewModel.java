package com.quaritor.base.mvvm.viewmodel;

import d.t.h_2;
import d.t.t;

import app.base.rx.RxManager;
import app.base.ui.ViewCallback;

/**
 * The model is released only when it has been set; a null model is skipped.
 */
public abstract class MvvmBaseViewModel<MODEL extends RxManager> extends t implements h_2 {
    public MODEL model;

    public abstract void setupBinding(ViewCallback callback);

    @Override
    public void d0() {
        if (model != null) {
            model.onDestroy();
        }
    }
}
