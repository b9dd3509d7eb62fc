/*
 * Serializable holder for an office document: a path, a type string with three constants offered
 * for its values, and a flag that defaults to false.
 */
package com.ls.common.office;

import java.io.Serializable;

public class OfficeBundle implements Serializable {

    public static final String FILE_TYPE_CLOUD = "cloud";
    public static final String FILE_TYPE_LOCAL = "local";
    public static final String FILE_TYPE_NEW_LOCAL = "new_local";

    private String filePath;
    private String fileType;
    private boolean isNotOver = false;

    /**
     * Leaves path and type null; both can be filled in later through the setters.
     */
    public OfficeBundle() {

    }

    public OfficeBundle(String fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public boolean isNotOver() {
        return isNotOver;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setNotOver(boolean notOver) {
        isNotOver = notOver;
    }
}
