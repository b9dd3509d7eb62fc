package com.ls.home.viewmodel;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import app.base.core.mvvm.model.ModelCallback;
import app.base.core.rx.BaseObserver;
import app.feature.home.model.RecycleBinModel;
import app.feature.home.model.RecycleListQuery;
import app.feature.home.vm.FileListCallback;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.List;

public class RecycleBinVM extends MvvmBaseViewModel<RecycleBinModel> {
    /**
     * The constructor is private, so instances come only through the factory in
     * RecycleBinActivity.
     */
    private RecycleBinVM() {
        model = new RecycleBinModel();
    }

    public FileListCallback listener;

    public void loadList() {
        // Failures are ignored, so the screen keeps whatever it last showed.
        ModelCallback callback = new ModelCallback() {
            @Override
            public void onSuccess(Object result) {
                List<FileEntity> fileEntityList = (List<FileEntity>) result;
                // listener must be set before loadList is called; RecycleBinActivity does this in
                // initData.
                listener.onFileListLoaded(fileEntityList);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        };
        // Query the recycle bin list and hand the result to the listener
        new ObservableCreate<>(RecycleListQuery.INSTANCE).f(f.a.a.g.a.a_4).c(f.a.a.a.a.b.a()).subscribe(new BaseObserver<>(model, callback));
    }
}
