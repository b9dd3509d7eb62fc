/*
 * Settings screen that styles and wires its rows, shows the app version and the signed-in user,
 * and sends each row tap to navigation, analytics, the view model or a confirm dialog. A single
 * SettingViewModel does the work for version checks, cache clearing and logout, and reports back
 * through the UpdateContract.View and login callbacks this fragment implements. Login state lives
 * in the binding's loggedIn variable: onLoggedIn and onLoggedOut set it, and the user row reads it
 * to decide whether a tap opens login. Logout runs only after the confirm dialog calls back
 * onAction.
 */
package app.setting.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaritor.setting.mvvm.feedback.FeedBackActivity;
import com.quaritor.setting.mvvm.setting.SettingViewModel;
import com.ls.common.activity.CommonWebViewActivity;
import com.ls.common.bean.UserBean;
import com.ls.common.widget.update.VersionBean;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseMvvmFragment;
import app.common.listener.NetworkStateListener;
import app.config.databinding.FragmentSettingBinding;
import app.config3.R;
import app.dialog.ConfirmDialogFragment;
import app.logging.LogUtils;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.stats.UserSession;
import app.stats.ViewUtils;
import app.util.AppUtils;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.widget.update.UpdateDialogFragment;
import e.d.a.PathRouter;
import e.d.a.l.Route;
import uikit.DensityUtils;

/**
 * 设置界面
 */
