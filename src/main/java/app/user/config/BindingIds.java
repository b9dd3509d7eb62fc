/*
 * Copies the user module's layout, view, string and color resource ids from app.core.user.R into
 * nested classes. This lets the login screen's code refer to them by fixed names. All fields are
 * int resource ids, not the resources themselves.
 */
package app.user.config;

import app.core.user.R;

/**
 * The user module's resource ids under the names the login binding, CountView and LoginVM use.
 */
public final class BindingIds {

    public static final class LayoutIds {
        public static final int activity_login = R.layout.user_activity_login;
    }

    /**
     * Each field keeps the name of its R.id entry, so a view id renamed in the layout must be
     * renamed here too.
     */
    public static final class ViewIds {
        public static final int iv_back = R.id.iv_back;
        public static final int iv_clear_phone = R.id.iv_clear_phone;
        public static final int iv_third_login_wechat = R.id.iv_third_login_wechat;
        public static final int view_underline_phone = R.id.view_underline_phone;
        public static final int count_view_send_code = R.id.count_view_send_code;
        public static final int view_underline_code = R.id.view_underline_code;
        public static final int tv_login = R.id.tv_login;
        public static final int iv_third_login_qq = R.id.iv_third_login_qq;
        public static final int iv_toggle_password = R.id.iv_toggle_password;
        public static final int layout_third_party = R.id.layout_third_party;
        public static final int iv_agreement = R.id.iv_agreement;
        public static final int tv_agreement = R.id.tv_agreement;
    }

    /**
     * These are string resource ids and must be resolved with getString before they are shown.
     */
    public static final class Strings {
        public static final int GET_CODE = R.string.get_code;
        public static final int NETWORK_ERROR = R.string.network_unavailable;
        public static final int WECHAT_NOT_INSTALLED = R.string.wechat_not_installed;
    }

    /**
     * These are color resource ids, not ARGB values, so they must be resolved through the
     * resources before they are applied as colors.
     */
    public static final class Colors {
        public static final int COLOR_CLICKABLE = R.color.count_clickable;
        public static final int COLOR_DISABLED = R.color.count_disabled;
    }
}
