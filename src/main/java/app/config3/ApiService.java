/*
 * Retrofit turns each method into a POST returning a BaseResponse inside an RxJava Observable.
 * addFeedback serializes its map as the request body, and the paths without a leading slash
 * resolve relative to the base URL's path.
 */
package app.config3;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.widget.update.VersionBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Request paths; each call returns an Observable wrapping a BaseResponse.
 */
public interface ApiService {

    @POST("/user/logout")
    Observable<BaseResponse<Object>> logout();


    @POST("faq/add_feedback")
    Observable<BaseResponse<Object>> addFeedback(@Body Map params);


    @POST("setup/version")
    Observable<BaseResponse<VersionBean>> checkVersion();
}
