package com.quaritor.base.db;

import app.file.db.FileDao;
import app.file.db.FileDaoImpl;

import d.a0.f1;
import d.a0.f3.h_2;
import d.a0.p2;
import d.a0.x1;
import d.d0.a.c_2;
import d.d0.a.d_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database holding the single file_table.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile FileDao _fileDao;

    @Override
    public d_2 h(f1 configuration) {
        // The 3 passed here must equal the version in AppDatabase's annotation.
        d.a0.p2 _openCallback = new p2(configuration, new p2.a(3) {
            @Override
            public void a(c_2 _db) {
                // Column names, types and defaults must match FileEntity and the validation map
                // below. Otherwise validation fails when the database opens.
                _db.y("CREATE TABLE IF NOT EXISTS `file_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file_id` TEXT, `file_name` TEXT, `file_md5` TEXT, `extension` TEXT, `create_time` TEXT, `update_time` TEXT, `file_from` TEXT, `file_status` TEXT DEFAULT '2', `upload_status` TEXT DEFAULT '1', `recycle_status` TEXT DEFAULT '1', `local_version` TEXT DEFAULT '1', `cloud_version` TEXT DEFAULT '1', `download_status` TEXT DEFAULT '1', `storage_type` TEXT DEFAULT '1', `uid` TEXT)");
                _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored in row 42 must equal the first hash passed with the open
                // callback.
                _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '517710b6ddf807bec3588857ce3ea3ac')");
            }

            @Override
            public void b(c_2 _db) {
                // Drops the table and then runs every registered callback's b with the same
                // database.
                _db.y("DROP TABLE IF EXISTS `file_table`");
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(c_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(c_2 _db) {
                // The opened database is stored before w and the callbacks run, so they see it
                // already set.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.w(_db);
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(c_2 _db) {
            }

            @Override
            public void f(c_2 _db) {
                d.a0.f3.c_2.b(_db);
            }

            @Override
            public p2.b g(c_2 _db) {
                // The capacity of 16 equals the column count. Every column must match the existing
                // table in name, type, primary-key position and default.
                final HashMap<String, h_2.a> _columnsFileTable = new HashMap<String, h_2.a>(16);
                // Only id has primary-key position 1; every other column uses 0.
                _columnsFileTable.put("id", new h_2.a("id", "INTEGER", false, 1, null, 1));
                _columnsFileTable.put("file_id", new h_2.a("file_id", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_name", new h_2.a("file_name", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_md5", new h_2.a("file_md5", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("extension", new h_2.a("extension", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("create_time", new h_2.a("create_time", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("update_time", new h_2.a("update_time", "TEXT", false, 0, null, 1));
                _columnsFileTable.put("file_from", new h_2.a("file_from", "TEXT", false, 0, null, 1));
                // The defaults are stored quoted, such as '2', to match how the CREATE statement
                // declares them.
                _columnsFileTable.put("file_status", new h_2.a("file_status", "TEXT", false, 0, "'2'", 1));
                _columnsFileTable.put("upload_status", new h_2.a("upload_status", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("recycle_status", new h_2.a("recycle_status", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("local_version", new h_2.a("local_version", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("cloud_version", new h_2.a("cloud_version", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("download_status", new h_2.a("download_status", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("storage_type", new h_2.a("storage_type", "TEXT", false, 0, "'1'", 1));
                _columnsFileTable.put("uid", new h_2.a("uid", "TEXT", false, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysFileTable = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesFileTable = new HashSet<h_2.d_2>(0);
                final h_2 _infoFileTable = new h_2("file_table", _columnsFileTable, _foreignKeysFileTable, _indicesFileTable);
                final h_2 _existingFileTable = h_2.a(_db, "file_table");
                // Any mismatch returns false with the expected and found table descriptions,
                // instead of opening the database.
                if (!_infoFileTable.equals(_existingFileTable)) {
                    return new p2.b(false, "file_table(com.quaritor.base.db.FileEntity).\n"
                            + " Expected:\n" + _infoFileTable + "\n"
                            + " Found:\n" + _existingFileTable);
                }
                return new p2.b(true, null);
            }
        }, "517710b6ddf807bec3588857ce3ea3ac", "1fe04ae8a6677e0d6acb9e32fb2de25b");
        final d_2.b _sqliteConfig = d_2.b.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final d_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public x1 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new x1(this, _shadowTablesMap, _viewTables, "file_table");
    }

    @Override
    public void d() {
        super.a();
        final c_2 _db = super.m().Z0();
        // All rows are deleted inside a transaction; the finally block ends it even if the delete
        // throws.
        try {
            super.c();
            _db.y("DELETE FROM `file_table`");
            super.I();
        } finally {
            super.i();
            // A FULL WAL checkpoint runs after the delete; its cursor is closed straight away.
            _db.d1("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.i0()) {
                _db.y("VACUUM");
            }
        }
    }

    @Override
    public FileDao getFileDao() {
        // Double-checked creation: the volatile field lets other threads see the DAO once it is
        // built, and the lock stops two from being created.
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

    @Override
    public Map<Class<?>, List<Class<?>>> o() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // FileDao is the only DAO registered, mapped to the class list FileDaoImpl supplies.
        _typeConvertersMap.put(FileDao.class, FileDaoImpl.getEmptyClassList());
        return _typeConvertersMap;
    }
}
