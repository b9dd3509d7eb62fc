package app.stats;

import com.ls.common.bean.UserBean;

import app.common.AppInfo;
import app.user.UserBeanType;
import app.util.MmkvUtils;

/**
 * Thread-safe singleton class.
 */
public class UserSession {

    private final String tokenKey;
    private final String userInfoKey;

    /**
     * Initializes the storage keys.
     */
    private UserSession() {
        // The storage key strings must stay the same across releases or a stored token and user
        // become unreadable.
        tokenKey = "key_token";
        userInfoKey = "key_user_info";
    }

    /**
     * Returns the shared instance.
     *
     * @return UserSession instance.
     */
    public static UserSession getInstance() {
        return UserSession.SingletonHolder.getInstance();
    }

    /**
     * Obtain the access token.
     *
     * @return token.
     */
    public String getToken() {
        // Returns an empty string, never the stored-absent null, when no token has been saved.
        return MmkvUtils.getString(tokenKey, "");
    }

    /**
     * Gets the user info.
     *
     * @return the stored user, or null
     */
    public UserBean getUserInfo() {
        // The UserBeanType argument tells the storage helper how to rebuild the generic stored
        // object.
        return MmkvUtils.getObject(userInfoKey, new UserBeanType());
    }

    /**
     * Whether to login.
     *
     * @return boolean
     */
    public boolean isLoggedIn() {
        // Login is judged by stored user info alone; a saved token without user info still counts
        // as logged out.
        return getUserInfo() != null;
    }

    /**
     * Removes the stored token.
     */
    public void clearToken() {
        MmkvUtils.remove(tokenKey);
        AppInfo.getInstance().setToken("");
    }

    /**
     * Removes the stored user info.
     */
    public void clearUserInfo() {
        MmkvUtils.remove(userInfoKey);
    }

    /**
     * Set the token.
     *
     * @param token token.
     */
    public void setToken(String token) {
        MmkvUtils.putString(tokenKey, token);
        AppInfo.getInstance().setToken(token);
    }

    /**
     * Sets the user info.
     *
     * @param user the user information.
     */
    public void setUserInfo(UserBean user) {
        // A null user is ignored rather than clearing the entry; call clearUserInfo to log out.
        if (user != null) {
            MmkvUtils.putObject(userInfoKey, user);
        }
    }

    /**
     * Holds the lazily created singleton.
     */
    public static class SingletonHolder {
        /**
         * Singleton.
         */
        private static final UserSession INSTANCE = new UserSession();

        /**
         * Private constructor method.
         */
        private SingletonHolder() {}

        /**
         * Obtains the singleton instance.
         *
         * @return the singleton instance.
         */
        public static UserSession getInstance() {
            return INSTANCE;
        }
    }
}
