package app.file.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaritor.base.db.FileEntity;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room's generated half of FileDao (written by hand: no room-compiler). Flowable queries are made
 * here on the InvalidationTracker as room-rxjava3's RxRoom.createFlowable does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDaoImpl implements FileDao {
  private static final Object NOTHING = new Object();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileRecord> __insertionAdapterOfFileRecordAsFileEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredRecycled;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCloudFileByName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudVersion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVersions;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudVersion_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecycleAndFileStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecycleState;

  private final SharedSQLiteStatement __preparedStmtOfResetTransferStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfRenameFile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenTime;

  private final SharedSQLiteStatement __preparedStmtOfRenameAndUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStorageType;

  public FileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileRecordAsFileEntity = new EntityInsertionAdapter<FileRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `file_table` (`file_id`,`file_name`,`file_md5`,`extension`,`create_time`,`update_time`,`file_status`,`upload_status`,`local_version`,`cloud_version`,`uid`,`storage_type`,`file_from`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileRecord value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getFileMd5() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileMd5());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtension());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateTime());
        }
        if (value.getFileStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileStatus());
        }
        if (value.getUploadStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUploadStatus());
        }
        if (value.getLocalVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalVersion());
        }
        if (value.getCloudVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCloudVersion());
        }
        if (value.getUid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUid());
        }
        if (value.getStorageType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStorageType());
        }
        if (value.getFileFrom() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFileFrom());
        }
      }
    };
    this.__preparedStmtOfDeleteExpiredRecycled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM  file_table WHERE update_time <? AND recycle_status=2";
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM  file_table WHERE file_id =?";
      }
    };
    this.__preparedStmtOfDeleteCloudFileByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM  file_table WHERE file_name =? and storage_type=2";
      }
    };
    this.__preparedStmtOfUpdateCloudVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE FILE_TABLE set cloud_version=?, update_time =?  WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateCloudInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE FILE_TABLE set cloud_version=?, update_time =?,file_name =?  WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateVersions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE FILE_TABLE set cloud_version=?,local_version=?,update_time =?  WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateCloudVersion_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set cloud_version=?,local_version=?,update_time =?,file_from=? WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateRecycleAndFileStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set recycle_status =? , file_status =? ,update_time =?,storage_type=1  WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateRecycleState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set recycle_status =? , file_status =?,file_name=?,update_time =?,storage_type=1 WHERE file_id=?";
      }
    };
    this.__preparedStmtOfResetTransferStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set upload_status=1,download_status=1 where upload_status=3 or download_status=3";
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE FILE_TABLE set download_status=? WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE FILE_TABLE set upload_status=? WHERE file_id=?";
      }
    };
    this.__preparedStmtOfRenameFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE FILE_TABLE set  file_name =?,update_time =? WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateFileInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set file_name=?,file_id=?,upload_status=?,cloud_version=?,storage_type=?,update_time =?,file_from=? WHERE file_id=?";
      }
    };
    this.__preparedStmtOfUpdateOpenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set update_time =?  WHERE file_id=?";
      }
    };
    this.__preparedStmtOfRenameAndUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE file_table set file_name =?, file_status =?,update_time =? WHERE file_id=?";
      }
    };
    this.__preparedStmtOfDeleteByStorageType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM file_table WHERE storage_type=?";
      }
    };
  }

  @Override
  public void insert(final FileRecord fileRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileRecordAsFileEntity.insert(fileRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<FileRecord> fileRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileRecordAsFileEntity.insert(fileRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileEntity> listByRecycleStatus(final String status) {
    final String _sql = "SELECT * FROM file_table WHERE recycle_status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<FileEntity>> observeByStatusAndStorage(final String status, final String storageType) {
    final String _sql = "SELECT * FROM file_table WHERE recycle_status=? AND storage_type=? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (storageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storageType);
    }
    return __createFlowable(new String[]{"file_table"}, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<FileEntity>> observeByRecycleStatus(final String status) {
    final String _sql = "SELECT * FROM file_table WHERE recycle_status=? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return __createFlowable(new String[]{"file_table"}, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FileEntity> listByStatusOrdered(final String status) {
    final String _sql = "SELECT * FROM file_table WHERE recycle_status=? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteExpiredRecycled(final String deadTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredRecycled.acquire();
    int _argIndex = 1;
    if (deadTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deadTime);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredRecycled.release(_stmt);
    }
  }

  @Override
  public List<FileEntity> listExpired(final String deadTime) {
    final String _sql = "SELECT * FROM file_table WHERE update_time <? AND recycle_status=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deadTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deadTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByFileId(final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileId.acquire();
    int _argIndex = 1;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileId.release(_stmt);
    }
  }

  @Override
  public int deleteCloudFileByName(final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCloudFileByName.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCloudFileByName.release(_stmt);
    }
  }

  @Override
  public FileEntity findCloudFileByName(final String fileName) {
    final String _sql = "SELECT * FROM  file_table WHERE file_name =? and storage_type=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FileEntity> _list = __entityListFromCursor(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteExcludingIds(final ArrayList<String> fileIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM  file_table WHERE file_id not in(");
    final int _inputSize = fileIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") And storage_type=2 And recycle_status=1");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : fileIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCloudVersion(final String fileId, final String cloudVersion, final String updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudVersion.acquire();
    int _argIndex = 1;
    if (cloudVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudVersion);
    }
    _argIndex = 2;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 3;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCloudVersion.release(_stmt);
    }
  }

  @Override
  public int updateCloudInfo(final String fileId, final String cloudVersion, final String updateTime, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudInfo.acquire();
    int _argIndex = 1;
    if (cloudVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudVersion);
    }
    _argIndex = 2;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCloudInfo.release(_stmt);
    }
  }

  @Override
  public int updateVersions(final String cloudVersion, final String localVersion, final String updateTime, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVersions.acquire();
    int _argIndex = 1;
    if (cloudVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudVersion);
    }
    _argIndex = 2;
    if (localVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localVersion);
    }
    _argIndex = 3;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 4;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVersions.release(_stmt);
    }
  }

  @Override
  public int updateCloudVersion(final String fileId, final String cloudVersion, final String localVersion, final String timeStamp, final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudVersion_1.acquire();
    int _argIndex = 1;
    if (cloudVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudVersion);
    }
    _argIndex = 2;
    if (localVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localVersion);
    }
    _argIndex = 3;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeStamp);
    }
    _argIndex = 4;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 5;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCloudVersion_1.release(_stmt);
    }
  }

  @Override
  public void updateRecycleAndFileStatus(final String recyclerStatus, final String fileStatus, final String timeStamp, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecycleAndFileStatus.acquire();
    int _argIndex = 1;
    if (recyclerStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recyclerStatus);
    }
    _argIndex = 2;
    if (fileStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileStatus);
    }
    _argIndex = 3;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeStamp);
    }
    _argIndex = 4;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecycleAndFileStatus.release(_stmt);
    }
  }

  @Override
  public void updateRecycleState(final String recyclerStatus, final String fileStatus, final String fileName, final String timeStamp, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecycleState.acquire();
    int _argIndex = 1;
    if (recyclerStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recyclerStatus);
    }
    _argIndex = 2;
    if (fileStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileStatus);
    }
    _argIndex = 3;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 4;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeStamp);
    }
    _argIndex = 5;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecycleState.release(_stmt);
    }
  }

  @Override
  public List<FileEntity> searchFilesByName(final String fileName, final String status) {
    final String _sql = "SELECT * FROM file_table WHERE file_name Like '%' || ? || '%' AND recycle_status=? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileEntity> findByNameAndExtension(final String fileName, final String extension, final String status) {
    final String _sql = "SELECT * FROM file_table WHERE file_name Like '%' || ? || '%' AND extension=? AND recycle_status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (extension == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, extension);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity findFile(final String fileName, final String recycleStatus, final int storageType) {
    final String _sql = "SELECT * FROM file_table WHERE file_name=? AND recycle_status=? And storage_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (recycleStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recycleStatus);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, storageType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FileEntity> _list = __entityListFromCursor(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void resetTransferStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetTransferStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetTransferStatus.release(_stmt);
    }
  }

  @Override
  public void updateDownloadStatus(final String newStatus, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
    int _argIndex = 1;
    if (newStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newStatus);
    }
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadStatus.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String fileId, final String newStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (newStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newStatus);
    }
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public List<FileEntity> searchByNameAndStorage(final String fileName, final String recycleStatus, final String stroageType) {
    final String _sql = "SELECT * FROM file_table WHERE file_name Like '%' || ? || '%' AND recycle_status=? AND storage_type=? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (recycleStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recycleStatus);
    }
    _argIndex = 3;
    if (stroageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stroageType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void renameFile(final String fileName, final String updateTime, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameFile.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 3;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameFile.release(_stmt);
    }
  }

  @Override
  public FileEntity findByFileId(final String fileId) {
    final String _sql = "SELECT * FROM file_table WHERE file_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FileEntity> _list = __entityListFromCursor(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity findLocalFile(final String status, final String fileName, final String extension) {
    final String _sql = "SELECT * FROM file_table WHERE recycle_status=? And file_name=? And extension=? AND storage_type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 3;
    if (extension == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, extension);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FileEntity> _list = __entityListFromCursor(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateFileInfo(final String fileName, final String newFileId, final String uploadStatus, final String cloudVersion, final String storageType, final String timeStamp, final String url, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileInfo.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (newFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFileId);
    }
    _argIndex = 3;
    if (uploadStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadStatus);
    }
    _argIndex = 4;
    if (cloudVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudVersion);
    }
    _argIndex = 5;
    if (storageType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storageType);
    }
    _argIndex = 6;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeStamp);
    }
    _argIndex = 7;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 8;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileInfo.release(_stmt);
    }
  }

  @Override
  public void updateOpenTime(final String fileId, final String updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenTime.acquire();
    int _argIndex = 1;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenTime.release(_stmt);
    }
  }

  @Override
  public int renameAndUpdateStatus(final String newFileName, final String fileStatus, final String timeStamp, final String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameAndUpdateStatus.acquire();
    int _argIndex = 1;
    if (newFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFileName);
    }
    _argIndex = 2;
    if (fileStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileStatus);
    }
    _argIndex = 3;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeStamp);
    }
    _argIndex = 4;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameAndUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void deleteByStorageType(final String storageType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStorageType.acquire();
    int _argIndex = 1;
    if (storageType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storageType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByStorageType.release(_stmt);
    }
  }

  private List<FileEntity> __entityListFromCursor(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
    final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
    final int _cursorIndexOfFileFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "file_from");
    final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "file_status");
    final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
    final int _cursorIndexOfRecycleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_status");
    final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "local_version");
    final int _cursorIndexOfCloudVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_version");
    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
    final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
    final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final FileEntity _item;
      _item = new FileEntity();
      if (_cursor.isNull(_cursorIndexOfId)) {
        _item.id = null;
      } else {
        _item.id = _cursor.getInt(_cursorIndexOfId);
      }
      _item.fileId = _cursor.getString(_cursorIndexOfFileId);
      _item.fileName = _cursor.getString(_cursorIndexOfFileName);
      _item.md5 = _cursor.getString(_cursorIndexOfMd5);
      _item.extension = _cursor.getString(_cursorIndexOfExtension);
      _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
      _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
      _item.fileFrom = _cursor.getString(_cursorIndexOfFileFrom);
      _item.fileStatus = _cursor.getString(_cursorIndexOfFileStatus);
      _item.uploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
      _item.recycleStatus = _cursor.getString(_cursorIndexOfRecycleStatus);
      _item.localVersion = _cursor.getString(_cursorIndexOfLocalVersion);
      _item.cloudVersion = _cursor.getString(_cursorIndexOfCloudVersion);
      _item.downloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
      _item.storageType = _cursor.getString(_cursorIndexOfStorageType);
      _item.uId = _cursor.getString(_cursorIndexOfUId);
      _result.add(_item);
    }
    return _result;
  }

  // RxRoom.createFlowable: emits on subscribe and on each invalidation of the tables, then runs the
  // query on Room's query executor; the observer is removed when the subscriber cancels.
  private <T> Flowable<T> __createFlowable(final String[] tableNames, final Callable<T> callable) {
    final Scheduler scheduler = Schedulers.from(__db.getQueryExecutor());
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return Flowable.create(new FlowableOnSubscribe<Object>() {
      @Override
      public void subscribe(final FlowableEmitter<Object> emitter) {
        final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
          @Override
          public void onInvalidated(@NonNull Set<String> tables) {
            if (!emitter.isCancelled()) {
              emitter.onNext(NOTHING);
            }
          }
        };
        if (!emitter.isCancelled()) {
          __db.getInvalidationTracker().addObserver(observer);
          emitter.setDisposable(Disposable.fromAction(() -> __db.getInvalidationTracker().removeObserver(observer)));
        }
        if (!emitter.isCancelled()) {
          emitter.onNext(NOTHING);
        }
      }
    }, BackpressureStrategy.LATEST)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(o -> maybe);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
