package com.quaritor.base.db;

import d.a0.b2;
import d.a0.c1;
import d.a0.k1;

import java.io.Serializable;

/**
 * The table name must match file_table as created and validated in AppDatabase_Impl.
 */
@k1(tableName = "file_table")
public class FileEntity implements Serializable {

    @b2(autoGenerate = true)
    public Integer id;

    /**
     * -- fileId :文件id
     */
    @c1(name = "file_id")
    public String fileId;

    /**
     * -- fileName :文件名
     */
    @c1(name = "file_name")
    public String fileName;

    /**
     * -- 文件md5
     */
    @c1(name = "file_md5")
    public String md5;

    /**
     * -- extension :文件后缀
     */
    @c1(name = "extension")
    public String extension;

    /**
     * -- createTime :创建时间
     */
    @c1(name = "create_time")
    public String createTime;

    /**
     * -- updateTime :修改时间
     */
    @c1(name = "update_time")
    public String updateTime;

    /**
     * -- fileFrom :文件来源
     */
    @c1(name = "file_from")
    public String fileFrom;

    /**
     * -- fileStatus :文件状态
     */
    @c1(name = "file_status", defaultValue = "2")
    public String fileStatus;

    /**
     * -- uploadStatus :文件上传状态
     */
    @c1(name = "upload_status", defaultValue = "1")
    public String uploadStatus;

    /**
     * -- recycleStatus :文件回收站状态
     */
    @c1(name = "recycle_status", defaultValue = "1")
    public String recycleStatus;

    /**
     * -- localVersion :文件本地版本号
     */
    @c1(name = "local_version", defaultValue = "1")
    public String localVersion;

    /**
     * -- cloudVersion :文件云端版本号
     */
    @c1(name = "cloud_version", defaultValue = "1")
    public String cloudVersion;

    /**
     * -- 文件下载状态
     */
    @c1(name = "download_status", defaultValue = "1")
    public String downloadStatus;

    /**
     * 存储空间
     */
    @c1(name = "storage_type", defaultValue = "1")
    public String storageType;

    /**
     * -- uId :文件被拥有者id
     */
    @c1(name = "uid")
    public String uId;

}
