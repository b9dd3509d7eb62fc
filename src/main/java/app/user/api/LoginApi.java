package app.user.api;

import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.user.bean.LoginBean;
import com.ls.common.bean.UserBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录界面接口
 */
public interface LoginApi {

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("sms/send_code")
    Observable<BaseResponse<Boolean>> sendSmsCode(@Field("tel") String phone, @Field("type") String type);

    /**
     * 手机号登录
     */
    @POST("v1/login/")
    Observable<BaseResponse<LoginBean>> login(@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取登录凭证code
     */
    @FormUrlEncoded
    @POST("/v1/login/wechat")
    Observable<BaseResponse<String>> wechatLogin(@Field("loginSource") String source);

    /**
     * 微信回调
     */
    @POST("/v1/login/callback_wechat")
    Observable<BaseResponse<LoginBean>> wechatCallback(@retrofit2.http.Body Map<String, String> params);

    /**
     * QQ登录
     */
    @POST("/v1/login/qq_by_app")
    Observable<BaseResponse<LoginBean>> qqLogin(@retrofit2.http.Body Map<String, String> params);

    /**
     * 检验token
     */
    @GET("/user/check_token")
    Observable<BaseResponse<UserBean>> checkToken(@Query("aToken") String token);

}
