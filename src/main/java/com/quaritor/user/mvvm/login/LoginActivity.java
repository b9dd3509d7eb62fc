/*
 * Runs the login screen, offering phone number plus SMS code, QQ, or WeChat login, each gated on
 * an agreement checkbox. Text watchers keep phoneLength and codeLength current, so the login
 * button is enabled only for an 11-character number and a 6-character code. Sending codes and the
 * SMS and WeChat logins are delegated to LoginVM. QQ login runs in two SDK steps: the auth
 * callback stores the openid and token, then a user-info request adds avatar, nickname and sex
 * before LoginVM.loginWithQq is called. onLoggedIn closes the screen with RESULT_OK.
 */
package com.quaritor.user.mvvm.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.ui.BaseMvvmActivity;
import app.util.ContextUtils;
import app.util.KeyboardUtils;
import app.util.ToastUtils;
import app.logging.LogUtils;
import app.core.user.BR;
import app.core.user.R;
import app.user.binding.LoginBinding;
import app.user.login.LoginContract;
import app.dialog.DialogUtils;
import app.dialog2.AgreementSpan;
import app.share.QqAuthListener;
import app.share.QqSdk;
import app.share.OauthHelper;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.stats.SimpleTextWatcher;
import app.shared.common.util.Validator;
import app.shared.common.util.ViewShaker;
import uikit.DensityUtils;

import com.quaritor.user.widget.CountView;
import com.ls.common.bean.QQLoginReqData;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import e.d.a.l.Route;

import org.json.JSONObject;

@Route("login/activity")
public class LoginActivity extends BaseMvvmActivity<LoginBinding, LoginVM> implements KeyboardUtils.OnKeyboardChangedListener, LoginContract.LoginAccountView, CountView.CountClickListener {

    /**
     * These final fields are set from literals, which makes them constants that loginWith can use
     * as switch case labels; without final the switch does not compile.
     */
    private final String phoneLoginTag = "login_with_phone";
    private final String qqLoginTag = "login_with_qq";
    private final String wxLoginTag = "login_with_wx";
    /**
     * Filled in two steps: qqLoginListener sets openid and unionid, then qqUserInfoListener adds
     * avatar, nickname and sex and hands the object to the view model.
     */
    private QQLoginReqData qqLoginReqData;
    private int phoneLength;
    private int codeLength;

    private Tencent tencent;
    /**
     * Kept current by onKeyboardChanged, so root and login-button taps hide the soft keyboard only
     * when it is showing.
     */
    private boolean keyboardVisible;

    /**
     * Tapping the agreement text simulates a click on the checkbox, which runs onAgreementToggle.
     */
    private void onAgreementTextClick(View view) {
        binding.ivAgreement.performClick();
    }

    @Override
    public void onKeyboardChanged(boolean isVisible, int height) {
        keyboardVisible = isVisible;
    }

