/*
 * Obtained per owner through create and bound to an UploadContract.UploadView by setupBinding,
 * which must come before onFileReady, since its success path calls that view. purgeExpiredRecycled
 * goes straight to the repository.
 */
package com.ls.home.viewmodel;

import android.net.Uri;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import app.base.rx.ResultCallback;
import app.util.ToastUtils;
import app.office.home.R;
import app.base.ui.ViewCallback;
import app.file.contract.UploadContract;
import e.j.c.repository.LocalFileRepository;
import app.office.shared.util.AppViewModelFactory;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;

/**
 * Home screen view model; forwards import requests to the local file repository and passes the
 * result to the view.
 */
public class HomeActivityVM extends MvvmBaseViewModel<LocalFileRepository> implements UploadContract.UploadCallback {

    /**
     * Null until setupBinding runs; only onFileReady's success path uses it.
     */
    private UploadContract.UploadView view;

    private HomeActivityVM() {
        model = new LocalFileRepository();
    }

    public static HomeActivityVM create(ViewModelStoreOwner viewModelStoreOwner) {
        // ViewModelProvider returns the same instance for the same owner and class, so repeated
        // calls share one view model and its bound view.
        return new ViewModelProvider(viewModelStoreOwner, new AppViewModelFactory()).get(HomeActivityVM.class);
    }

    @Override
    public void setupBinding(final ViewCallback callback) {
        // The callback must implement UploadContract.UploadView, or this cast throws
        // ClassCastException.
        this.view = (UploadContract.UploadView) callback;
    }

    @Override
    public void purgeExpiredRecycled() {
        model.purgeExpiredRecycled();
    }

    @Override
    public void onFileReady(final String fileName, final Uri uri) {
        // Import errors are told by a toast; the view only hears about success.
        model.importFile(fileName, uri, new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.import_failed);
            }

            @Override
            public void onSuccess(File file) {
                view.showFile(file);
            }
        });
    }
}
