package app.setting.feedback;

import com.quaritor.base.network.beans.BaseResponse;

import app.base.rx.ResultCallback;
import app.base.rx.RxManager;
import app.config3.ApiService;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import io.reactivex.rxjava3.core.Observable;
import net.jalvotec.ErrorSubscriber;

import java.util.HashMap;

/**
 * 建议 model
 */
public class SettingFeedbackModel extends RxManager implements SettingFeedbackContract.Model{

    /**
     * Sends the feedback request at once: the transformer subscribes, so the caller must not
     * subscribe again. Errors are routed to the callback through an ErrorSubscriber owned by this
     * RxManager.
     */
    @Override
    public Observable<BaseResponse<Object>> submitForm(HashMap<String, String> map, ResultCallback<BaseResponse<Object>> callback) {
        return ApiRepository.getInstance().getFaqConfig()
                .getService(ApiService.class)
                .addFeedback(map)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(this, callback)));
    }

}
