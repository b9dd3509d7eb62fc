/*
 * Hosts the feedback form: it sets the page layout, builds its FeedBackViewModel, binds the view
 * model as the layout variable and wires the submit button. The view model reports back through
 * showError, which toasts a failure, and onSubmitted, which closes the page.
 */
package com.quaritor.setting.mvvm.feedback;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseMvvmActivity;
import app.config.databinding.SettingActivityFeedbackBinding;
import app.config3.BindingIds;
import app.config3.R;
import app.setting.feedback.SettingFeedbackContract;
import app.util.ToastUtils;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseMvvmActivity<SettingActivityFeedbackBinding, FeedBackViewModel>
        implements SettingFeedbackContract.View {

    @Override
    public void initLayout() {
        configurePage(R.layout.setting_activity_feedback, true, true);
    }

    @Override
    public FeedBackViewModel createViewModel() {
        // NewInstanceFactory builds through the public no-argument constructor, which
        // FeedBackViewModel has.
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(FeedBackViewModel.class);
    }

    @Override
    public int getBindingVariable() {
        return BindingIds.viewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.feedback_title));
        // Must run before any click reaches submit, since submit's callbacks call this view.
        viewModel.setupBinding(this);
        binding.submitButton.setOnClickListener(v -> viewModel.submit());
    }

    @Override
    public void showError() {
        ToastUtils.showToast(R.string.feedback_failed);
    }

    /**
     * The request is over and was kept: the page closes.
     */
    @Override
    public void onSubmitted() {
        finish();
    }
}
