/*
 * Abstract search screen: subclasses supply the view model, set adapter in setupResultList and
 * handle onSearchExit. initView runs setupResultList before the refresh layout takes the adapter,
 * then slides the panel in, focuses the input and opens the keyboard. Each text change either
 * hides the results for empty input or forwards the text to viewModel.search, and the close and
 * confirm taps hide the keyboard if it is up, then call onSearchExit.
 */
package app.ui.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.common.fragment.search.CommonSearchVM;
import com.ls.common.widget.refresh.PlaceViewStatusBean;

import app.common2.AppResources;
import app.base.ui.BaseMvvmFragment;
import app.binding.CommonHomeSearchLayoutBinding;
import app.stats.SimpleTextWatcher;
import app.util.KeyboardUtils;

import uikit.DensityUtils;

import java.util.ArrayList;

public abstract class SearchFragment<T extends CommonSearchVM> extends BaseMvvmFragment<CommonHomeSearchLayoutBinding, T> implements
        KeyboardUtils.KeyboardVisibilityListener {
    /**
     * Updated by the keyboard listener; hideKeyboard asks the input method to hide only when this
     * is true.
     */
    private boolean keyboardVisible = false;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutResources.fragment_search;
    }

    @Override
    public void initView() {
        // Must come first, because the adapter it sets is handed to refreshLayout below and would
        // otherwise be null.
        setupResultList();
        slideInFromTop(binding.container);
        DensityUtils.setRoundBackground(binding.toolbar, AppResources.ResColor.search_bar_bg, DensityUtils.dp2px(requireContext(), 2.0F));

        binding.refreshLayout.setEnableRefresh(false);
        // Only the empty-data state gets a custom layout, layout_search_empty.
        ArrayList<PlaceViewStatusBean> status = new ArrayList<>();
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, AppResources.LayoutResources.layout_search_empty));
        binding.refreshLayout.setPlaceLayout(status);
        binding.refreshLayout.setAdapter(adapter);

        binding.searchInput.addTextChangedListener(textWatcher);
        focusAndShowKeyboard(binding.searchInput);

        binding.icon.setOnClickListener(this::clearInput);
        binding.title.setOnClickListener(this::onCloseClick);
        // Registered with the activity so keyboardVisible follows the keyboard.
        KeyboardUtils.registerKeyboardListener(getActivity(), this);
        binding.content.setOnClickListener(this::onConfirmClick);
    }

    public abstract void onSearchExit();

    @Override
    public abstract T createViewModel();

    /**
     * Set by setupResultList before initView passes it to refreshLayout.
     */
    public RecyclerView.Adapter adapter;
    public abstract void setupResultList();

    private void slideInFromTop(View view) {
        // Starts 200 px above its place and moves down over 200 ms.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationY", -200f, 0f);
        slideIn.setDuration(200);
        slideIn.start();
    }

    private void hideKeyboard() {
        if (keyboardVisible) {
            KeyboardUtils.hideSoftInput(requireContext(), binding.title.getWindowToken());
        }
        onSearchExit();
    }

    private void clearInput(View v) {
        binding.searchInput.setText("");
    }

    private void onCloseClick(View v) {
        hideKeyboard();
    }

    private void onConfirmClick(View v) {
        hideKeyboard();
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs 200 ms after focus is requested; toggleSoftInput flips keyboard visibility, so it
        // shows the keyboard when it is hidden.
        editText.postDelayed(() -> {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 200);
    }

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Hidden first and shown again only for non-empty text, so the clear icon appears
            // exactly when there is input.
            binding.icon.setVisibility(View.GONE);
            if (TextUtils.isEmpty(editable)) {
                binding.refreshLayout.setVisibility(View.GONE);
            } else {
                binding.icon.setVisibility(View.VISIBLE);
                viewModel.search(editable.toString());
            }
        }

    };

    @Override
    public void onKeyboardVisibilityChanged(boolean visible, int keyboardHeight) {
        keyboardVisible = visible;
    }
}
