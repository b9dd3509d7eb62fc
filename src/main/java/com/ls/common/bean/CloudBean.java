package com.ls.common.bean;

/**
 * A document kept on the Office file server (file/list, info, find_file, upload, restore_list).
 */
public class CloudBean implements java.io.Serializable {
    /**
     * Serializable, so any added field must be serializable too.
     */
    private String uniqueCode;
    private String name;
    private String docSuffix;
    private String version;
    private String updateTime;
    private long updateTimes;
    private String url;

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getName() {
        return name;
    }

    public String getDocSuffix() {
        return docSuffix;
    }

    /**
     * A decimal number in text; SearchFragmentVM compares it with Double.parseDouble.
     */
    public String getVersion() {
        return version;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /** The update time in milliseconds. */
    public long getUpdateTimes() {
        return updateTimes;
    }

    public String getUrl() {
        return url;
    }
}
