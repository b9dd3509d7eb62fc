/*
 * Implements the login API by building request parameters and calling the passport service's
 * LoginApi, obtained through ApiRepository. Every method returns the service Observable after
 * composing it with RxTransformers.transformResponseWith. That transformer is given an
 * ErrorSubscriber built from this RxManager and the caller's callback. SMS login and QQ login pack
 * their inputs into a string map along with fixed type values. WeChat login passes the
 * authorization code and state as a map, and the user info lookup passes only a token.
 */
package app.user.login;

import android.text.TextUtils;

import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.user.bean.LoginBean;
import com.ls.common.bean.QQLoginReqData;
import com.ls.common.bean.UserBean;

import app.base.rx.ResultCallback;
import app.base.rx.RxManager;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import net.jalvotec.ErrorSubscriber;
import app.user.api.LoginApi;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginRepository extends RxManager implements LoginContract.LoginApi {

    /**
     * Returns a unless it is null or empty; for example ("", "x") gives "x", and (null, null)
     * gives null.
     */
    private String firstNonEmpty(String a, String b) {
        return TextUtils.isEmpty(a) ? b : a;
    }

    @Override
    public Observable<BaseResponse<LoginBean>> loginBySms(
            String phone, String smsCode,
            ResultCallback<BaseResponse<LoginBean>> callback) {
        // Unlike sendSmsCode, where the caller passes the type, this request always sends smsType
        // "10" along with source "1" and userType "4".
        Map<String, String> params = new HashMap<>();
        // 手机号
        params.put("phone", phone);
        // 短信验证码
        params.put("smsCode", smsCode);
        // 平台标识
        params.put("source", "1");
        // 短信类型
        params.put("smsType", "10");
        // 用户类型
        params.put("userType", "4");

        return ApiRepository.getInstance()
                .getPassportConfig()
                .getService(LoginApi.class)

                .login(params)
                .compose(RxTransformers.transformResponseWith(
                        new ErrorSubscriber<BaseResponse<LoginBean>>(this, callback)));
    }

    @Override
    public Observable<BaseResponse<Boolean>> sendSmsCode(
            String phone,
            String type,
            ResultCallback<BaseResponse<Boolean>> callback
    ) {
        return ApiRepository.getInstance()
                .getPassportConfig()
                .getService(LoginApi.class)
                .sendSmsCode(phone, type)
                .compose(RxTransformers.transformResponseWith(
                        new ErrorSubscriber<BaseResponse<Boolean>>(this, callback)
                ));
    }

    @Override
    public Observable<BaseResponse<String>> requestWechatLogin(
            ResultCallback<BaseResponse<String>> callback
    ) {
        // The caller supplies only the callback; the service always gets the fixed argument "1".
        return ApiRepository.getInstance()
                .getPassportConfig()
                .getService(LoginApi.class)
                .wechatLogin("1")
                .compose(RxTransformers.transformResponseWith(
                        new ErrorSubscriber<BaseResponse<String>>(this, callback)
                ));
    }

    @Override
    public Observable<BaseResponse<LoginBean>> loginByWechat(
            String code, String state,
            ResultCallback<BaseResponse<LoginBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // The code and state go to wechatCallback unchanged; a null value is still put into the
        // map.
        params.put("code", code);
        params.put("state", state);
        return ApiRepository.getInstance()
                .getPassportConfig()
                .getService(LoginApi.class)
                .wechatCallback(params)
                .compose(RxTransformers.transformResponseWith(
                        new ErrorSubscriber<BaseResponse<LoginBean>>(this, callback)));
    }

    @Override
    public Observable<BaseResponse<LoginBean>> loginByQq(QQLoginReqData req, ResultCallback<BaseResponse<LoginBean>> callback) {
        Map<String, String> params = new HashMap<>();

        // req must not be null, because its getters are called directly.
        params.put("openId", req.getOpenId());
        // QQ logins send userType "0", whereas SMS logins send "4".
        params.put("userType", "0");
        // sex is sent as its String.valueOf form.
        params.put("sex", String.valueOf(req.getSex()));
        params.put("nickname", req.getNickname());
        params.put("headImgUrl", req.getHeadImgUrl());
        // 没有 unionId 时以 openId 代替
        params.put("unionId", firstNonEmpty(req.getUnionId(), req.getOpenId()));

        return ApiRepository.getInstance()
                .getPassportConfig()
                .getService(LoginApi.class)
                .qqLogin(params)
                .compose(RxTransformers.transformResponseWith(
                        new ErrorSubscriber<BaseResponse<LoginBean>>(this, callback)));

    }



    @Override
    public Observable<BaseResponse<UserBean>> fetchUserInfo(
            String token,
            ResultCallback<BaseResponse<UserBean>> callback
    ) {
        // Only the token is sent; the service's checkToken call answers with the user's details.
        return ApiRepository.getInstance()
                .getPassportConfig()
                .getService(LoginApi.class)
                .checkToken(token)
                .compose(RxTransformers.transformResponseWith(
                        new ErrorSubscriber<BaseResponse<UserBean>>(this, callback)
                ));
    }


}
