/*
 * Shows a list of files that can be imported, lets the user import one by tapping it, and offers a
 * search overlay over the same list. initData binds the view model to this activity, sets up the
 * list with an empty-state layout, then asks the view model to load files, which come back through
 * showList. A tap checks the file, shows loading on the tapped row and calls importFile; the view
 * model answers with onImported or showImportFailed, and both stop that loading.
 */
package com.ls.home.activity;

import android.os.Bundle;
import android.view.View;

import app.util.LiveDataStore;
import app.util.ToastUtils;
import app.base.ui.BaseMvvmActivity;
import app.office.home.R;
import app.home.list.TransferAdapter;
import app.file.contract.SyncContract;
import app.databinding.HomeImportFileLayoutBinding;
import e.j.c.search.ImportSearchFragment;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.office.shared.util.FileChecker;
import app.office.shared.util.FileList.FileItem;

import com.ls.common.widget.refresh.PlaceViewStatusBean;
import com.ls.home.viewmodel.ImportFileVM;

import e.d.a.l.Route;

import java.util.ArrayList;
import java.util.List;

@Route("office/ImportFileActivity")
public class ImportFileActivity extends BaseMvvmActivity<HomeImportFileLayoutBinding, ImportFileVM> implements SyncContract.SyncListener {

    /**
     * Holds the items that showList replaces; showSearchFragment hands the same item list to the
     * search fragment.
     */
    private TransferAdapter adapter;
    private ImportSearchFragment searchFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before loadFiles below, since the view model keeps this activity as its
        // callback target for showList and onImported.
        viewModel.setupBinding(this);
        binding.icon.setOnClickListener(this::onBackClick);
        // Swipe refresh is turned off, so only loadFiles fills the list.
        binding.refreshLayout.setEnableRefresh(false);
        List<PlaceViewStatusBean> list = new ArrayList<>();
        // Maps DATA_EMPTY to layout_empty; showList switches to it whenever the loaded list is
        // empty.
        list.add(new PlaceViewStatusBean(
                PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.layout_empty));
        binding.refreshLayout.setPlaceLayout(list);
        adapter = new TransferAdapter();
        adapter.setListener(this::onItemClick);
        binding.refreshLayout.setAdapter(adapter);
        binding.badge.setOnClickListener(this::onSearchClick);
        viewModel.loadFiles();
        ActionLogger.log("100002", "", "show");
    }

    @Override
    public ImportFileVM createViewModel() {
        return ImportFileVM.create(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        showSearchFragment(true);
    }

    private void onItemClick(FileItem item, int position) {

        // A missing file and one that FileChecker rejects both give the same toast and stop before
        // anything is logged or loaded.
        if (!item.getFile().exists()) {
            ToastUtils.showToast(R.string.file_unavailable);
            return;
        }
        if (FileChecker.isInvalid(item.getFile())) {
            ToastUtils.showToast(R.string.file_unavailable);
            return;
        }

        ActionLogger.log("100002", "1", "click");
        AnalyticsEvents.logEvent("newpage_Import_files", "click");

        // The row is found by adapter position so that loading shows on the tapped row; it is
        // stopped again in onImported, showImportFailed and onDestroy.
        View row = binding.refreshLayout.getViewAt(position);
        adapter.startLoading(row);
        viewModel.importFile(item.getFile());
    }

    @Override
    public void showImportPage() {
        showPage(R.layout.home_import_file_layout, false, true);
    }

    @Override
    public void showList(List<FileItem> data) {
        adapter.getItems().clear();
        adapter.getItems().addAll(data);
        adapter.notifyDataSetChanged();
        binding.refreshLayout.setDataStatus(data.isEmpty(), PlaceViewStatusBean.DataStatus.DATA_EMPTY);
    }

    @Override
    public void onImported() {
        adapter.stopLoading();
        ToastUtils.showToast(R.string.import_success);
        // Posts 0 to the shared Integer LiveData under "home_main_key" before closing, so any
        // observer of that key receives it.
        LiveDataStore.getInstance().getOrCreate("home_main_key", Integer.class).setValue(0);
        finish();
    }

    @Override
    public void showImportFailed() {
        adapter.stopLoading();
        ToastUtils.showToast(R.string.import_failed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any row loading still running when the screen goes away, including while an import
        // is pending.
        adapter.stopLoading();
    }

    // Shows the search fragment over the list, or pops it off the back stack.
    public void showSearchFragment(boolean show) {
        // The fragment is created once and reused on later calls.
        if (searchFragment == null) {
            searchFragment = new ImportSearchFragment();
        }
        // Runs on both show and hide, so the fragment always gets the adapter's current items, as
        // last set by showList.
        searchFragment.setSearchList(adapter.getItems());
        if (show) {
            // Adding to the back stack lets the back button or showSearchFragment(false) return to
            // the list.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, searchFragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
