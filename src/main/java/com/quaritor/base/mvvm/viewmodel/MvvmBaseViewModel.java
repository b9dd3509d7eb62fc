/*
 * Base view model holding a MODEL; when the framework clears it, the model's onDestroy runs if one
 * was assigned, and subclasses must implement setupBinding.
 */
package com.quaritor.base.mvvm.viewmodel;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

import app.base.rx.RxManager;
import app.base.ui.ViewCallback;

public abstract class MvvmBaseViewModel<MODEL extends RxManager> extends ViewModel implements LifecycleObserver {
    public MODEL model;

    public abstract void setupBinding(ViewCallback callback);

    @Override
    protected void onCleared() {
        if (model != null) {
            model.onDestroy();
        }
    }
}
