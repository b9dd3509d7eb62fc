package com.xm.xmcommon.business.shareIntall;

/** Invite data an inviting app leaves for a new install (JSON fields as named). */
public class XMShareInstallInfo {
    private String invite_code;
    private String from;
    private String installbatchid;
    private String qqid;

    public String getInvite_code() {
        return invite_code;
    }

    public String getFrom() {
        return from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }

    public String getQqid() {
        return qqid;
    }
}
