package com.ls.home.viewmodel;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import app.base.rx.ResultCallback;
import app.util.ToastUtils;
import app.office.home.R;
import app.base.ui.ViewCallback;
import app.file.contract.SyncContract;
import e.j.c.repository.FileImportRepository;
import app.office.shared.util.AppViewModelFactory;
import app.office.shared.util.FileList.FileItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;
import java.util.List;

/**
 * Import view model; loads the importable file list and saves the chosen file, reporting back to
 * the bound listener.
 */
public class ImportFileVM extends MvvmBaseViewModel<FileImportRepository> implements SyncContract.SyncView {

    private SyncContract.SyncListener view;

    public static ImportFileVM create(ViewModelStoreOwner viewModelStoreOwner) {
        return new ViewModelProvider(viewModelStoreOwner, new AppViewModelFactory()).get(ImportFileVM.class);
    }

    private ImportFileVM() {
        model = new FileImportRepository();
    }

    /**
     * The callback must implement SyncContract.SyncListener; setupBinding must precede loadFiles
     * and importFile.
     */
    @Override
    public void setupBinding(final ViewCallback callback) {
        this.view = (SyncContract.SyncListener) callback;
    }

    @Override
    public void loadFiles() {
        // Load errors are told by a toast, leaving the list as it was.
        model.loadList(new ResultCallback<List<FileItem>>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.load_failed);
            }

            @Override
            public void onSuccess(List<FileItem> items) {
                view.showList(items);
            }
        });
    }

    @Override
    public void importFile(File file) {
        // A failed save stops the row loading and says so; only success hides it as imported.
        model.save(file, new ResultCallback<File>() {
            @Override
            public void onError(Throwable e) {
                view.showImportFailed();
            }

            @Override
            public void onSuccess(File file) {
                view.onImported();
            }
        });
    }
}
