/*
 * Plain data object for a file_table row, passed to the FileDao insert methods. Several getters
 * supply defaults when a field is null or zero-length. The version and upload-status getters store
 * "1" back into the field. The two time getters return the current time as yyyy-MM-dd HH:mm:ss
 * without storing it. getUid and getStorageType return a fallback, also without storing it.
 */
package app.file.db;

import android.text.TextUtils;

import app.util.DateUtils;
import app.util.Md5Utils;
import app.util.file.PathUtils;

import java.util.Date;

/**
 * 写入文件表的文件记录
 */
public class FileRecord {

    private String fileId;
    private String fileName;
    private String fileMd5;
    private String extension;
    private String createTime;
    private String updateTime;
    private String fileStatus;
    private String uploadStatus;

    public String getLocalVersion() {
        if (TextUtils.isEmpty(localVersion)) {
            localVersion = "1";
        }
        return localVersion;
    }

    private String localVersion;
    private String cloudVersion;

    /**
     * The fallback is recomputed on each call, so two reads of an unset createTime taken across a
     * second boundary return strings that differ by one second.
     */
    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss") : createTime;
    }

    public String getExtension() {
        return extension;
    }

    public String getUid() {
        // The fallback comes from PathUtils.getAppFilesPath() on each call, and the field itself
        // stays empty.
        return TextUtils.isEmpty(uid) ? PathUtils.getAppFilesPath() : uid;
    }

    private String uid;

    public String getFileId() {
        return fileId;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Writes "1" back when empty, so after the first read the field is no longer empty.
     */
    public String getUploadStatus() {
        if (TextUtils.isEmpty(uploadStatus)) {
            uploadStatus = "1";
        }
        return uploadStatus;
    }

    public String getCloudVersion() {
        if (TextUtils.isEmpty(cloudVersion)) {
            cloudVersion = "1";
        }
        return cloudVersion;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public String getUpdateTime() {
        return TextUtils.isEmpty(updateTime) ? DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss") : updateTime;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    // 设置文件名时同时根据文件名哈希和当前时间生成新的fileId
    public void setFileName(String fileName) {
        // This overwrites any fileId set earlier, so call setFileId after setFileName to keep a
        // chosen id. The id comes from Md5Utils.md5 of the name's hash code followed by the
        // current milliseconds, so the same name gets a new id on each call. A null name throws
        // NullPointerException.
        this.fileId = Md5Utils.md5(String.valueOf(fileName.hashCode()) + System.currentTimeMillis());
        this.fileName = fileName;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setCloudVersion(String cloudVersion) {
        this.cloudVersion = cloudVersion;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String storageType;

    // An empty storage type is stored as "1" (local), the storage_type column default.
    public String getStorageType() {
        return TextUtils.isEmpty(storageType) ? "1" : storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    private String fileFrom;

    public String getFileFrom() {
        return fileFrom;
    }

    public void setFileFrom(String fileFrom) {
        this.fileFrom = fileFrom;
    }
}
