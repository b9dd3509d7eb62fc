/*
 * Runs login for a view that must be a LoginActivity. Each login path that succeeds ends in
 * loadUserWithToken, which stores the token in UserSession, fetches the profile and calls the
 * view's onLoggedIn, while a failed login status clears the session's user info. WeChat login has
 * three steps: a server-supplied auth url, an SDK auth callback, and a code exchange. setupBinding
 * must run before any call that uses the view, because network checks and the loading dialog cast
 * it to Context and LoginActivity, and onDestroy clears it again.
 */
package com.quaritor.user.mvvm.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.base.rx.ResultCallback;
import app.base.ui.ViewCallback;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.logging.LogUtils;
import app.user.config.BindingIds;
import app.user.login.LoginContract;
import app.user.login.LoginRepository;
import app.lib.utils.text.StringUtils;
import app.dialog.DialogUtils;
import app.office.shared.util.AppViewModelFactory;
import app.stats.UserSession;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.framework.network.errorhandler.ExceptionHandle;
import com.quaritor.user.bean.LoginBean;
import com.quaritor.user.widget.CountView;
import com.ls.common.bean.QQLoginReqData;
import com.ls.common.bean.UserBean;
import app.share.ShareAuthCallback;
import app.share.WxAuth;
import app.share.WxSdk;

import org.jetbrains.annotations.NotNull;

/**
 * Login screen view model: SMS, QQ and WeChat login; the token and the profile then go into the
 * session.
 */
public class LoginVM extends MvvmBaseViewModel<LoginRepository> implements LoginContract.LoginView<LoginContract.LoginAccountView> {

    /**
     * Set by setupBinding and cleared on destroy. Several methods cast it to Context or
     * LoginActivity, so it must be an activity of that type while logins run.
     */
    private LoginContract.LoginAccountView view;
    /**
     * Two-way bound inputs: phone is read by sendSmsCode and loginWithSms, and code only by
     * loginWithSms.
     */
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<String> code = new ObservableField<>();
    /**
     * Must be filled before loginWithQq, which sends nothing while it is null.
     */
    public ObservableField<QQLoginReqData> qqLoginData = new ObservableField<>();

    /**
     * Each instance gets its own LoginRepository as the model inherited from MvvmBaseViewModel.
     */
    public LoginVM() {
        model = new LoginRepository();
    }

    /**
     * Second WeChat step: the state taken from the server's url is passed to the SDK auth request.
     * The SDK returns a code together with that state, and both go to loginWithWechatCode. Auth
     * errors are only logged.
     */
    private void requestWechatAuth(String url) {
        String state = extractStateParam(url);
        WxAuth.getInstance().requestAuth(state, new ShareAuthCallback() {
            @Override
            public void onSuccess(String code, String state) {
                loginWithWechatCode(code, state);
            }

            @Override
            public void onAuthError(int error, String message) {
                LogUtils.info("微信", "微信唤起失败:" + error + message);
            }
        });
    }

    /**
     * Returns the instance kept in the owner's ViewModelStore, so repeated calls with the same
     * owner share one LoginVM.
     */
    public static LoginVM obtainViewModel(ViewModelStoreOwner activity) {
        return new ViewModelProvider(activity, new AppViewModelFactory()).get(LoginVM.class);
    }

    /**
     * Needs view to be a live LoginActivity, since the fragment manager comes from it.
     */
    private void dismissLoadingDialog() {
        DialogUtils.removeLoadingFragment(getLoginActivity().getSupportFragmentManager());
    }

    private LoginActivity getLoginActivity() {
        return (LoginActivity) view;
    }

    /** Returns the value of the "state" query parameter of the given url, cut before any '#'. */
    private String extractStateParam(String url) {
        // Scans the text after the first '?', or the whole string when there is none because
        // indexOf gives -1. Example: "page?a=1&state=ab#top" splits into "a=1" and "state=ab#top";
        // the value "ab#top" contains '#', so "ab" is returned. With no state pair the result is
        // "".
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        for (String param : url.substring(url.indexOf("?") + 1).split("&")) {
            if (!StringUtils.isEmpty(param) && param.startsWith("state=")) {
                String value = param.split("=")[1];
                return !StringUtils.isEmpty(value) && value.contains("#") ? value.split("#")[0] : value;
            }
        }
        return "";
    }

