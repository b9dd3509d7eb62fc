/*
 * Serializable holder for a login result's token, URL and login-status flag, with plain getters
 * and setters and no validation.
 */
package com.quaritor.user.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{
    private String token;
    private String url;
    private boolean loginStatus;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
