/*
 * Room's concrete database class. createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops and validates file_table and forwards lifecycle events to registered callbacks. The
 * configuration's helper factory then wraps that delegate into the SQLite open helper. The
 * invalidation tracker watches file_table, clearAllTables empties it, and fileDao lazily creates a
 * single FileDaoImpl per database object.
 */
package com.quaritor.base.db;

import app.file.db.FileDao;
import app.file.db.FileDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the double-checked lock in fileDao never hands another thread a partly built
     * DAO.
     */
    private volatile FileDao _fileDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 here must equal the @Database version on AppDatabase, because RoomOpenHelper
        // compares it with the stored version to decide between creating, migrating or opening the
        // file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column defaults written here must match the defaults onValidateSchema
                // expects, or validation of a freshly created table would fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `file_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file_id` TEXT, `file_name` TEXT, `file_md5` TEXT, `extension` TEXT, `create_time` TEXT, `update_time` TEXT, `file_from` TEXT, `file_status` TEXT DEFAULT '2', `upload_status` TEXT DEFAULT '1', `recycle_status` TEXT DEFAULT '1', `local_version` TEXT DEFAULT '1', `cloud_version` TEXT DEFAULT '1', `download_status` TEXT DEFAULT '1', `storage_type` TEXT DEFAULT '1', `uid` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 records the schema identity hash; on later opens it is compared with the
                // identity hash passed to RoomOpenHelper below, so the two strings must stay
                // identical.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '517710b6ddf807bec3588857ce3ea3ac')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the table and then runs every registered callback's onDestructiveMigration with the same
                // database.
                _db.execSQL("DROP TABLE IF EXISTS `file_table`");
                // The callback list can be null when none are registered, hence the check before
                // each loop.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before the invalidation tracker and the callbacks
                // run, so they see it already set.
                AppDatabase_Impl.this.mDatabase = _db;
                // Starts tracking table changes on the newly opened database before user callbacks
                // get a chance to write to it.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step so leftover FTS sync triggers cannot fire while
                // tables are being changed.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected file_table schema has 16 columns, all nullable. Only id has
                // primary-key position 1, and seven columns carry quoted defaults that mirror the
                // CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsFileTable = new HashMap<String, TableInfo.Column>(16);
                _columnsFileTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsFileTable.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_md5", new TableInfo.Column("file_md5", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_from", new TableInfo.Column("file_from", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_status", new TableInfo.Column("file_status", "TEXT", false, 0, "'2'", 1));
                _columnsFileTable.put("upload_status", new TableInfo.Column("upload_status", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("recycle_status", new TableInfo.Column("recycle_status", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("local_version", new TableInfo.Column("local_version", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("cloud_version", new TableInfo.Column("cloud_version", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("download_status", new TableInfo.Column("download_status", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("storage_type", new TableInfo.Column("storage_type", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileTable = new TableInfo("file_table", _columnsFileTable, _foreignKeysFileTable, _indicesFileTable);
                final TableInfo _existingFileTable = TableInfo.read(_db, "file_table");
                // Any difference in columns, types, defaults, keys or indices returns a failed
                // result. Its message includes both the expected and the found table info, and
                // RoomOpenHelper turns that into an IllegalStateException on open.
                if (!_infoFileTable.equals(_existingFileTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_table(com.quaritor.base.db.FileEntity).\n"
                            + " Expected:\n" + _infoFileTable + "\n"
                            + " Found:\n" + _existingFileTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "517710b6ddf807bec3588857ce3ea3ac", "1fe04ae8a6677e0d6acb9e32fb2de25b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper factory from the configuration decides the actual SQLite implementation; this
        // class supplies only the name and the callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views exist, so file_table is the only table the tracker watches.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `file_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint runs in finally after the transaction ends, so deleted pages
            // are written back. VACUUM is skipped when an outer transaction is still open, because
            // SQLite refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FileDao fileDao() {
        // The fast path skips the lock once the DAO exists; the second null check inside the lock
        // keeps two racing threads from both building one.
        if (_fileDao != null) {
            return _fileDao;
        } else {
            synchronized(this) {
                if(_fileDao == null) {
                    _fileDao = new FileDaoImpl(this);
                }
                return _fileDao;
            }
        }
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // FileDao needs no type converters, so its entry maps to an empty list.
        _typeConvertersMap.put(FileDao.class, FileDaoImpl.getEmptyClassList());
        return _typeConvertersMap;
    }
}
