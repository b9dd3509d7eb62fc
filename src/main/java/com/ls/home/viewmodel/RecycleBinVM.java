package com.ls.home.viewmodel;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import app.base.rx.ResultCallback;
import app.util.ToastUtils;
import app.office.home.R;
import app.base.ui.ViewCallback;
import app.recyclebin.action.RecycleBinModelImpl;
import app.feature.home.vm.FileListCallback;

import java.util.List;

public class RecycleBinVM extends MvvmBaseViewModel<RecycleBinModelImpl> {
    /**
     * The constructor is private, so instances come only through the factory in
     * RecycleBinActivity.
     */
    private RecycleBinVM() {
        model = new RecycleBinModelImpl();
    }

    public FileListCallback listener;

    public void loadList() {
        // Failures are told by a toast, and the screen keeps whatever it last showed.
        ResultCallback<List<FileEntity>> callback = new ResultCallback<List<FileEntity>>() {
            @Override
            public void onSuccess(List<FileEntity> fileEntityList) {
                // listener must be set before loadList is called; RecycleBinActivity does this in
                // initData.
                listener.onFileListLoaded(fileEntityList);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(R.string.load_failed);
            }
        };
        // Query the recycle bin list and hand the result to the listener
        model.loadRecycleList(callback);
    }

    // The screen is set as listener in initData, not here.
    @Override
    public void setupBinding(ViewCallback callback) {
    }

    // Restore and delete forever run in the model; on success the screen reloads.
    public void restore(FileEntity entity) {
        model.restoreFile(entity, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                listener.onRestored();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void completedDelete(FileEntity entity) {
        model.deleteFile(entity, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                listener.onDeleted();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
