/*
 * Serializable bean of version-update data: an updateType string, an int isUpdate, des, two long
 * values named extra and system, a url and update2v. It has only getters and setters, so unset
 * fields stay null for strings and 0 for numbers.
 */
package com.ls.common.widget.update;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String updateType;
    /**
     * An int rather than a boolean, so any number can be stored; this class gives no meaning to
     * particular values.
     */
    private int isUpdate;
    private String des;
    private long extra;
    private long system;
    private String url;
    private String update2v;

    public String getDes() {
        return des;
    }

    public long getExtra() {
        return extra;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public long getSystem() {
        return system;
    }

    public String getUpdate2v() {
        return update2v;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setSystem(long system) {
        this.system = system;
    }

    public void setUpdate2v(String update2v) {
        this.update2v = update2v;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
