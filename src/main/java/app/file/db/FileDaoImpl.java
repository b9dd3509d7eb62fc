/*
 * Implements FileDao over file_table by hand on a RoomDatabase. Writes go through execute, which
 * compiles, binds and runs one statement inside a Room transaction and returns the affected row
 * count. Reads go through query, which turns each cursor row into a FileEntity with toEntity, and
 * queryOne, which keeps only the first. observe wraps query in a Flowable that runs it again each
 * time Room's InvalidationTracker reports file_table as changed. Every SQL string uses ?
 * placeholders, bound in the order the arguments are passed.
 */
package app.file.db;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaritor.base.db.FileEntity;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * FileDao on Room's runtime (no room-compiler): each query is FileDao's SQL with its parameters
 * bound as ? values.
 */
public final class FileDaoImpl implements FileDao {

    /**
     * The one database all statements, cursors, the invalidation tracker and the query executor
     * come from.
     */
    private final RoomDatabase db;

    public FileDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * Runs one statement in a transaction, so that the InvalidationTracker tells the Flowables.
     */
    private int execute(String sql, Object... args) {
        // runInTransaction hands back the callable's value, so callers get executeUpdateDelete's
        // count of changed rows, which is 0 when the WHERE matches nothing.
        return db.runInTransaction(() -> {
            SupportSQLiteStatement statement = db.compileStatement(sql);
            // Binds args to the ?s in order, the first to index 1, choosing the bind call by each
            // value's type.
            SimpleSQLiteQuery.bind(statement, args);
            return statement.executeUpdateDelete();
        });
    }

    private List<FileEntity> query(String sql, Object... args) {
        List<FileEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when toEntity throws on a missing column; each
        // caller selects *, so all columns are present.
        try (Cursor cursor = db.query(new SimpleSQLiteQuery(sql, args))) {
            while (cursor.moveToNext()) {
                list.add(toEntity(cursor));
            }
        }
        return list;
    }

    private FileEntity queryOne(String sql, Object... args) {
        List<FileEntity> list = query(sql, args);
        // Gives null when no row matches; with several matches only the first in cursor order is
        // returned, and most callers set no ORDER BY.
        return list.isEmpty() ? null : list.get(0);
    }

    private static FileEntity toEntity(Cursor cursor) {
        FileEntity entity = new FileEntity();
        int id = cursor.getColumnIndexOrThrow("id");
        // id is an Integer, and the isNull check keeps a NULL column as null instead of the 0 that
        // getInt would return.
        entity.id = cursor.isNull(id) ? null : cursor.getInt(id);
        // getString returns null for NULL columns, so every String field may be null.
        entity.fileId = cursor.getString(cursor.getColumnIndexOrThrow("file_id"));
        entity.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        entity.md5 = cursor.getString(cursor.getColumnIndexOrThrow("file_md5"));
        entity.extension = cursor.getString(cursor.getColumnIndexOrThrow("extension"));
        entity.createTime = cursor.getString(cursor.getColumnIndexOrThrow("create_time"));
        entity.updateTime = cursor.getString(cursor.getColumnIndexOrThrow("update_time"));
        entity.fileFrom = cursor.getString(cursor.getColumnIndexOrThrow("file_from"));
        entity.fileStatus = cursor.getString(cursor.getColumnIndexOrThrow("file_status"));
        entity.uploadStatus = cursor.getString(cursor.getColumnIndexOrThrow("upload_status"));
        entity.recycleStatus = cursor.getString(cursor.getColumnIndexOrThrow("recycle_status"));
        entity.localVersion = cursor.getString(cursor.getColumnIndexOrThrow("local_version"));
        entity.cloudVersion = cursor.getString(cursor.getColumnIndexOrThrow("cloud_version"));
        entity.downloadStatus = cursor.getString(cursor.getColumnIndexOrThrow("download_status"));
        entity.storageType = cursor.getString(cursor.getColumnIndexOrThrow("storage_type"));
        // The uid column goes into the field uId.
        entity.uId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        return entity;
    }

