/*
 * Runs a file search as the user types and shows the matching records in a list with an
 * empty-state placeholder. The text watcher sends each non-empty query to SearchFragmentVM.
 * showList is the view callback that fills the adapter or shows the placeholder, and openDocument
 * launches the document viewer with a local or cloud flag. Keyboard state reported through
 * KeyboardUtils is kept in keyboardVisible, so the keyboard is hidden on leaving or opening a file
 * only when it is showing.
 */
package e.j.c.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quaritor.base.db.FileEntity;
import com.ls.common.office.OfficeBundle;
import com.ls.common.widget.refresh.PlaceViewStatusBean;
import com.ls.home.viewmodel.SearchFragmentVM;

import app.base.ui.BaseMvvmFragment;
import app.util.KeyboardUtils;
import app.common.listener.Subscribe;
import app.stats.Router;
import app.util.document.OfficeLauncher;
import app.stats.SimpleTextWatcher;
import com.feature.home.R;
import app.home.list.SimpleFileAdapter;
import app.file.contract.RenameContract;
import app.databinding.HomeSearchLayoutBinding;

import uikit.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseMvvmFragment<HomeSearchLayoutBinding, SearchFragmentVM> implements KeyboardUtils.Listener, RenameContract.RenameView {

    /**
     * The clear button is hidden first and shown again only for non-empty text, so emptying the
     * input hides the result list instead of searching for an empty string.
     */
    private SimpleTextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            binding.back.setVisibility(View.GONE);
            if (TextUtils.isEmpty(s)) {
                binding.refreshLayout.setVisibility(View.GONE);
            } else {
                binding.back.setVisibility(View.VISIBLE);
                viewModel.search(s.toString());
            }
        }
    };

    /**
     * Starts false and is changed only by onKeyboardStateChanged, after KeyboardUtils.register in
     * initView.
     */
    private boolean keyboardVisible = false;
    private SimpleFileAdapter adapter;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_search_layout;
    }

    private void slideInView(View view) {
        // Slides the view down from 200 pixels above its place to its resting position over 200
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -200f, 0f);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void initView() {
        // createViewModel and setupBinding run first, ahead of the listeners below that call
        // viewModel.
        createViewModel().setupBinding(this);
        // The adapter starts with an empty list, which showList later refills in place. It must
        // exist before it is attached and given a click listener below.
        this.adapter = new SimpleFileAdapter(new ArrayList());
        slideInView(binding.toolbar);
        DensityUtils.setBackgroundWithRadius(binding.content, R.color.search_content_background, DensityUtils.dp2px(requireContext(), 2.0f));
        binding.refreshLayout.setEnableRefresh(false);
        ArrayList<PlaceViewStatusBean> list = new ArrayList<>();
        // Registers the layout shown when setDataStatus reports DATA_EMPTY, as showList does for
        // an empty result.
        list.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.layout_search_empty));
        binding.refreshLayout.setPlaceLayout(list);
        binding.refreshLayout.setAdapter(adapter);
        binding.input.addTextChangedListener(searchTextWatcher);
        focusAndShowKeyboard(binding.input);
        binding.back.setOnClickListener(this::clearInput);
        binding.title.setOnClickListener(this::onBackClicked);
        adapter.setListener(this::onFileClicked);
        KeyboardUtils.register(getActivity(), this);
        binding.emptyState.setOnClickListener(this::onSearchCancelClicked);
    }

    private void clearInput(View view) {
        binding.input.setText("");
    }

    private void onBackClicked(View view) {
        exitSearch();
    }

    /**
     * Both the title and the empty-state view lead here. The keyboard is hidden first, but only if
     * it is reported as showing.
     */
    private void exitSearch() {
        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(requireContext(), binding.title.getWindowToken());
        }
        Router.route(getActivity(), Subscribe.class, false, this);
    }


    private void onFileClicked(int position) {
        // Position indexes the adapter's own list, which showList replaces wholesale on each
        // non-empty result.
        FileEntity entity = adapter.getFiles().get(position);
        viewModel.openFile(entity);
        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(requireContext(), binding.title.getWindowToken());
        }
    }

    private void onSearchCancelClicked(View view) {
        exitSearch();
    }

    private void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard 200 ms after focus is requested, so the input already holds focus
        // when the keyboard appears.
        editText.postDelayed(() -> imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS), 200);
    }

    @Override
    public void showList(List<FileEntity> list) {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        // A null or empty list still makes the layout visible, but with the empty placeholder. In
        // that case the adapter's previous items are left in place.
        if (list != null && list.size() != 0) {
            binding.refreshLayout.setBackgroundColor(DensityUtils.getColor(requireContext(), android.R.color.white));
            binding.refreshLayout.setDataStatus(false, null);
            adapter.getFiles().clear();
            adapter.getFiles().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        }
    }


    @Override
    public SearchFragmentVM createViewModel() {
        return SearchFragmentVM.create(this);
    }

    @Override
    public void onKeyboardStateChanged(boolean visible, int height) {
        this.keyboardVisible = visible;
    }

    @Override
    public void openDocument(File file, String storageType) {
        OfficeBundle bundle = new OfficeBundle();
        bundle.setFilePath(file.getAbsolutePath());
        // storageType "1" opens the file as local; any other value, null included, opens it as
        // cloud.
        if ("1".equals(storageType)) {
            bundle.setFileType("local");
        } else {
            bundle.setFileType("cloud");
        }
        OfficeLauncher.open(this, file, bundle);
    }
}
