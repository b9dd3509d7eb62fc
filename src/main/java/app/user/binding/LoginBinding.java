/*
 * Abstract binding for the login layout. It holds final references to the phone and code fields,
 * the send-code counter, the agreement views, the back and password-toggle icons and the
 * third-party login icons, plus the bound LoginVM. Static inflate and bind overloads all resolve
 * to the activity_login layout id, and the overloads that take no component fill in
 * DataBindingUtil's default. A subclass supplies setViewModel and does the actual view-to-model
 * syncing.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import app.user.config.BindingIds;

public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClearPhone;

    @NonNull
    public final ImageView ivThirdLoginWechat;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final CountView countViewSendCode;

    @NonNull
    public final ImageView ivAgreement;

    @NonNull
    public final View viewUnderlinePhone;

    @NonNull
    public final View viewUnderlineCode;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final LinearLayout layoutThirdParty;

    @NonNull
    public final ImageView ivTogglePassword;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivThirdLoginQq;

    @Bindable
    public LoginVM mViewModel;

    /**
     * The view arguments must come in exactly this order; the subclass passes them from fixed
     * slots of its bindings array. _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivClearPhone, ImageView ivThirdLoginWechat, ImageView ivBack,
        CountView countViewSendCode, ImageView ivAgreement, View viewUnderlinePhone,
        View viewUnderlineCode, TextView tvLogin, EditText etPhone,
        LinearLayout layoutThirdParty, ImageView ivTogglePassword, TextView tvAgreement,
        EditText etCode, ImageView ivThirdLoginQq) {
        // Each view reference is assigned once here and never changes afterward.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClearPhone = ivClearPhone;
        this.ivThirdLoginWechat = ivThirdLoginWechat;
        this.ivBack = ivBack;
        this.countViewSendCode = countViewSendCode;
        this.ivAgreement = ivAgreement;
        this.viewUnderlinePhone = viewUnderlinePhone;
        this.viewUnderlineCode = viewUnderlineCode;
        this.tvLogin = tvLogin;
        this.etPhone = etPhone;
        this.layoutThirdParty = layoutThirdParty;
        this.ivTogglePassword = ivTogglePassword;
        this.tvAgreement = tvAgreement;
        this.etCode = etCode;
        this.ivThirdLoginQq = ivThirdLoginQq;
    }

    /**
     * The implementation must store the model and schedule a rebind so the text fields pick up its
     * values.
     */
    public abstract void setViewModel(@Nullable LoginVM viewModel);

    @Nullable
    public LoginVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When root is given and attachToRoot is false, the root is only used for the new view's
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here or below, so the layout id is named in only these two
        // places.
        return (LoginBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.LayoutIds.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root the inflated view gets no layout params from a parent, and it is left
        // unattached.
        return (LoginBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.LayoutIds.activity_login, null, false, component);
    }

    public static LoginBinding bind(@NonNull View view) {
        // The view passed in must have been inflated from activity_login, because the lookup below
        // uses that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id must match the one used for inflating so the right binding class is built
        // for the view.
        return (LoginBinding)bind(component, view, BindingIds.LayoutIds.activity_login);
    }
}
