package com.quaritor.base.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The table name must equal the one used in AppDatabase_Impl's SQL and in its schema validation.
 */
@Entity(tableName = "file_table")
public class FileEntity implements Serializable {

    /**
     * Boxed Integer, so a null id on insert tells Room to let SQLite assign the next AUTOINCREMENT
     * value.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    /**
     * -- fileId :文件id
     */
    @ColumnInfo(name = "file_id")
    public String fileId;

    /**
     * -- fileName :文件名
     */
    @ColumnInfo(name = "file_name")
    public String fileName;

    /**
     * -- 文件md5
     */
    @ColumnInfo(name = "file_md5")
    public String md5;

    /**
     * -- extension :文件后缀
     */
    @ColumnInfo(name = "extension")
    public String extension;

    /**
     * -- createTime :创建时间
     */
    @ColumnInfo(name = "create_time")
    public String createTime;

    /**
     * -- updateTime :修改时间
     */
    @ColumnInfo(name = "update_time")
    public String updateTime;

    /**
     * -- fileFrom :文件来源
     */
    @ColumnInfo(name = "file_from")
    public String fileFrom;

    /**
     * -- fileStatus :文件状态
     */
    @ColumnInfo(name = "file_status", defaultValue = "2")
    public String fileStatus;

    /**
     * -- uploadStatus :文件上传状态
     */
    @ColumnInfo(name = "upload_status", defaultValue = "1")
    public String uploadStatus;

    /**
     * -- recycleStatus :文件回收站状态
     */
    @ColumnInfo(name = "recycle_status", defaultValue = "1")
    public String recycleStatus;

    /**
     * -- localVersion :文件本地版本号
     */
    @ColumnInfo(name = "local_version", defaultValue = "1")
    public String localVersion;

    /**
     * -- cloudVersion :文件云端版本号
     */
    @ColumnInfo(name = "cloud_version", defaultValue = "1")
    public String cloudVersion;

    /**
     * -- 文件下载状态
     */
    @ColumnInfo(name = "download_status", defaultValue = "1")
    public String downloadStatus;

    /**
     * 存储空间
     */
    @ColumnInfo(name = "storage_type", defaultValue = "1")
    public String storageType;

    /**
     * -- uId :文件被拥有者id
     */
    @ColumnInfo(name = "uid")
    public String uId;

}
