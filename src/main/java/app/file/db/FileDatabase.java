/*
 * Builds and caches the app's single Room database and registers the migrations that take
 * file_table from schema version 1 to 3. getDatabase and clearInstances are synchronized on the
 * class, so concurrent callers share one cached instance. clearInstances only empties the cache,
 * and the next getDatabase call builds a new database object. For a version 1 database Room runs
 * MIGRATION_1_2 and then MIGRATION_2_3.
 */
package app.file.db;

import com.quaritor.base.db.AppDatabase;

import app.AppContext;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;

import java.util.HashMap;

public class FileDatabase {
    /**
     * Keyed by database name; getDatabase uses a single name, so the map holds at most one entry.
     */
    private static HashMap<String, AppDatabase> instances = new HashMap<>();

    //版本1到2：为file_table增加local_version、cloud_version、download_status、storage_type、uid字段
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Existing rows receive each column's default: '1' for the first four columns added
            // here, and NULL for uid, which has no default.
            database.execSQL("ALTER TABLE file_table"
                    + "  ADD COLUMN local_version TEXT DEFAULT '1'");
            database.execSQL("ALTER TABLE file_table"
                    + "  ADD COLUMN cloud_version TEXT DEFAULT '1'");
            database.execSQL("ALTER TABLE file_table"
                    + "  ADD COLUMN download_status TEXT DEFAULT '1'");
            database.execSQL("ALTER TABLE file_table"
                    + "  ADD COLUMN storage_type TEXT DEFAULT '1'");
            database.execSQL("ALTER TABLE file_table"
                    + "  ADD COLUMN uid TEXT");
        }
    };
    //版本2到3：重建file_table并迁移原有数据
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        // The order matters: the rename frees the name file_table for the new table, the copy
        // reads from the renamed table, and the drop comes last so no row is lost. The new table
        // keeps the same columns but declares id as its primary key, so every value copies across
        // unchanged.
        @Override
        public void migrate(@NonNull androidx.sqlite.db.SupportSQLiteDatabase database) {

            //1 修改原表 名称
            database.execSQL("ALTER TABLE file_table RENAME TO tem_file_table ");
            //2 创建新表
            database.execSQL("CREATE TABLE file_table (id Integer,file_id TEXT,file_name TEXT," +
                    "file_md5 TEXT,extension TEXT,create_time TEXT," +
                    "update_time TEXT," +
                    "file_from TEXT," +
                    "file_status TEXT DEFAULT '2'," +
                    "upload_status TEXT DEFAULT '1'," +
                    "recycle_status TEXT DEFAULT '1'," +
                    "local_version TEXT DEFAULT '1'," +
                    "cloud_version TEXT DEFAULT '1'," +
                    "download_status TEXT DEFAULT '1'," +
                    "storage_type TEXT DEFAULT '1'," +
                    "uid TEXT," +
                    "PRIMARY KEY(id))");

            //3 新表赋值数据
            database.execSQL("INSERT INTO file_table"
                    + "(id,file_id,file_name,file_md5,extension,create_time,update_time,file_from,file_status,upload_status,recycle_status,local_version,cloud_version,download_status,storage_type,uid)"
                    + "SELECT id,file_id,file_name,file_md5,extension,create_time,update_time,file_from,file_status,upload_status,recycle_status,local_version,cloud_version,download_status,storage_type,uid"
                    + " FROM tem_file_table");

            //4  删除原表
            database.execSQL("DROP TABLE tem_file_table");
        }
    };

    public static synchronized AppDatabase getDatabase() {
        String name = "LSDatabased";
        // A cached instance is returned as is, so all callers share one database object until
        // clearInstances runs.
        if (instances.containsKey(name)) {
            return instances.get(name);
        }
        // build() does not open the file; Room runs the migrations when the database is first
        // accessed.
        AppDatabase appDatabase = Room.databaseBuilder(AppContext.getContext(), AppDatabase.class, name)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3).build();
        instances.put(name, appDatabase);
        return appDatabase;
    }

    public static synchronized void clearInstances() {
        if (instances != null) {
            instances.clear();
        }
    }
}