    private void onRootClick(View v) {
        if (keyboardVisible) {
            KeyboardUtils.hideSoftInput(this, v.getWindowToken());
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Checks lengths only, not content: 11 and 6 enable the button, while 11 and 5, or 12 and 6,
     * disable it.
     */
    private void updateLoginButton() {
        if (phoneLength == 11 && codeLength == 6) {
            binding.tvLogin.setEnabled(true);
        } else {
            binding.tvLogin.setEnabled(false);
        }
    }

    private void onClearClick(View v) {
        binding.etPhone.setText("");
    }

    private void onPhoneLoginClick(View v) {
        if (keyboardVisible) {
            KeyboardUtils.hideSoftInput(this, v.getWindowToken());
        }
        loginWith(phoneLoginTag);
    }

    /**
     * The selected state is the agreement flag that loginWith reads, and the image is swapped to
     * match it.
     */
    private void onAgreementToggle(View v) {
        if (binding.ivAgreement.isSelected()) {
            binding.ivAgreement.setSelected(false);
            binding.ivAgreement.setImageResource(R.drawable.ic_agreement_unchecked);
        } else {
            binding.ivAgreement.setSelected(true);
            binding.ivAgreement.setImageResource(R.drawable.ic_agreement_checked);
        }
    }

    private void onQqLoginClick(View v) {
        loginWith(qqLoginTag);
    }

    private void onWxLoginClick(View v) {
        loginWith(wxLoginTag);
    }

    /**
     * Offline, only a toast is shown and no code is requested. Online, the loading dialog is shown
     * and focus moves to the code field before LoginVM sends the code using the count view.
     */
    @Override
    public void onCountClick() {
        if (ContextUtils.isNetworkAvailable(this)) {
            DialogUtils.showLoadingFragment(getSupportFragmentManager());
            binding.etCode.requestFocus();
            viewModel.sendSmsCode(binding.countViewSendCode);
        } else {
            ToastUtils.showToast(R.string.network_unavailable);
        }
    }

    @Override
    public void loginWith(String loginTag) {
        // With the agreement unchecked, no login starts and the third-party row shakes instead. A
        // tag that matches no case does nothing.
        if (binding.ivAgreement.isSelected()) {
            // 登录
            switch (loginTag) {
                case phoneLoginTag:
                    ActionLogger.log("100008", "1", "click");
                    AnalyticsEvents.logEvent("login_number", "click");
                    viewModel.loginWithSms();
                    break;
                case qqLoginTag:
                    ActionLogger.log("100008", "3", "click");
                    AnalyticsEvents.logEvent("login_qq", "click");
                    // QQ login needs both the QQ app and a network. Each missing condition gets
                    // its own toast and no login call; otherwise the result comes back through
                    // qqLoginListener.
                    if (tencent.isQQInstalled(this)) {
                        if (ContextUtils.isNetworkAvailable(this)) {
                            tencent.login(this, "all", qqLoginListener);
                        } else {
                            ToastUtils.showToast(R.string.network_unavailable);
                        }
                    } else {
                        ToastUtils.showToast(R.string.qq_not_installed);
                    }
                    break;
                case wxLoginTag:
                    ActionLogger.log("100008", "2", "click");
                    AnalyticsEvents.logEvent("login_vx", "click");
                    viewModel.loginWithWechat();
                    break;
            }
        } else {
            ViewShaker.shake(binding.layoutThirdParty);
        }
    }

    /**
     * Removes the loading dialog and reports success to the caller through RESULT_OK.
     */
    @Override
    public void onLoggedIn() {
        DialogUtils.removeLoadingFragment(getSupportFragmentManager());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.user_activity_login, false, false);
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds this activity to the view model as its LoginAccountView and starts the keyboard
        // visibility callbacks that feed onKeyboardChanged.
        createViewModel().setupBinding(this);
        KeyboardUtils.registerListener(this, this);

        // Tapping empty space in the content view hides the keyboard.
        getWindow().findViewById(android.R.id.content).setOnClickListener(this::onRootClick);
        binding.ivBack.setOnClickListener(this::onBackClick);

        binding.countViewSendCode.setCountListener(this);

        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                phoneLength = phone.length();
                // The send-code style is reset on every edit and made active again only when
                // Validator accepts the number, so an edit that breaks the number dims it. An
                // empty field also hides the clear icon.
                binding.countViewSendCode.setStyle(false);
                if (TextUtils.isEmpty(phone)) {
                    binding.ivClearPhone.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivClearPhone.setVisibility(View.VISIBLE);
                    if (Validator.isPhoneNumber(phone)) {
                        binding.countViewSendCode.setStyle(true);
                    }
                }
                updateLoginButton();
            }
        });

        binding.ivClearPhone.setOnClickListener(this::onClearClick);

        binding.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                codeLength = code.length();
                updateLoginButton();
            }
        });


        binding.tvLogin.setOnClickListener(this::onPhoneLoginClick);
        binding.ivAgreement.setOnClickListener(this::onAgreementToggle);

        binding.ivThirdLoginQq.setOnClickListener(this::onQqLoginClick);
        binding.ivThirdLoginWechat.setOnClickListener(this::onWxLoginClick);

        // Builds the prefix, the user-protocol link, the joining text and the privacy link; each
        // link gets an AgreementSpan with its tag and the link color.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.login_agreement_prefix));
        appendLink(builder, getString(R.string.user_protocol), "tag_protocol");
        builder.append(getString(R.string.agreement_and));
        appendLink(builder, getString(R.string.privacy_policy), "tag_privacy");
        binding.tvAgreement.setHighlightColor(DensityUtils.getColor(this, android.R.color.white));
        // LinkMovementMethod passes taps on the text to clickable spans, and the white highlight
        // color is what a tapped link shows.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(builder);
        binding.tvAgreement.setOnClickListener(this::onAgreementTextClick);


        qqLoginReqData = new QQLoginReqData();
        // loginWith calls tencent directly, so the QQ path relies on this assignment having run.
        tencent = QqSdk.getInstance(this).getTencent();

        ActionLogger.log("100008", "", "show");
        AnalyticsEvents.logEvent("login", "show");
    }

    @Override
    public LoginVM createViewModel() {
        return LoginVM.obtainViewModel(this);
    }

    private void appendLink(SpannableStringBuilder builder, String text, String tag) {
        builder.append(text);
        // The spans start where the appended text begins. If the builder held 10 chars and text
        // has 4, the length after append is 14, so both spans cover 10 to 14. EXCLUSIVE_EXCLUSIVE
        // keeps text appended later, such as the joining text, outside the span.
        builder.setSpan(new AgreementSpan(tag), builder.length() - text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(DensityUtils.getColor(this, R.color.agreement_link)),
                builder.length() - text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        OauthHelper.getInstance().onActivityResult(LoginActivity.this, requestCode, resultCode, intent);
        // Tencent.onActivityResultData hands the QQ result to qqLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, intent, qqLoginListener);
    }

    @Override
    public void onDestroy() {
        // Logs the close events before the base teardown runs.
        ActionLogger.log("100008", "", "close");
        AnalyticsEvents.logEvent("login", "close");
        super.onDestroy();
    }


    /**
     * The loading dialog is shown before parsing and stays up through the user-info request.
     * openid, expires_in and access_token are required, so a missing one throws into the catch,
     * which removes the dialog and shows the failure toast. unionid is optional and defaults to an
     * empty string.
     */
    private final QqAuthListener qqLoginListener = new QqAuthListener() {
        @Override
        public void onAuthSuccess(JSONObject response) {
            super.onAuthSuccess(response);
            LogUtils.log("QQ", "QQ登陆回调成功");

            DialogUtils.showLoadingFragment(getSupportFragmentManager());

            try {
                String openId = response.getString("openid");
                qqLoginReqData.setOpenId(openId);
                String unionId = response.optString("unionid", "");
                qqLoginReqData.setUnionId(unionId);
                long expiresIn = response.getLong("expires_in");
                String token = response.getString("access_token");
                // expires_in is read as a long and passed to the SDK as its decimal string.
                tencent.setAccessToken(token, String.valueOf(expiresIn));
                tencent.setOpenId(openId);
                // The user-info request uses the QQ token just set, so these setters must run
                // first.
                UserInfo info = new UserInfo(LoginActivity.this, tencent.getQQToken());
                info.getUserInfo(qqUserInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.removeLoadingFragment(getSupportFragmentManager());
                ToastUtils.showToast(R.string.qq_login_failed);
            }
        }

        @Override
        public void onError(UiError uiError) {
            super.onError(uiError);
            LogUtils.log("QQ", "QQ登陆失败:" + uiError.errorDetail);
        }

    };

    private final QqAuthListener qqUserInfoListener = new QqAuthListener() {
        // Avatar, nickname and gender are all required. A missing key lands in the catch, which
        // removes the loading dialog left by qqLoginListener and shows the failure toast.
        @Override
        public void onAuthSuccess(JSONObject response) {
            super.onAuthSuccess(response);
            try {
                String imgUrl = response.getString("figureurl_qq_2");
                qqLoginReqData.setHeadImgUrl(imgUrl);
                String name = response.getString("nickname");
                qqLoginReqData.setNickname(name);
                String gender = response.getString("gender");
                int sex;
                // The gender string is compared with two fixed values, giving 1 or 2; any other
                // value, including an empty one, gives 0.
                if (gender.equals("男")) {
                    sex = 1;
                } else if (gender.equals("女")) {
                    sex = 2;
                } else {
                    sex = 0;
                }
                qqLoginReqData.setSex(sex);
                // The completed data is stored in qqLoginData before loginWithQq is called, so it
                // is in place when that call starts.
                viewModel.qqLoginData.set(qqLoginReqData);
                viewModel.loginWithQq();
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.removeLoadingFragment(getSupportFragmentManager());
                ToastUtils.showToast(R.string.qq_login_failed);
            }
        }
    };
}
