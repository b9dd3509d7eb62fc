package com.ls.common.bean;

/**
 * The signed-in user as the Passport server reports it.
 */
public class UserBean {
    /**
     * Both fields may be null, since nothing here sets them.
     */
    private String nickname;
    private String headImgUrl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
