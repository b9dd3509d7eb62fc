package app.user.login;

import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.user.bean.LoginBean;
import com.quaritor.user.widget.CountView;
import com.ls.common.bean.QQLoginReqData;
import com.ls.common.bean.UserBean;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Groups the login screen callbacks with the API contract that LoginRepository implements.
 */
public class LoginContract {

    /**
     * The type parameter T is declared but never used by any method here.
     */
    public interface LoginView<T extends ViewCallback> {
        void loginWithQq();
        void loginWithSms();


        void loadUserWithToken(String token);

        /**
         * Asks the server to send an SMS code, then runs the CountView's countdown.
         */
        void sendSmsCode(CountView countView);

        /**
         * Logs in with the code and state that WeChat's authorization returned.
         */
        void loginWithWechatCode(String code, String state);

        void loginWithWechat();

    }

    public interface LoginAccountView extends ViewCallback {
        void loginWith(String loginTag);
        void onLoggedIn();
    }

    /**
     * 登录模块：包含短信登录、第三方登录（微信、QQ）
     */
    public interface LoginApi {

        /**
         * Every call returns the request observable and also reports through the given callback.
         */
        Observable<BaseResponse<LoginBean>> loginBySms(
                String phone,
                String smsCode,
                ResultCallback<BaseResponse<LoginBean>> callback);


        /**
         * The SMS type is forwarded unchanged.
         */
        Observable<BaseResponse<Boolean>> sendSmsCode(
                String phone,
                String type,
                ResultCallback<BaseResponse<Boolean>> callback);

        /**
         * Takes no phone number; the implementation sends the fixed value "1".
         */
        Observable<BaseResponse<String>> requestWechatLogin(ResultCallback<BaseResponse<String>> callback);
        /**
         * 微信登录：通过微信返回的 code 与 state 进行回调登录，返回用户信息。
         *
         * @param code  微信授权返回的 code
         * @param state 微信授权返回的 state
         */
        Observable<BaseResponse<LoginBean>> loginByWechat(
                String code,
                String state,
                ResultCallback<BaseResponse<LoginBean>> callback);

        /**
         * QQ 登录：使用 QQ 登录信息进行登录。
         *
         * @param req QQ 登录请求体，包括用户的 openId、昵称、头像等信息
         */
        Observable<BaseResponse<LoginBean>> loginByQq(
                QQLoginReqData req,
                ResultCallback<BaseResponse<LoginBean>> callback);



        /**
         * 获取用户信息。
         */
        Observable<BaseResponse<UserBean>> fetchUserInfo(
                String token,
                ResultCallback<BaseResponse<UserBean>> callback);


    }
}
