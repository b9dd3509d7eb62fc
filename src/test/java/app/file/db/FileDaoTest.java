package app.file.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaritor.base.db.FileEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.subscribers.TestSubscriber;

// The Room paths the home list and the recycle-bin purge rest on, on the app's database.
@RunWith(RobolectricTestRunner.class)
public class FileDaoTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private FileDao dao;

    @Before
    public void setUp() {
        FileDatabase.clearInstances();
        dao = FileDatabase.getDatabase().fileDao();
    }

    @After
    public void tearDown() {
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
        io.shutdownNow();
    }

    private <T> T onIo(Callable<T> work) throws Exception {
        return io.submit(work).get(10, TimeUnit.SECONDS);
    }

    private static FileRecord record(String name) {
        FileRecord record = new FileRecord();
        record.setFileName(name);
        record.setExtension("docx");
        return record;
    }

    @Test
    public void localListReEmitsOnInsertAndRename() throws Exception {
        TestSubscriber<List<FileEntity>> list = dao.observeByStatusAndStorage("1", "1").test();
        list.awaitCount(1);
        assertTrue(list.values().get(0).isEmpty());

        FileRecord record = record("report.docx");
        onIo(() -> { dao.insert(record); return null; });
        list.awaitCount(2);
        assertEquals("report.docx", list.values().get(1).get(0).fileName);

        onIo(() -> { dao.renameFile("plan.docx", "2026-01-01 10:00:00", record.getFileId()); return null; });
        list.awaitCount(3);
        assertEquals("plan.docx", list.values().get(2).get(0).fileName);
        // A cloud row (storage type "2") re-triggers the query but stays out of the local list.
        FileRecord cloud = record("cloud.docx");
        cloud.setStorageType("2");
        onIo(() -> { dao.insertAll(new ArrayList<>(Collections.singletonList(cloud))); return null; });
        list.awaitCount(4);
        assertEquals(1, list.values().get(3).size());
        list.cancel();
    }

    @Test
    public void recycledEntriesExpireAfterTheirDeadline() throws Exception {
        FileRecord old = record("old.docx");
        FileRecord fresh = record("fresh.docx");
        onIo(() -> {
            dao.insert(old);
            dao.insert(fresh);
            dao.updateRecycleAndFileStatus("2", "2", "2026-01-01 08:00:00", old.getFileId());
            dao.updateRecycleAndFileStatus("2", "2", "2026-01-09 08:00:00", fresh.getFileId());
            return null;
        });
        List<FileEntity> expired = onIo(() -> dao.listExpired("2026-01-02 08:00:00"));
        assertEquals(1, expired.size());
        assertEquals("old.docx", expired.get(0).fileName);

        onIo(() -> { dao.deleteExpiredRecycled("2026-01-02 08:00:00"); return null; });
        assertNull(onIo(() -> dao.findByFileId(old.getFileId())));
        assertEquals(1, (int) onIo(() -> dao.listByStatusOrdered("2").size()));
    }
}
