/*
 * Shows cloud file search results: a FileSelectAdapter lists the entries, taps are passed to
 * CloudSearchVM, and the CloudFileView callbacks showFiles and openDocument fill the list or open
 * a file through OfficeLauncher as a "cloud" document.
 */
package app.cloud.file.contract;

import android.view.View;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.search.CloudSearchVM;
import com.ls.common.office.OfficeBundle;
import com.ls.common.widget.refresh.PlaceViewStatusBean;

import app.stats.Router;
import app.util.document.OfficeLauncher;
import app.common.listener.Subscribe;
import app.filelist.adapter.FileSelectAdapter;
import app.ui.search.SearchFragment;
import uikit.DensityUtils;

import java.io.File;
import java.util.List;

public class CloudSearchFragment extends SearchFragment<CloudSearchVM> implements CloudFileContract.CloudFileView {

    public static CloudSearchFragment newInstance() {
        return new CloudSearchFragment();
    }

    @Override
    public void showFiles(List<FileEntity> files) {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        // A null or empty result shows the empty placeholder and returns before the adapter is
        // touched, so the previous rows stay behind it.
        if (files == null || files.size() == 0) {
            binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
            return;
        }

        // The white background is set only when there are results.
        binding.refreshLayout.setBackground(DensityUtils.getDrawable(requireContext(), android.R.color.white));
        binding.refreshLayout.setDataStatus(false, null);
        ((FileSelectAdapter) adapter).getFiles().clear();
        ((FileSelectAdapter) adapter).getFiles().addAll(files);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchExit() {
        // Calls the host activity's @Subscribe method with false, so the host closes this search page
        // (HomeMainActivity pops its back stack).
        Router.register(getActivity(), Subscribe.class, Boolean.FALSE, this);
    }

    @Override
    public void setupResultList() {
        // Each setup creates a fresh adapter; the click listener is attached after the view model
        // is bound.
        adapter = new FileSelectAdapter();
        viewModel.setupBinding(this);
        ((FileSelectAdapter) adapter).setListener((fileObject, position) -> openItem(fileObject, position));
    }

    private void openItem(FileEntity fileObject, int position) {
        // The entry is read back from the adapter's list by position rather than taken from the
        // fileObject argument.
        FileEntity item = ((FileSelectAdapter) adapter).getFiles().get(position);
        viewModel.onClick(item);
    }

    @Override
    public void openDocument(File file) {
        OfficeBundle officeBundle = new OfficeBundle();
        // The "cloud" file type and the absolute path travel in the bundle alongside the File
        // itself.
        officeBundle.setFileType("cloud");
        officeBundle.setFilePath(file.getAbsolutePath());
        OfficeLauncher.open(this, file, officeBundle);
    }

    @Override
    public CloudSearchVM createViewModel() {
        return CloudSearchVM.create(this);
    }
}
