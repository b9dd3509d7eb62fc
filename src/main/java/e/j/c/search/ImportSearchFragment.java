/*
 * Searches the list of files that can be imported and imports the one picked. The host passes the
 * list with setSearchList; setupResultList hands it to the view model and wires a TransferAdapter,
 * and results return through showList. Tapping a row checks the file, starts that row's loading
 * indicator and calls importFile. onImported or showImportFailed stops the indicator.
 */
package e.j.c.search;

import android.view.View;

import app.util.LiveDataStore;
import app.util.ToastUtils;
import app.ui.search.SearchFragment;
import app.office.shared.util.FileChecker;
import app.office.shared.util.FileList.FileItem;
import app.office.home.R;
import app.home.list.TransferAdapter;
import app.file.contract.ListContract;
import uikit.DensityUtils;

import com.ls.common.widget.refresh.PlaceViewStatusBean;
import com.ls.home.activity.ImportFileActivity;
import com.ls.home.viewmodel.ImportSearchVM;

import java.util.List;

public class ImportSearchFragment extends SearchFragment<ImportSearchVM>
        implements ListContract.ListView {
    private List<FileItem> searchList;

    @Override
    public void showList(List<FileItem> list) {
        binding.refreshLayout.setVisibility(View.VISIBLE);

        // Null and empty results both show the empty placeholder.
        if (list == null || list.size() == 0) {
            binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        } else {
            // A non-empty result gets a white background and replaces the adapter's items in place
            // before a full redraw.
            binding.refreshLayout.setBackground(DensityUtils.getDrawable(requireContext(), android.R.color.white));
            binding.refreshLayout.setDataStatus(false, null);
            ((TransferAdapter) adapter).getItems().clear();
            ((TransferAdapter) adapter).getItems().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImported() {
        ((TransferAdapter) adapter).stopLoading();
        ToastUtils.showToast(R.string.import_success);
        // Posts 0 under home_main_key for any observer of that key, then finishes the host
        // activity; getActivity() must not be null at this point.
        LiveDataStore.getInstance().getOrCreate("home_main_key", Integer.class).setValue(0);
        getActivity().finish();
    }

    @Override
    public void showImportFailed() {
        ((TransferAdapter) adapter).stopLoading();
        ToastUtils.showToast(R.string.import_failed);
    }

    @Override
    public void onSearchExit() {
        ((ImportFileActivity) getActivity()).showSearchFragment(false);
    }

    @Override
    public void setupResultList() {
        // Each call replaces the adapter with a fresh TransferAdapter before the click listener is
        // attached to it.
        adapter = new TransferAdapter();
        createViewModel().setupBinding(this);
        // searchList must be set before search runs, or null is passed through.
        createViewModel().setItems(searchList);
        ((TransferAdapter) adapter).setListener(this::onItemClick);
    }

    @Override
    public ImportSearchVM createViewModel() {
        return ImportSearchVM.create(this);
    }

    public void setSearchList(List<FileItem> searchList) {
        this.searchList = searchList;
    }

    private void onItemClick(FileItem item, int position) {
        // A missing file and a file that FileChecker rejects get the same toast, and no import
        // starts.
        if (!item.getFile().exists()) {
            ToastUtils.showToast(R.string.file_not_exist);
            return;
        }

        if (FileChecker.isInvalid(item.getFile())) {
            ToastUtils.showToast(R.string.file_not_exist);
            return;
        }

        // Takes the row view at position so the loading indicator shows on the tapped row while
        // the import runs.
        View view = binding.refreshLayout.getViewAt(position);
        ((TransferAdapter) adapter).startLoading(view);
        createViewModel().importFile(item.getFile());
    }
}
