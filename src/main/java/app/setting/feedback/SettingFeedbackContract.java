package app.setting.feedback;

import com.quaritor.base.network.beans.BaseResponse;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

/**
 * Groups the model, callback and view interfaces used by the feedback screen.
 */
public class SettingFeedbackContract {

    public interface Model {

        Observable<BaseResponse<Object>> submitForm(HashMap<String, String> params,
                                               ResultCallback<BaseResponse<Object>> callback);
    }

    public interface Callback {

        void onRefresh();
    }

    /**
     * View side of the feedback screen: told when the feedback was sent or failed.
     */
    public interface View extends ViewCallback {
        void showError();

        void onSubmitted();
    }

}
