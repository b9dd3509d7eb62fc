/*
 * Holds one recycle bin entry as a serializable value with a storage mode number, an update time,
 * a local file record and a cloud record, all set in the constructor and replaceable through the
 * setters.
 */
package com.quaritor.doc.bean;

import com.quaritor.base.db.FileEntity;
import com.ls.common.bean.CloudBean;

import java.io.Serializable;

public class RecycleBinBean implements Serializable {
    private CloudBean cloudData;
    private FileEntity localData;
    private int storageMode;
    private long updateTime;

    /**
     * No argument is checked, so either record may be null; the file record comes before the cloud
     * record here, unlike the field order.
     */
    public RecycleBinBean(int storageMode, long updateTime, FileEntity fileEntity, CloudBean cloudBean) {
        this.storageMode = storageMode;
        this.localData = fileEntity;
        this.cloudData = cloudBean;
        this.updateTime = updateTime;
    }

    public CloudBean getCloudData() {
        return this.cloudData;
    }

    public FileEntity getLocalData() {
        return this.localData;
    }

    public int getStorageMode() {
        return this.storageMode;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setCloudData(CloudBean cloudBean) {
        this.cloudData = cloudBean;
    }

    public void setLocalData(FileEntity fileEntity) {
        this.localData = fileEntity;
    }

    public void setStorageMode(int storageMode) {
        this.storageMode = storageMode;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
