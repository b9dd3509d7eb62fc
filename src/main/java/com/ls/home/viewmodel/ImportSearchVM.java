/*
 * Searches the list of import candidates passed in with setItems and can import a chosen file,
 * reporting to a ListContract.ListView bound through setupBinding. setupSearch creates the
 * FileSearchRepository that both search and importFile call, so it has to run before either.
 * Search results are shown only while the bound ImportSearchFragment still has its viewModel set.
 */
package com.ls.home.viewmodel;

import com.ls.common.fragment.search.CommonSearchVM;

import app.AppContext;
import app.util.ToastUtils;
import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.office.home.R;
import app.file.contract.ListContract;
import e.j.c.search.ImportSearchFragment;
import app.office.home.repository.FileSearchRepository;
import uikit.DensityUtils;
import app.office.shared.util.AppViewModelFactory;
import app.office.shared.util.FileList.FileItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;
import java.util.List;

public class ImportSearchVM extends CommonSearchVM<FileSearchRepository> {
    /**
     * The list that search filters; it stays null until setItems is called.
     */
    private List<FileItem> items;
    private ListContract.ListView view;

    public static ImportSearchVM create(ViewModelStoreOwner viewModelStoreOwner) {
        return new ViewModelProvider(viewModelStoreOwner, new AppViewModelFactory()).get(ImportSearchVM.class);
    }

    private ImportSearchVM() {
    }

    @Override
    public void search(String searchText) {
        // The query runs over items as given, so results reflect the list from the last setItems
        // call.
        model.searchLocalFiles(searchText, items, new ResultCallback<List<FileItem>>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showMessage(DensityUtils.getString(AppContext.getContext(), R.string.load_failed));
            }

            @Override
            public void onSuccess(final List<FileItem> items) {
                // If the fragment's viewModel field is null by the time results arrive, they are
                // dropped and the list stays as it was.
                if (((ImportSearchFragment) view).viewModel == null) {
                    return;
                }
                view.showList(items);
            }
        });
    }

    @Override
    public void setupBinding(ViewCallback callback) {
        // The callback must be a ListContract.ListView, and search also casts it to
        // ImportSearchFragment, so it has to be that fragment.
        this.view = (ListContract.ListView) callback;
    }

    @Override
    public void setupSearch() {
        // The repository is created here, not in the constructor, so search and importFile depend
        // on this call.
        model = new FileSearchRepository();
    }

    public void setItems(List<FileItem> items) {
        this.items = items;
    }

    /**
     * Saves through the same repository that search uses and reports success or failure to the
     * bound view.
     */
    public void importFile(File file) {
        // As on the import screen, a failure stops the row loading and says so.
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
