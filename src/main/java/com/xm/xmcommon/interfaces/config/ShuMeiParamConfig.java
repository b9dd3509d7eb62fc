/*
 * Plain mutable holder for five string settings passed to the ShuMei integration.
 */
package com.xm.xmcommon.interfaces.config;

/**
 * Nothing is validated. Each setter stores its argument exactly as given, null included, and each
 * getter returns null until its setter has been called.
 */
public class ShuMeiParamConfig {
    private String ainfoKey;// 数美初始化ainfo参数
    private String appid;//  数美appid
    private String host;//  数美host
    private String organization; //  数美organization
    private String publishKey; //  数美publishKey

    public String getAinfoKey() {
        return ainfoKey;
    }

    public String getAppid() {
        return appid;
    }

    public String getHost() {
        return host;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setAinfoKey(String ainfoKey) {
        this.ainfoKey = ainfoKey;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

}
