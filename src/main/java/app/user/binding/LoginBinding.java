package app.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaritor.user.mvvm.login.LoginVM;
import com.quaritor.user.widget.CountView;

import d.b.g0;
import d.b.h0;
import d.m.c_2;
import d.m.l_2;

import app.user.config.BindingIds;

/**
 * Generated binding for the login layout. Each field holds a view resolved from it once, at
 * construction.
 */
public abstract class LoginBinding extends ViewDataBinding {
    @g0
    public final ImageView ivThirdLoginQq;

    @g0
    public final ImageView ivThirdLoginWechat;

    @g0
    public final ImageView ivThirdLoginWeibo;

    @g0
    public final CountView countViewSendCode;

    @g0
    public final ImageView ivClearPhone;

    @g0
    public final View viewUnderlinePhone;

    @g0
    public final View viewUnderlinePassword;

    @g0
    public final TextView tvAgreement;

    @g0
    public final EditText etPhone;

    @g0
    public final LinearLayout layoutThirdParty;

    @g0
    public final ImageView ivTogglePassword;

    @g0
    public final TextView tvForgotPassword;

    @g0
    public final EditText etPassword;

    @g0
    public final ImageView ivLogin;

    /**
     * Bound view model; null until setViewModel is called, and views then show no values.
     */
    @c_2
    public LoginVM mViewModel;

    /**
     * The argument order must match the order in which the subclass passes the views.
     */
    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivThirdLoginQq, ImageView ivThirdLoginWechat, ImageView ivThirdLoginWeibo,
        CountView countViewSendCode, ImageView ivClearPhone, View viewUnderlinePhone,
        View viewUnderlinePassword, TextView tvAgreement, EditText etPhone,
        LinearLayout layoutThirdParty, ImageView ivTogglePassword, TextView tvForgotPassword,
        EditText etPassword, ImageView ivLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThirdLoginQq = ivThirdLoginQq;
        this.ivThirdLoginWechat = ivThirdLoginWechat;
        this.ivThirdLoginWeibo = ivThirdLoginWeibo;
        this.countViewSendCode = countViewSendCode;
        this.ivClearPhone = ivClearPhone;
        this.viewUnderlinePhone = viewUnderlinePhone;
        this.viewUnderlinePassword = viewUnderlinePassword;
        this.tvAgreement = tvAgreement;
        this.etPhone = etPhone;
        this.layoutThirdParty = layoutThirdParty;
        this.ivTogglePassword = ivTogglePassword;
        this.tvForgotPassword = tvForgotPassword;
        this.etPassword = etPassword;
        this.ivLogin = ivLogin;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewModel(@h0 LoginVM viewModel);

    @h0
    public LoginVM getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default binding component and without a parent.
     */
    @g0
    public static LoginBinding inflate(@g0 LayoutInflater inflater) {
        return inflate(inflater, l_2.i());
    }
    @g0
    public static LoginBinding inflate(@g0 LayoutInflater inflater, @h0 ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, l_2.i());
    }
    @Deprecated
    @g0
    public static LoginBinding inflate(@g0 LayoutInflater inflater, @h0 ViewGroup root,
        boolean attachToRoot, @h0 Object component) {
        // Resolves the activity_login layout; the cast holds only if that layout produces this
        // binding.
        return (LoginBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.LayoutIds.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @g0
    public static LoginBinding inflate(@g0 LayoutInflater inflater, @h0 Object component) {
        return (LoginBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.LayoutIds.activity_login, null, false, component);
    }

    /**
     * Binds an already inflated login layout view with the default component.
     */
    public static LoginBinding bind(@g0 View view) {
        return bind(view, l_2.i());
    }
    @Deprecated
    public static LoginBinding bind(@g0 View view, @h0 Object component) {
        return (LoginBinding)bind(component, view, BindingIds.LayoutIds.activity_login);
    }
}
