/*
 * Room data-access interface for file_table: it inserts FileRecord objects as FileEntity rows,
 * looks rows up by recycle status, storage type, name, extension or id, and updates versions,
 * statuses, names and update_time. The Flowable methods re-emit their list each time Room sees
 * file_table change; every other method runs once on the calling thread. Several queries compare
 * status columns against literals such as recycle_status=2 or storage_type=1, so changing what a
 * value means requires changing every statement that uses it.
 */
package app.file.db;

import com.quaritor.base.db.FileEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface FileDao {

    /**
     * 添加文件
     */
    @Insert(entity = FileEntity.class)
    void insert(FileRecord fileRecord);

    /**
     * Inserts all the records in one call; conflicts use Room's default ABORT strategy.
     */
    @Insert(entity = FileEntity.class)
    void insertAll(ArrayList<FileRecord> fileRecords);

    /**
     * 查询文件
     */
    @Query("SELECT * FROM file_table WHERE recycle_status=:status")
    List<FileEntity> listByRecycleStatus(String status);

    /**
     * Newest first. update_time is TEXT and sorts as text, which matches time order only for
     * fixed-width strings such as the yyyy-MM-dd HH:mm:ss values FileRecord produces.
     */
    @Query("SELECT * FROM file_table WHERE recycle_status=:status AND storage_type=:storageType ORDER BY update_time DESC")
    Flowable<List<FileEntity>> observeByStatusAndStorage(String status, String storageType);

    /**
     * Same rows and order as listByStatusOrdered, but as a Flowable that queries again when
     * file_table changes.
     */
    @Query("SELECT * FROM file_table WHERE recycle_status=:status ORDER BY update_time DESC")
    Flowable<List<FileEntity>> observeByRecycleStatus(String status);

    /**
     * 查询文件
     */
    @Query("SELECT * FROM file_table WHERE recycle_status=:status ORDER BY update_time DESC")
    List<FileEntity> listByStatusOrdered(String status);

    /**
     * 删除过期的文件(回收站的文件)
     *
     * @param deadTime 截止时间戳
     */
    @Query("DELETE FROM  file_table WHERE update_time <:deadTime AND recycle_status=2")
    void deleteExpiredRecycled(String deadTime);

    /**
     * 查询过期的文件(回收站的文件)
     *
     * @param deadTime 截止时间戳
     */
    @Query("SELECT * FROM file_table WHERE update_time <:deadTime AND recycle_status=2")
    List<FileEntity> listExpired(String deadTime);

    /**
     * 删除文件
     */
    @Query("DELETE FROM  file_table WHERE file_id =:fileId")
    int deleteByFileId(String fileId);

    /**
     * Returns the number of storage_type 2 rows removed; names carry no unique constraint, so
     * several rows may go at once.
     */
    @Query("DELETE FROM  file_table WHERE file_name =:fileName and storage_type=2")
    int deleteCloudFileByName(String fileName);

    /**
     * Returns null when nothing matches; if several rows share the name, Room returns the first
     * row the query yields.
     */
    @Query("SELECT * FROM  file_table WHERE file_name =:fileName and storage_type=2")
    FileEntity findCloudFileByName(String fileName);


    //删除file_id不在fileIds中、storage_type为2且未进回收站的记录
    @Query("DELETE FROM  file_table WHERE file_id not in(:fileIds) And storage_type=2 And recycle_status=1")
    void deleteExcludingIds(ArrayList<String> fileIds);

    /**
     * 更新服务器端版本
     *
     * @param cloudVersion 服务器端版本
     * @param updateTime   修改后的时间戳
     * @param fileId       文件id
     */
    @Query("UPDATE FILE_TABLE set cloud_version=:cloudVersion, update_time =:updateTime  WHERE file_id=:fileId")
    int updateCloudVersion(String fileId, String cloudVersion, String updateTime);

    //更新云端版本与名称
    @Query("UPDATE FILE_TABLE set cloud_version=:cloudVersion, update_time =:updateTime,file_name =:name  WHERE file_id=:fileId")
    int updateCloudInfo(String fileId, String cloudVersion, String updateTime, String name);

    /**
     * 更新本地和服务器端版本
     *
     * @param cloudVersion 服务器端版本
     * @param localVersion 本地版本
     * @param updateTime   修改的时间戳
     * @param fileId       文件id
     */
    @Query("UPDATE FILE_TABLE set cloud_version=:cloudVersion,local_version=:localVersion,update_time =:updateTime  WHERE file_id=:fileId")
    int updateVersions(String cloudVersion, String localVersion, String updateTime, String fileId);

    /**
     * Five-argument overload of updateCloudVersion that also sets local_version and file_from; it
     * returns 0 when no row has fileId.
     */
    @Query("UPDATE file_table set cloud_version=:cloudVersion,local_version=:localVersion,update_time =:timeStamp,file_from=:url WHERE file_id=:fileId")
    int updateCloudVersion(String fileId, String cloudVersion, String localVersion, String timeStamp, String url);

    /**
     * Besides the statuses and timestamp, it always sets storage_type to 1, the local value.
     */
    @Query("UPDATE file_table set recycle_status =:recyclerStatus , file_status =:fileStatus ,update_time =:timeStamp,storage_type=1  WHERE file_id=:fileId")
    void updateRecycleAndFileStatus(String recyclerStatus, String fileStatus, String timeStamp, String fileId);

    /**
     * Like updateRecycleAndFileStatus but also renames the file, and it likewise resets
     * storage_type to 1.
     */
    @Query("UPDATE file_table set recycle_status =:recyclerStatus , file_status =:fileStatus,file_name=:fileName,update_time =:timeStamp,storage_type=1 WHERE file_id=:fileId")
    void updateRecycleState(String recyclerStatus, String fileStatus, String fileName, String timeStamp, String fileId);

    /**
     * 通过名称搜索对应的文件
     *
     * @param status   文件的状态：是否在回收站
     * @param fileName 搜索的名字
     * @return 搜索到的结果
     */
    @Query("SELECT * FROM file_table WHERE file_name Like '%' || :fileName || '%' AND recycle_status=:status ORDER BY update_time DESC")
    List<FileEntity> searchFilesByName(String fileName, String status);

    /**
     * Unlike searchFilesByName this has no ORDER BY, so row order is unspecified; % or _ in
     * fileName act as LIKE wildcards.
     */
    @Query("SELECT * FROM file_table WHERE file_name Like '%' || :fileName || '%' AND extension=:extension AND recycle_status=:status")
    List<FileEntity> findByNameAndExtension(String fileName, String extension, String status);

    /**
     * storageType is an int compared with a TEXT column; SQLite applies the column's TEXT
     * affinity, so 1 compares equal to '1'.
     */
    @Query("SELECT * FROM file_table WHERE file_name=:fileName AND recycle_status=:recycleStatus And storage_type=:storageType")
    FileEntity findFile(String fileName, String recycleStatus, int storageType);

    /**
     * Sets both columns to 1 on any row where either is 3, so a row with only its upload status at
     * 3 also has its download status reset.
     */
    @Query("UPDATE file_table set upload_status=1,download_status=1 where upload_status=3 or download_status=3")
    void resetTransferStatus();

    /**
     * Parameters are status then fileId, the reverse of updateUploadStatus; Room binds by name, so
     * only callers must keep the order straight.
     */
    @Query("UPDATE FILE_TABLE set download_status=:newStatus WHERE file_id=:fileId")
    void updateDownloadStatus(String newStatus, String fileId);

    @Query("UPDATE FILE_TABLE set upload_status=:newStatus WHERE file_id=:fileId")
    void updateUploadStatus(String fileId, String newStatus);

    //根据搜索内容，获取相应的列表
    @Query("SELECT * FROM file_table WHERE file_name Like '%' || :fileName || '%' AND recycle_status=:recycleStatus AND storage_type=:storageType ORDER BY update_time DESC")
    List<FileEntity> searchByNameAndStorage(String fileName, String recycleStatus, String storageType);


    /**
     * Changes only the name and update_time, leaving file_status as is, whereas
     * renameAndUpdateStatus sets file_status too.
     */
    @Query("UPDATE FILE_TABLE set  file_name =:fileName,update_time =:updateTime WHERE file_id=:fileId")
    void renameFile(String fileName, String updateTime, String fileId);

    //搜索文件
    @Query("SELECT * FROM file_table WHERE file_id=:fileId ")
    FileEntity findByFileId(String fileId);

    //搜索本地相同文件名，相同扩展名
    @Query("SELECT * FROM file_table WHERE recycle_status=:status And file_name=:fileName And extension=:extension AND storage_type=1")
    FileEntity findLocalFile(String status, String fileName, String extension);

    //更新文件信息
    @Query("UPDATE file_table set file_name=:fileName,file_id=:newFileId,upload_status=:uploadStatus,cloud_version=:cloudVersion,storage_type=:storageType,update_time =:timeStamp,file_from=:url WHERE file_id=:fileId")
    int updateFileInfo(String fileName, String newFileId, String uploadStatus, String cloudVersion, String storageType, String timeStamp, String url, String fileId);

    @Query("UPDATE file_table set update_time =:updateTime  WHERE file_id=:fileId")
    void updateOpenTime(String fileId, String updateTime);

    @Query("UPDATE file_table set file_name =:newFileName, file_status =:fileStatus,update_time =:timeStamp WHERE file_id=:fileId")
    int renameAndUpdateStatus(String newFileName, String fileStatus, String timeStamp, String fileId);

    /**
     * Removes every row of that storage type, whatever its recycle status.
     */
    @Query("DELETE FROM file_table WHERE storage_type=:storageType")
    void deleteByStorageType(String storageType);

}