@Route("set/SettingFragment")
public class SettingFragment extends BaseMvvmFragment<FragmentSettingBinding, SettingViewModel> implements View.OnClickListener,
        UpdateContract.View, NetworkStateListener,
        ConfirmDialogFragment.ActionCallback {

    /**
     * Built from the first VersionBean passed to showUpdateDialog; later calls reuse this instance
     * and ignore their bean.
     */
    private UpdateDialogFragment updateDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * Wires every settings row to this fragment as click listener, then fills the user row from
     * the current session. The yyb row is wired only while an activity is attached, because it
     * reads the channel from the application context.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Each createViewModel call returns the same SettingViewModel, because the provider keys
        // it by this class's simple name in the fragment's own store. The fragment is set up on it
        // before the version check is started.
        createViewModel().setupBinding(this);
        createViewModel().checkVersion();
        // Shows the version name with a "v" prefix, so a version name of 1.2.3 is shown as v1.2.3.
        binding.versionText.setText(String.format("v%s", AppUtils.getVersionName(getContext())));

        // The yyb row is not styled here; it is styled in the activity-guarded block below.
        ViewUtils.applyDefaultStyle(binding.recycleBinRow);
        ViewUtils.applyDefaultStyle(binding.clearCacheRow);
        ViewUtils.applyDefaultStyle(binding.feedbackRow);
        ViewUtils.applyDefaultStyle(binding.privacyRow);
        ViewUtils.applyDefaultStyle(binding.logoutRow);

        binding.recycleBinRow.setOnClickListener(this);
        binding.clearCacheRow.setOnClickListener(this);
        binding.feedbackRow.setOnClickListener(this);
        binding.privacyRow.setOnClickListener(this);
        binding.userRow.setOnClickListener(this);
        binding.logoutRow.setOnClickListener(this);

        // Called directly so a user already logged in is shown at once, without waiting for a
        // login callback.
        onLoggedIn();

        // With no activity there is no application context to read the channel from, so the yyb
        // row stays unwired and its visibility unset.
        if (getActivity() != null) {
            String channel = AppUtils.getChannel(getActivity().getApplicationContext());
            // The yyb row is shown only for the "yyb" channel, compared case-insensitively.
            binding.setYybVisible("yyb".equalsIgnoreCase(channel));
            ViewUtils.applyDefaultStyle(binding.yybRow);
            binding.yybRow.setOnClickListener(this);
        }
    }

    @Override
    public SettingViewModel createViewModel() {
        // The Factory builds the view model on first request; later requests with the same key
        // return that instance.
        return new ViewModelProvider(this,
                new SettingViewModel.Factory()).get(getClass().getSimpleName(), SettingViewModel.class);
    }

    @Override
    public void onAction() {
        // Runs when the user confirms the logout dialog opened from the logout row, since that
        // dialog's callback is this fragment.
        LogUtils.log("登陆", "用户退出登陆");
        createViewModel().logout();
    }


    @Override
    public void onLoggedOut() {
        // When detached, nothing changes, and loggedIn keeps its old value.
        if (getActivity() != null) {
            // Clearing loggedIn makes the next user-row tap open the login screen again.
            binding.setLoggedIn(false);
            binding.userRow.setImageResource(R.drawable.ic_default_avatar);
            binding.userRow.setTextWithSize(getResources().getString(R.string.click_to_login), 16);
        }
    }

    @Override
    public void onClick(View view) {
        // All branches need the activity or its context, so taps on a detached fragment are
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // Rows are matched by identity against the binding's views; a view matching none of them
        // does nothing.
        if (view == binding.recycleBinRow) {  // 回收站
            AnalyticsEvents.logEvent("usercenter_recycle", "click");
            PathRouter.build("recyclerBin/Activity").navigation(this);

        }else if (view == binding.feedbackRow) { // 意见反馈
            AnalyticsEvents.logEvent("usercenter_suggestion", "click");
            startActivity(new Intent(getContext(), FeedBackActivity.class));

        } else if (view == binding.clearCacheRow) {  // 清除缓存
            createViewModel().clearCache();

        } else if (view == binding.privacyRow) {  // 隐私条款
            Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", "https://app.example/mobiledoc/privacy");
            startActivity(intent);

        } else if (view == binding.userRow) {  // 登陆登出
            // loggedIn is a nullable Boolean, and null counts as logged out. A tap while logged in
            // does nothing.
            if (binding.getLoggedIn() == null || !binding.getLoggedIn()) {
                AnalyticsEvents.logEvent("usercenter_login", "click");
                if(ContextUtils.isActivityAlive(getActivity())) {
                    Intent intent = PathRouter.build("login/activity").getIntent(this);
                    // Started from the activity with request code 10, so the result is delivered
                    // to the activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent, 10);
                } else {
                    ToastUtils.showToast(R.string.activity_unavailable);
                }
            }

        } else if (view == binding.logoutRow) {
            // 登出
            ActionLogger.log("100006", "1", "click");
            AnalyticsEvents.logEvent("usercenter_logout", "click");
            // Logout is not done here; the dialog calls onAction on this fragment only when the
            // user confirms.
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setTitleText(getResources().getString(R.string.logout_confirm_title));
            dialog.setCallback(this);
            dialog.showDialog(getFragmentManager());

        } else if (view == binding.yybRow) {
            // The selected flag and the icon are flipped together. This branch keeps the choice
            // only in the view's selected state.
            if (binding.yybCheck.isSelected()) {
                binding.yybCheck.setSelected(false);
                binding.yybCheck.setImageResource(R.drawable.ic_unselected);
            } else {
                binding.yybCheck.setSelected(true);
                binding.yybCheck.setImageResource(R.drawable.ic_selected);
            }

        }
    }

    @Override
    public void onLoggedIn() {
        // A null user from the session leaves the user row as it is, so calling this before login
        // is harmless.
        UserBean bean = UserSession.getInstance().getUserInfo();
        if (bean != null && getActivity() != null) {
            LogUtils.log("登陆", "设置页面更新用户信息");
            binding.setLoggedIn(true);
            // 35 dp is converted to pixels and truncated to an int, then used for both width and
            // height of the avatar.
            int avatarSizePx = (int) DensityUtils.dpToPx(getActivity(), 35);
            binding.userRow.loadImage(bean.getHeadImgUrl(), avatarSizePx, avatarSizePx);
            binding.userRow.setTextWithSize(bean.getNickname(), 16);
        }
    }

    @Override
    public void showToast(final int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showUpdateDialog(final VersionBean bean) {
        // The dialog is created only once per fragment, from the first bean it receives.
        if (updateDialog == null) {
            updateDialog = UpdateDialogFragment.newInstance(bean);
        }
        // getDialog() is non-null while the dialog is up, so repeated update results do not stack
        // a second dialog on top.
        if (updateDialog.getDialog() == null) {
            updateDialog.showDialog(getFragmentManager());
        }
    }

}
