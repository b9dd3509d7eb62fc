/*
 * Holds the feedback text and contact, which the layout edits through the two observable fields.
 * On submit it checks the text and sends both to the feedback model. A success toasts and tells
 * the view to close, and a failure tells the view to show its error. setupBinding has to run
 * first, since both outcomes call the view.
 */
package com.quaritor.setting.mvvm.feedback;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.config3.R;
import app.setting.feedback.SettingFeedbackContract;
import app.setting.feedback.SettingFeedbackModel;
import app.util.ToastUtils;

import java.util.HashMap;

/**
 * Feedback page: the two inputs are bound both ways; submit sends them to faq/add_feedback.
 */
public class FeedBackViewModel extends MvvmBaseViewModel<SettingFeedbackModel> {

    /**
     * Both fields start as empty strings, not null.
     */
    public final ObservableField<String> content = new ObservableField<>("");
    public final ObservableField<String> contact = new ObservableField<>("");

    private SettingFeedbackContract.View view;

    public FeedBackViewModel() {
        model = new SettingFeedbackModel();
    }

    @Override
    public void setupBinding(ViewCallback callback) {
        view = (SettingFeedbackContract.View) callback;
    }

    public void submit() {
        // Null, empty and blank text are all refused: "   " trims to empty, so only the hint toast
        // shows and no request is sent.
        if (TextUtils.isEmpty(content.get()) || content.get().trim().isEmpty()) {
            ToastUtils.showToast(R.string.feedback_empty);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content.get());
        // The contact is not checked, so an empty one is sent as it is.
        params.put("contact", contact.get());
        model.submitForm(params, new ResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                ToastUtils.showToast(R.string.feedback_success);
                view.onSubmitted();
            }

            @Override
            public void onError(Throwable throwable) {
                view.showError();
            }
        });
    }
}