    /**
     * Only errors wrapped as ExceptionHandle.ResponeThrowable show their message; any other
     * throwable shows nothing.
     */
    private void showErrorToast(Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            ToastUtils.showToast(((ExceptionHandle.ResponeThrowable) e).message);
        }
    }

    /**
     * Does not open the loading dialog itself, yet closes it on both failure paths.
     */
    @Override
    public void loginWithQq() {
        QQLoginReqData qqLoginData = this.qqLoginData.get();
        if (qqLoginData == null) {
            return;
        }

        model.loginByQq(qqLoginData, new ResultCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onError(Throwable throwable) {
                LogUtils.info("登陆", "QQ Login fail:" + throwable.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse<LoginBean> loginBeanBaseResponse) {
                LogUtils.info("登陆", "QQ LoginSuccess");
                // A null response and a false login status both count as failure; the session's
                // user info is then cleared.
                if (loginBeanBaseResponse != null && loginBeanBaseResponse.getData().isLoginStatus()) {
                    // On a successful login the token goes on to the profile request, and the
                    // dialog is closed by the view's onLoggedIn rather than dismissLoadingDialog.
                    loadUserWithToken(loginBeanBaseResponse.getData().getToken());
                } else {
                    dismissLoadingDialog();
                    UserSession.getInstance().clearUserInfo();
                }
            }
        });
    }

    /**
     * The token is stored in the session before the profile is fetched and removed again on error,
     * so a failed fetch leaves no token behind. A null or empty token does nothing at all.
     */
    @Override
    public void loadUserWithToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            UserSession.getInstance().setToken(token);
            model.fetchUserInfo(token, new ResultCallback<BaseResponse<UserBean>>() {
                @Override
                public void onError(Throwable throwable) {
                    LogUtils.info("获取用户信息失败:", throwable.getMessage());
                    UserSession.getInstance().clearToken();
                    dismissLoadingDialog();
                    showErrorToast(throwable);
                }

                @Override
                public void onSuccess(BaseResponse<UserBean> userBeanBaseResponse) {
                    LogUtils.info("获取用户信息成功：", userBeanBaseResponse.getData().getNickname());
                    // The profile goes into the session before onLoggedIn, so the view sees the
                    // full session when it reacts.
                    UserSession.getInstance().setUserInfo(userBeanBaseResponse.getData());
                    view.onLoggedIn();
                }
            });
        }
    }

    /**
     * The countdown starts only after the server confirms the send, and CountView starts it only
     * when it is in its clickable state. Errors toast the raw exception message rather than going
     * through showErrorToast.
     */
    @Override
    public void sendSmsCode(CountView countView) {
        model.sendSmsCode(phone.get(), "10", new ResultCallback<BaseResponse<Boolean>>() {
            @Override
            public void onError(Throwable throwable) {
                LogUtils.info("登陆", "验证码发送失败");
                dismissLoadingDialog();
                ToastUtils.showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(BaseResponse<Boolean> booleanBaseResponse) {
                LogUtils.info("登陆", "验证码发送成功");
                countView.startCountdown();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Final WeChat step: exchanges the SDK's code and state for a login. On success the token goes
     * to loadUserWithToken; on a failed status only the user info is cleared, with no toast.
     */
    @Override
    public void loginWithWechatCode(String code, String state) {
        model.loginByWechat(code, state, new ResultCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onError(Throwable throwable) {
                // Failures here are logged and shown as a toast; no dialog is open on this path.
                LogUtils.info("微信", "微信 Login fail:" + throwable.getMessage());
                showErrorToast(throwable);
            }

            @Override
            public void onSuccess(BaseResponse<LoginBean> loginBeanBaseResponse) {
                LogUtils.info("微信", "微信 LoginSuccess");
                if (loginBeanBaseResponse != null && loginBeanBaseResponse.getData().isLoginStatus()) {
                    loadUserWithToken(loginBeanBaseResponse.getData().getToken());
                } else {
                    UserSession.getInstance().clearUserInfo();
                }
            }
        });
    }

    @Override
    public void loginWithSms() {
        // view is cast to Context for this check, so setupBinding must have run. Without a
        // connection only a toast is shown and no request is made.
        if (ContextUtils.isNetworkConnected((Context) view)) {
            // Every path of this login must remove this dialog: on error or a failed status
            // through dismissLoadingDialog, and on success through the token flow.
            DialogUtils.showLoadingFragment(getLoginActivity().getSupportFragmentManager());
            model.loginBySms(phone.get(), code.get(), new ResultCallback<BaseResponse<LoginBean>>() {
                @Override
                public void onError(Throwable throwable) {
                    dismissLoadingDialog();
                    showErrorToast(throwable);
                }

                @Override
                public void onSuccess(BaseResponse<LoginBean> loginBeanBaseResponse) {
                    // Same success rule as the QQ and WeChat paths: a non-null response whose data
                    // reports a logged-in status.
                    if (loginBeanBaseResponse != null && loginBeanBaseResponse.getData().isLoginStatus()) {
                        loadUserWithToken(loginBeanBaseResponse.getData().getToken());
                    } else {
                        dismissLoadingDialog();
                        UserSession.getInstance().clearUserInfo();
                    }
                }
            });
        } else {
            ToastUtils.showToastRes(BindingIds.Strings.NETWORK_ERROR);
        }
    }

    /**
     * A callback of another type throws ClassCastException here.
     */
    @Override
    public void setupBinding(ViewCallback viewCallback) {
        view = (LoginContract.LoginAccountView) viewCallback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // After destroy, each method that casts or reads view gets null.
        view = null;
    }

    /**
     * First WeChat step: after the network and installation checks, asks the server for an auth
     * url and hands a non-empty url to requestWechatAuth. An empty url ends the flow without any
     * message.
     */
    @Override
    public void loginWithWechat() {
        if (!ContextUtils.isNetworkConnected((Context) view)) {
            ToastUtils.showToastRes(BindingIds.Strings.NETWORK_ERROR);
        } else {
            if (WxSdk.getInstance((Context) view).isWeChatInstalled()) {
                model.requestWechatLogin(new ResultCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.info("微信", "微信授权接口失败:" + throwable.getMessage());
                        showErrorToast(throwable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        LogUtils.info("微信", "微信授权接口成功:" + data.getData());
                        String result = data.getData();
                        if (!TextUtils.isEmpty(result)) {
                            requestWechatAuth(result);
                        }
                    }

                });

            } else {
                ToastUtils.showToastRes(BindingIds.Strings.WECHAT_NOT_INSTALLED);
            }
        }
    }
}
