/*
 * Exercises DatabaseHelper through a small subclass whose notes table maps a text key to an
 * integer. The write tasks are Put, which can throw after its insert, and the read tasks are Get,
 * which leaves its cursor on the task. Each task goes through submit or execute and comes back
 * holding its result. The tests cover ordering on the worker thread and rollback of a failed
 * write. They also cover reopening after close, rebuild, and helpers whose file or tables cannot
 * be created, whose tasks still return with default results.
 */
package com.sylavia.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A subclass as the thumbnail index writes one: a file and its tables. */
    static class NotesDb extends DatabaseHelper {
        @Override
        protected void createTables(SQLiteDatabase db) {
            // "if not exists" makes the statement harmless when the table is already in the file.
            db.execSQL("create table if not exists notes(k text primary key, v integer)");
        }

        @Override
        public String getPath() {
            // newDb sets path before the helper is used.
            return path;
        }

        String path;
    }

    /** Writes a row; a negative value fails after writing. */
    static class Put extends DatabaseWriteTask {
        final String key;
        final int value;

        Put(String key, int value) {
            this.key = key;
            this.value = value;
        }

        @Override
        protected void execute(SQLiteDatabase db) {
            // "insert or replace" lets a second Put on the same key overwrite the first. The tests
            // expect the row written here to be undone when the throw below follows it.
            db.execSQL("insert or replace into notes(k, v) values(?, ?)", new Object[] {key, value});
            if (value < 0) {
                throw new IllegalStateException("disk full");
            }
        }
    }

    static class Get extends DatabaseReadTask {
        final String key;

        Get(String key) {
            this.key = key;
        }

        @Override
        protected void execute(SQLiteDatabase db) {
            // The cursor is kept on the task so that postExecute can inspect it and the helper can
            // close it afterwards.
            cursor = db.rawQuery("select v from notes where k=?", new String[] {key});
            // When the key has no row, intResult and result stay unset. getInt(-1) then yields -1
            // and get() yields null.
            if (cursor.moveToFirst()) {
                intResult = cursor.getInt(0);
                result = cursor;
            }
        }

        @Override
        protected void postExecute(SQLiteDatabase db) {
            // This records the thread name and whether the cursor is still open. The tests expect
            // the worker name "db:NotesDb" and an open cursor at this point.
            stringResult = Thread.currentThread().getName() + (cursor.isClosed() ? "" : " open");
        }
    }

    private NotesDb newDb(File file) {
        NotesDb db = new NotesDb();
        db.path = file.getPath();
        return db;
    }

    @Test
    public void writesAndReadsRunInOrderOnTheWorker() {
        // The parent folders do not exist yet. The file check further down shows the helper
        // creates them.
        NotesDb db = newDb(new File(tmp.getRoot(), "cache/thumX/notes.db"));
        db.submit(new Put("a", 1));
        db.submit(new Put("a", 2));
        Get get = db.submit(new Get("a"));
        // The read sees 2, so both writes ran before it, in the order they were submitted.
        assertEquals(2, get.getInt(-1));
        assertEquals("db:NotesDb open", get.getString());
        // By the time the caller holds the result, the helper has closed the cursor.
        assertTrue(((Cursor) get.get()).isClosed());
        assertTrue(new File(db.getPath()).exists() && db.isLoaded() && db.isValid());
        assertEquals(-1, db.execute(new Get("missing")).getInt(-1));
        db.close();
    }

    @Test
    public void aFailingWriteLeavesNoChangeAndReleasesItsCaller() {
        NotesDb db = newDb(new File(tmp.getRoot(), "cache/thumX/notes.db"));
        db.execute(new Put("a", 1));
        // The failed write on an existing key leaves its old value 1. The failed write on the new
        // key "b" leaves no row at all. Both calls still return to the caller.
        db.execute(new Put("a", -5));
        db.execute(new Put("b", -5));
        assertEquals(1, db.execute(new Get("a")).getInt(-1));
        assertNull(db.execute(new Get("b")).get());
        db.close();
    }

    @Test
    public void dataOutlivesCloseAndRebuildEmptiesTheFile() {
        NotesDb db = newDb(new File(tmp.getRoot(), "cache/thumX/notes.db"));
        db.execute(new Put("a", 7));
        db.close();
        // After close, the helper is neither open nor loaded, yet the next execute reopens the
        // file and reads 7 back.
        assertFalse(db.isOpen() || db.isLoaded());
        assertEquals(7, db.execute(new Get("a")).getInt(-1));
        // Column names match without regard to case, so "V" finds column v.
        assertTrue(DatabaseHelper.hasColumn(db.getDatabase(), "notes", "V"));
        assertFalse(DatabaseHelper.hasColumn(db.getDatabase(), "notes", "w"));
        // rebuild leaves the table empty, so the key written earlier reads back as the default -1.
        db.rebuild();
        assertEquals(-1, db.execute(new Get("a")).getInt(-1));
        db.close();
    }

    @Test
    public void aDatabaseThatCannotOpenIsInvalidAndItsTasksStillFinish() throws Exception {
        // The parent "folder" is an ordinary file, so the database cannot be created. The helper
        // reports invalid, but tasks still finish with default results.
        NotesDb db = newDb(new File(tmp.newFile("blocker"), "notes.db"));
        assertFalse(db.isValid());
        assertEquals(-1, db.execute(new Get("a")).getInt(-1));
        db.close();

        NotesDb noTables = new NotesDb() { // as the media store without its native SQL library
            @Override
            protected void createTables(SQLiteDatabase d) {
                throw new UnsatisfiedLinkError("getScript");
            }
        };
        noTables.path = new File(tmp.getRoot(), "media.db").getPath();
        try {
            // An Error thrown from createTables passes out of open(), and the helper stays closed.
            noTables.open();
            fail();
        } catch (UnsatisfiedLinkError expected) {
        }
        assertFalse(noTables.isOpen());
        assertEquals(-1, noTables.execute(new Get("a")).getInt(-1));
    }
}
