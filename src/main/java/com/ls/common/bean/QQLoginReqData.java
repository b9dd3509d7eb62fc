/*
 * Mutable holder of a QQ user's open id, union id, head image url, nickname and sex, filled
 * through setters and read through getters; nothing is checked or converted on the way.
 */
package com.ls.common.bean;

/**
 * The QQ user sent to the QQ login request.
 */
public class QQLoginReqData {
    private String openId;
    private String unionId;
    private String headImgUrl;
    private String nickname;
    /**
     * Kept as the int it is given; no range is enforced here.
     */
    private int sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