    /**
     * As RxRoom.createFlowable: runs the query on Room's query executor on subscribe and again each
     * time file_table changes, until the subscriber cancels.
     */
    private Flowable<List<FileEntity>> observe(String sql, Object... args) {
        // Room's query executor, wrapped so that subscribing, unsubscribing and each query all run
        // on it rather than on the caller's thread.
        Scheduler scheduler = Schedulers.from(db.getQueryExecutor());
        // Each true is a signal to run the query again: one is sent on subscribe and one on every
        // file_table invalidation. LATEST keeps only the newest pending signal, so a burst of
        // changes during a slow query leads to at most one more run, and map then runs query with
        // the same sql and args.
        return Flowable.<Boolean>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer("file_table") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(true);
                }
            };
            db.getInvalidationTracker().addObserver(observer);
            // Removes the tracker observer once the subscriber cancels, so no signals go to a dead
            // stream.
            emitter.setDisposable(Disposable.fromAction(() -> db.getInvalidationTracker().removeObserver(observer)));
            // The first emission, sent so a subscriber gets the current rows without waiting for a
            // change.
            emitter.onNext(true);
        }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .map(changed -> query(sql, args));
    }

    @Override
    public void insert(FileRecord fileRecord) {
        // id, recycle_status and download_status are not listed, so they take their column
        // defaults; OR ABORT makes a constraint conflict throw out of execute.
        execute("INSERT OR ABORT INTO `file_table` (`file_id`,`file_name`,`file_md5`,`extension`,`create_time`,`update_time`,`file_status`,`upload_status`,`local_version`,`cloud_version`,`uid`,`storage_type`,`file_from`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                fileRecord.getFileId(), fileRecord.getFileName(), fileRecord.getFileMd5(), fileRecord.getExtension(),
                fileRecord.getCreateTime(), fileRecord.getUpdateTime(), fileRecord.getFileStatus(), fileRecord.getUploadStatus(),
                fileRecord.getLocalVersion(), fileRecord.getCloudVersion(), fileRecord.getUid(), fileRecord.getStorageType(),
                fileRecord.getFileFrom());
    }

    @Override
    public void insertAll(ArrayList<FileRecord> fileRecords) {
        // Each insert's own transaction nests inside this one, so if any insert throws, the
        // exception leaves the outer transaction uncommitted and none of the rows are kept; an
        // empty list commits nothing.
        db.runInTransaction(() -> {
            for (FileRecord fileRecord : fileRecords) {
                insert(fileRecord);
            }
        });
    }

    @Override
    public List<FileEntity> listByRecycleStatus(String status) {
        return query("SELECT * FROM file_table WHERE recycle_status=?", status);
    }

    @Override
    public Flowable<List<FileEntity>> observeByStatusAndStorage(String status, String storageType) {
        return observe("SELECT * FROM file_table WHERE recycle_status=? AND storage_type=? ORDER BY update_time DESC", status, storageType);
    }

    @Override
    public Flowable<List<FileEntity>> observeByRecycleStatus(String status) {
        return observe("SELECT * FROM file_table WHERE recycle_status=? ORDER BY update_time DESC", status);
    }

    @Override
    public List<FileEntity> listByStatusOrdered(String status) {
        return query("SELECT * FROM file_table WHERE recycle_status=? ORDER BY update_time DESC", status);
    }

    @Override
    public void deleteExpiredRecycled(String deadTime) {
        // The bound deadTime is compared with update_time under SQLite's comparison rules, so it
        // must be in the same form as stored update_time values for < to mean earlier. Only rows
        // with recycle_status 2 are removed.
        execute("DELETE FROM  file_table WHERE update_time <? AND recycle_status=2", deadTime);
    }

    @Override
    public List<FileEntity> listExpired(String deadTime) {
        // Uses the same WHERE as deleteExpiredRecycled, so calling it first lists the rows that
        // delete will remove.
        return query("SELECT * FROM file_table WHERE update_time <? AND recycle_status=2", deadTime);
    }

    @Override
    public int deleteByFileId(String fileId) {
        return execute("DELETE FROM  file_table WHERE file_id =?", fileId);
    }

    @Override
    public int deleteCloudFileByName(String fileName) {
        return execute("DELETE FROM  file_table WHERE file_name =? and storage_type=2", fileName);
    }

    @Override
    public FileEntity findCloudFileByName(String fileName) {
        return queryOne("SELECT * FROM  file_table WHERE file_name =? and storage_type=2", fileName);
    }

    @Override
    public void deleteExcludingIds(ArrayList<String> fileIds) {
        // Builds one ? per id, so ["a","b","c"] gives not in(?,?,?) with the ids bound in list
        // order. An empty list gives not in(), which SQLite accepts as an empty set, so every row
        // with storage_type 2 and recycle_status 1 matches.
        execute("DELETE FROM  file_table WHERE file_id not in(" + String.join(",", Collections.nCopies(fileIds.size(), "?"))
                + ") And storage_type=2 And recycle_status=1", fileIds.toArray());
    }

    @Override
    public int updateCloudVersion(String fileId, String cloudVersion, String updateTime) {
        // SQLite table names ignore case, so FILE_TABLE is file_table; args are bound as
        // cloudVersion, updateTime, fileId, which differs from the parameter order.
        return execute("UPDATE FILE_TABLE set cloud_version=?, update_time =?  WHERE file_id=?", cloudVersion, updateTime, fileId);
    }

    @Override
    public int updateCloudInfo(String fileId, String cloudVersion, String updateTime, String name) {
        return execute("UPDATE FILE_TABLE set cloud_version=?, update_time =?,file_name =?  WHERE file_id=?", cloudVersion, updateTime, name, fileId);
    }

    @Override
    public int updateVersions(String cloudVersion, String localVersion, String updateTime, String fileId) {
        // fileId is the last parameter and the last ?, matching the WHERE.
        return execute("UPDATE FILE_TABLE set cloud_version=?,local_version=?,update_time =?  WHERE file_id=?", cloudVersion, localVersion, updateTime, fileId);
    }

    @Override
    public int updateCloudVersion(String fileId, String cloudVersion, String localVersion, String timeStamp, String url) {
        // This overload writes url into file_from alongside both versions.
        return execute("UPDATE file_table set cloud_version=?,local_version=?,update_time =?,file_from=? WHERE file_id=?", cloudVersion, localVersion, timeStamp, url, fileId);
    }

    @Override
    public void updateRecycleAndFileStatus(String recyclerStatus, String fileStatus, String timeStamp, String fileId) {
        // Besides the two statuses and the time, this also sets storage_type to 1 for the row.
        execute("UPDATE file_table set recycle_status =? , file_status =? ,update_time =?,storage_type=1  WHERE file_id=?", recyclerStatus, fileStatus, timeStamp, fileId);
    }

    @Override
    public void updateRecycleState(String recyclerStatus, String fileStatus, String fileName, String timeStamp, String fileId) {
        execute("UPDATE file_table set recycle_status =? , file_status =?,file_name=?,update_time =?,storage_type=1 WHERE file_id=?", recyclerStatus, fileStatus, fileName, timeStamp, fileId);
    }

    @Override
    public List<FileEntity> searchFilesByName(String fileName, String status) {
        // '%' || ? || '%' makes a substring match: "re" matches "report" and "Pre", an empty
        // fileName matches every name, and % or _ inside fileName act as wildcards.
        return query("SELECT * FROM file_table WHERE file_name Like '%' || ? || '%' AND recycle_status=? ORDER BY update_time DESC", fileName, status);
    }

    @Override
    public List<FileEntity> findByNameAndExtension(String fileName, String extension, String status) {
        return query("SELECT * FROM file_table WHERE file_name Like '%' || ? || '%' AND extension=? AND recycle_status=?", fileName, extension, status);
    }

    @Override
    public FileEntity findFile(String fileName, String recycleStatus, int storageType) {
        // storageType is an int, so it is bound as an integer rather than as text.
        return queryOne("SELECT * FROM file_table WHERE file_name=? AND recycle_status=? And storage_type=?", fileName, recycleStatus, storageType);
    }

    @Override
    public void resetTransferStatus() {
        // Takes no arguments; in each row where either status is 3, both upload_status and
        // download_status are set to 1, even if only one of them was 3.
        execute("UPDATE file_table set upload_status=1,download_status=1 where upload_status=3 or download_status=3");
    }

    @Override
    public void updateDownloadStatus(String newStatus, String fileId) {
        execute("UPDATE FILE_TABLE set download_status=? WHERE file_id=?", newStatus, fileId);
    }

    @Override
    public void updateUploadStatus(String fileId, String newStatus) {
        execute("UPDATE FILE_TABLE set upload_status=? WHERE file_id=?", newStatus, fileId);
    }

    @Override
    public List<FileEntity> searchByNameAndStorage(String fileName, String recycleStatus, String storageType) {
        return query("SELECT * FROM file_table WHERE file_name Like '%' || ? || '%' AND recycle_status=? AND storage_type=? ORDER BY update_time DESC", fileName, recycleStatus, storageType);
    }

    @Override
    public void renameFile(String fileName, String updateTime, String fileId) {
        execute("UPDATE FILE_TABLE set  file_name =?,update_time =? WHERE file_id=?", fileName, updateTime, fileId);
    }

    @Override
    public FileEntity findByFileId(String fileId) {
        return queryOne("SELECT * FROM file_table WHERE file_id=? ", fileId);
    }

    @Override
    public FileEntity findLocalFile(String status, String fileName, String extension) {
        return queryOne("SELECT * FROM file_table WHERE recycle_status=? And file_name=? And extension=? AND storage_type=1", status, fileName, extension);
    }

    @Override
    public int updateFileInfo(String fileName, String newFileId, String uploadStatus, String cloudVersion, String storageType, String timeStamp, String url, String fileId) {
        // file_id itself is rewritten to newFileId; the WHERE uses the old fileId, bound last.
        return execute("UPDATE file_table set file_name=?,file_id=?,upload_status=?,cloud_version=?,storage_type=?,update_time =?,file_from=? WHERE file_id=?",
                fileName, newFileId, uploadStatus, cloudVersion, storageType, timeStamp, url, fileId);
    }

    @Override
    public void updateOpenTime(String fileId, String updateTime) {
        execute("UPDATE file_table set update_time =?  WHERE file_id=?", updateTime, fileId);
    }

    @Override
    public int renameAndUpdateStatus(String newFileName, String fileStatus, String timeStamp, String fileId) {
        return execute("UPDATE file_table set file_name =?, file_status =?,update_time =? WHERE file_id=?", newFileName, fileStatus, timeStamp, fileId);
    }

    @Override
    public void deleteByStorageType(String storageType) {
        // Removes every row of this storage type, whatever its recycle status.
        execute("DELETE FROM file_table WHERE storage_type=?", storageType);
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }
}
