/*
 * Base view model for search screens: subclasses supply setupSearch, which runs once from the
 * constructor, and keyword search.
 */
package com.ls.common.fragment.search;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import app.base.rx.RxManager;

public abstract class CommonSearchVM<T extends RxManager> extends MvvmBaseViewModel<T> {

    public CommonSearchVM() {
        setupSearch();
    }

    public abstract void setupSearch();

    public abstract void search(String key);

}
