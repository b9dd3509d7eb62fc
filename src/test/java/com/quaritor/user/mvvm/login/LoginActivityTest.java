/*
 * Each test opens the login screen from the home screen's me tab with an empty session. It then
 * plays the user through SMS, QQ or WeChat login while the passport and office stub servers
 * answer. Success is judged in assertLoggedIn: the screen finishes with RESULT_OK, the session,
 * the stored token and the server agree, and handing the result back to the home screen updates
 * the me tab. Failure cases check for a toast, a dismissed loading dialog and a screen that stays
 * open. The database is closed after each test so the next one opens a fresh instance.
 */
package com.quaritor.user.mvvm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ls.common.bean.UserBean;
import com.ls.home.activity.HomeMainActivity;
import com.ls.office.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.core.user.R;
import app.file.db.FileDatabase;
import app.setting.update.SettingFragment;
import app.stats.UserSession;
import app.util.MmkvUtils;
import stubserver.Http;
import stubserver.StubServers;

/** The login screen, used as a user uses it, against the Passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The home screen the login is started from; assertLoggedIn hands the login result back to it.
     */
    private HomeMainActivity main;
    private SettingFragment me;
    /**
     * Kept so the result can be delivered back against the same started intent.
     */
    private Intent loginIntent;
    /**
     * Replaced in anotherUserAfterLogoutIsSentWithTheirToken when a second login screen is opened.
     */
    private LoginActivity login;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class, so server state such as sign-ins and SMS codes persists
        // between tests; each test uses its own phone number.
        StubServers.start();
    }

    /** Opens the login screen as a user does: the me tab's user row, started for a result. */
    @Before
    public void setUp() {
        // Emptying the session first makes every test start logged out, so the user row opens the
        // login screen.
        UserSession.getInstance().clearToken();
        UserSession.getInstance().clearUserInfo();
        main = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        // Index 2 is the me tab. Idling lets the switch attach its fragment before main.fragments
        // is read.
        main.binding.tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        me = (SettingFragment) main.fragments.get(2);
        me.binding.userRow.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Request code 10 is the one the home screen uses for login, and the result must come back
        // under it.
        assertEquals(10, started.requestCode);
        loginIntent = started.intent;
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
    }

    @After
    public void tearDown() {
        FileDatabase.getDatabase().close();
        // Closing and forgetting the instance makes the next test's getDatabase open a new one.
        FileDatabase.clearInstances();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with 20 ms sleeps, about six seconds. Running the main looper
        // each round delivers callbacks that background threads posted. It does not fail on
        // timeout, so the assertion that follows reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever the final answer posted, and it also runs when done was true
        // from the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String phone, String code) {
        login.binding.etPhone.setText(phone);
        login.binding.etCode.setText(code);
    }

    private void assertLoggedIn(String nickname) {
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserBean user = UserSession.getInstance().getUserInfo();
        assertEquals(nickname, user.getNickname());
        // The token must also be saved in MMKV under "key_token".
        assertEquals(UserSession.getInstance().getToken(), MmkvUtils.getString("key_token", ""));
        // The passport server must hold the same token as signed in.
        assertTrue(StubServers.passport().isSignedIn(UserSession.getInstance().getToken()));
        // Back on the main screen the tabs are told, and the me tab shows the user.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        // Idling runs the home screen's result handling before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The row's text view id comes from the app module's R, not this module's.
        TextView name = me.binding.userRow.findViewById(app.R.id.tv_default_text_iRT);
        assertEquals(nickname, name.getText().toString());
    }

    @Test
    public void phoneAndSmsCodeLogsIn() throws Exception {
        // An invalid number leaves "get code" inactive: nothing is sent.
        type("12345", "");
        login.binding.countViewSendCode.performClick();
        // Both buttons keep their idle labels, so no countdown began.
        assertEquals("获取验证码", login.binding.countViewSendCode.getText().toString());
        assertEquals("登录", login.binding.tvLogin.getText().toString());
        // An invalid number shows the send button in the disabled colour.
        assertEquals(login.getColor(R.color.count_disabled), login.binding.countViewSendCode.getCurrentTextColor());

        type("13800138000", "");
        login.binding.countViewSendCode.performClick();
        // Waits for both the server to record a code and the countdown to start, whose label ends
        // in "s".
        waitFor(() -> StubServers.passport().lastSmsCode("13800138000") != null
                && login.binding.countViewSendCode.getText().toString().endsWith("s"));
        // The countdown starts at 60 seconds.
        assertEquals("60s", login.binding.countViewSendCode.getText().toString());
        String code = StubServers.passport().lastSmsCode("13800138000");
        // With the code empty, the login button's current background drawable still has the
        // disabled colour.
        assertEquals(login.getColor(R.color.login_disabled), ((ColorDrawable) login.binding.tvLogin.getBackground().getCurrent()).getColor());

        // Without the agreement the third-party row shakes and no login starts.
        type("13800138000", code);
        // Once the number and code are both filled, the button is enabled and turns the clickable
        // colour.
        assertTrue(login.binding.tvLogin.isEnabled());
        assertEquals(login.getColor(R.color.count_clickable), ((ColorDrawable) login.binding.tvLogin.getBackground().getCurrent()).getColor());
        login.binding.tvLogin.performClick();
        // The shake shows up as an animation set on the third-party row.
        assertNotNull(login.binding.layoutThirdParty.getAnimation());
        assertFalse(login.isFinishing());

        // Tapping the agreement text selects the same agreement icon.
        login.binding.tvAgreement.performClick();
        assertTrue(login.binding.ivAgreement.isSelected());
        login.binding.tvLogin.performClick();
        waitFor(login::isFinishing);
        // An SMS login's nickname is the phone number itself.
        assertLoggedIn("13800138000");
    }

    /**
     * The caller must accept the agreement first; otherwise the login click only shakes the row
     * and waitFor times out.
     */
    private String smsLogin(String phone) throws Exception {
        type(phone, "");
        login.binding.countViewSendCode.performClick();
        waitFor(() -> StubServers.passport().lastSmsCode(phone) != null);
        type(phone, StubServers.passport().lastSmsCode(phone));
        login.binding.tvLogin.performClick();
        waitFor(login::isFinishing);
        assertLoggedIn(phone);
        // Returns the new token so tests can match server requests against it.
        return UserSession.getInstance().getToken();
    }

    @Test
    public void anotherUserAfterLogoutIsSentWithTheirToken() throws Exception {
        // The agreement is accepted here for the first login, and again at the second screen.
        login.binding.ivAgreement.performClick();
        smsLogin("13800138001");
        me.binding.logoutRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) me.getFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        // As in the recycle bin dialogs, the confirming button has the id cancel_button.
        confirm.getDialog().findViewById(app.R.id.cancel_button).performClick();
        // The me tab's binding flag turns false once logout is done.
        waitFor(() -> !me.binding.getLoggedIn());

        me.binding.userRow.performClick();
        // The second login screen gets the intent the home screen just started, so its result maps
        // back to the same request.
        loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        login.binding.ivAgreement.performClick();
        String token = smsLogin("13800138002");
        // The tabs' refresh after the login reaches the file server with the new token as header and parameter.
        Http[] sent = new Http[1];
        // Scans every request the office server received and keeps the first one whose header
        // carries the new token.
        waitFor(() -> StubServers.office().requests().stream().filter(r -> token.equals(r.header("token")))
                .findFirst().map(r -> sent[0] = r).isPresent());
        assertEquals(token, sent[0].param("token"));
    }

    @Test
    public void sessionEndedBeforeTheProfileIsSaid() throws Exception {
        login.binding.ivAgreement.performClick();
        type("13800138003", "");
        login.binding.countViewSendCode.performClick();
        waitFor(() -> StubServers.passport().lastSmsCode("13800138003") != null);
        type("13800138003", StubServers.passport().lastSmsCode("13800138003"));
        login.binding.tvLogin.performClick();
        // Signed in on the server; the session ends there before the app's profile request is answered.
        while (StubServers.passport().lastSmsCode("13800138003") != null) Thread.sleep(10);
        // The wait for the app's token and the sign-out both run while this thread holds the
        // passport object's lock. No other code locking that object can run between them.
        synchronized (StubServers.passport()) {
            waitFor(() -> !UserSession.getInstance().getToken().isEmpty());
            StubServers.passport().signOut(UserSession.getInstance().getToken());
        }
        waitFor(() -> ShadowToast.showedToast("登录已失效"));
        assertTrue(ShadowToast.showedToast("登录已失效"));
        // The loading dialog must be dismissed on this failure.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("LoadingFragment"));
        assertFalse(login.isFinishing());
        // The failed profile step leaves the session with an empty token and no user info.
        assertEquals("", UserSession.getInstance().getToken());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void refusedCodeShowsTheServerMessage() throws Exception {
        login.binding.ivAgreement.performClick();
        // No code was requested for this number, so the server refuses "000000".
        type("13900139000", "000000");
        login.binding.tvLogin.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's own message text.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    // The run plays the QQ app: it answers the authorization with the user's openid, token and profile.
    private void answerQq(JSONObject answer) {
        PackageInfo qq = new PackageInfo();
        // A package under the QQ package name lets the Tencent SDK go on to QQ instead of
        // reporting it missing, as it does in missingAppsAndNoNetworkAreSaid.
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(login.getPackageManager()).installPackage(qq);
        login.binding.ivAgreement.performClick();
        login.binding.ivThirdLoginQq.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The authorization must be started for a result inside the QQ package.
        assertEquals(Tencent.QQ_PACKAGE, request.intent.getComponent().getPackageName());
        // The reply uses error code 0 and the JSON under key_response, the extras the SDK reads
        // back from QQ's result.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_error_code", 0).putExtra("key_response", answer.toString()));
    }

    @Test
    public void qqLogin() throws Exception {
        answerQq(new JSONObject().put("openid", "qq-open-1").put("access_token", "qq-token")
                .put("expires_in", 7776000).put("nickname", "QQ Lily").put("gender", "女")
                .put("figureurl_qq_2", "http://qq.example/lily.png"));
        waitFor(login::isFinishing);
        assertLoggedIn("QQ Lily");
        // The head image URL is taken from figureurl_qq_2.
        assertEquals("http://qq.example/lily.png", UserSession.getInstance().getUserInfo().getHeadImgUrl());
    }

    @Test
    public void qqProfileWithoutGenderIsSaid() throws Exception {
        // Same answer as qqLogin but with no gender field.
        answerQq(new JSONObject().put("openid", "qq-open-2").put("access_token", "qq-token")
                .put("expires_in", 7776000).put("nickname", "QQ Ming").put("figureurl_qq_2", "http://qq.example/ming.png"));
        waitFor(() -> ShadowToast.showedToast("QQ登录失败"));
        assertTrue(ShadowToast.showedToast("QQ登录失败"));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("LoadingFragment"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLogin() throws Exception {
        // The run plays WeChat: installed with its signing certificate, it answers the auth request with a code.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature string is read from the WeChat SDK's own class by reflection, so the
        // installed package carries exactly the certificate the SDK checks.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(login.getPackageManager()).installPackage(wechat);
        login.binding.ivAgreement.performClick();
        login.binding.ivThirdLoginWechat.performClick();

        Intent[] request = new Intent[1];
        waitFor(() -> {
            // Drains every started activity, since others may come first, and keeps the one aimed
            // at the WeChat package.
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) request[0] = i;
            }
            return request[0] != null;
        });
        // Rebuilds the auth request from the sent extras to check what the app asked for.
        SendAuth.Req req = new SendAuth.Req(request[0].getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals(32, req.state.length()); // the state the app took from /v1/login/wechat's answer

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-4321";
        // The response returns the request's state unchanged so the app can match it to its
        // request.
        resp.state = req.state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The answer reaches the app by starting WXEntryActivity with the SDK's message extras.
        // The checksum is computed from the same content, SDK version value and package that the
        // extras carry.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        // create() alone is enough for the entry activity to handle the response.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        waitFor(login::isFinishing);
        // The expected nickname ends in 4321, the same digits as the code sent.
        assertLoggedIn("微信用户4321");
    }

    @Test
    public void missingAppsAndNoNetworkAreSaid() {
        login.binding.ivAgreement.performClick();
        login.binding.ivThirdLoginQq.performClick();
        // Neither app is installed in this test, so each tap only shows a toast.
        assertEquals(login.getString(R.string.qq_not_installed), ShadowToast.getTextOfLatestToast());
        login.binding.ivThirdLoginWechat.performClick();
        assertEquals(login.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());

        // With no active network, the code request stops before reaching the server.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type("13700137000", "");
        login.binding.countViewSendCode.performClick();
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(StubServers.passport().lastSmsCode("13700137000"));
    }

    @Test
    public void backAndClearPhone() {
        login.binding.etPhone.setText("138");
        // The clear icon is visible while the phone field has text and becomes invisible once it
        // is empty.
        assertEquals(View.VISIBLE, login.binding.ivClearPhone.getVisibility());
        login.binding.ivClearPhone.performClick();
        assertEquals("", login.binding.etPhone.getText().toString());
        assertEquals(View.INVISIBLE, login.binding.ivClearPhone.getVisibility());

        login.binding.ivBack.performClick();
        assertTrue(login.isFinishing());
        // Back finishes with RESULT_CANCELED, so the home screen gets no login.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }
}
