/*
 * Checks AppDatabase through its DAOs in a Robolectric application: the video list exposed as
 * LiveData follows inserts, updates, deletes and clearing, newest row first, while the mp3 table
 * is read back directly. Every write and plain read goes through offMain because the database
 * refuses the main thread, and live changes are awaited with idleUntil. A second test plants a
 * database file whose stored schema identity differs from the app's and expects opening it to
 * fail.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static testsupport.TestServer.idleUntil;
import static testsupport.TestServer.offMain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void daoRoundTripUpdatesTheLiveListNewestFirst() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        // getInstance hands back one shared database, so both calls give the same object.
        assertSame(db, AppDatabase.getInstance(context));
        List<List<VideoRecord>> seen = new ArrayList<>();
        LiveData<List<VideoRecord>> live = db.videoDao().getAllLive();
        // An observer that never stops keeps the LiveData active; without an active observer Room
        // does not refresh its value.
        live.observeForever(seen::add);

        offMain(() -> {
            db.videoDao().insert(video("a.mp4"));
            db.videoDao().insert(video("b.mp4"));
            db.mp3Dao().insert(mp3("x.mp3"));
            db.mp3Dao().insert(mp3("y.mp3"));
            return null;
        });
        // Inserts reach the live list later through the main looper, so the test waits for the
        // last video to show up.
        idleUntil(() -> paths(live.getValue()).contains("b.mp4"));
        List<VideoRecord> rows = live.getValue();
        // Newest first: b.mp4 was inserted after a.mp4, got the higher generated id and so comes
        // first.
        assertTrue(rows.get(0).id > rows.get(1).id);
        assertEquals("b.mp4", rows.get(0).videoShareUrl);

        offMain(() -> {
            VideoRecord a = find(db.videoDao().getAll(), "a.mp4");
            // Update matches the row by its primary key, so changing the path on the read record
            // rewrites that same row.
            a.videoShareUrl = "a2.mp4";
            db.videoDao().update(a);
            db.videoDao().deleteById(find(db.videoDao().getAll(), "b.mp4").id);
            for (Mp3Record m : db.mp3Dao().getAll()) {
                if ("y.mp3".equals(m.soundShareUrl)) {
                    // delete also matches by primary key, so the record comes from a read of the
                    // table.
                    db.mp3Dao().delete(m);
                }
            }
            return null;
        });
        // The live list must show the renamed row and lose the deleted one.
        idleUntil(() -> paths(live.getValue()).contains("a2.mp4") && !paths(live.getValue()).contains("b.mp4"));
        List<String> sounds = offMain(() -> {
            List<String> urls = new ArrayList<>();
            for (Mp3Record m : db.mp3Dao().getAll()) {
                urls.add(m.soundShareUrl);
            }
            return urls;
        });
        assertTrue(sounds.contains("x.mp3"));
        assertFalse(sounds.contains("y.mp3"));

        // Clearing empties both tables and reaches the live list; it refuses the main thread.
        assertThrows(IllegalStateException.class, db::clearAllTables);
        offMain(() -> {
            db.clearAllTables();
            return null;
        });
        idleUntil(() -> live.getValue().isEmpty());
        // The mp3 table has no live list here, so it is checked directly.
        assertEquals(0, (int) offMain(() -> db.mp3Dao().getAll().size()));
    }

    @Test
    public void aDatabaseOfAnotherSchemaAtTheSameVersionFailsTheOpen() throws Exception {
        // A raw SQLite file built by hand, outside Room, in the app's database folder.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE MyDataTypeMp3 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, post_id TEXT, sound_url TEXT)");
        // Room compares the identity hash stored in this table with the one compiled for
        // AppDatabase; the row inserted below holds a different one.
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES(42, 'another schema')");
        old.setVersion(1);
        old.close();
        // build() does not open the file; Room opens it on first use, and
        // fallbackToDestructiveMigration does not prevent the failure, as the assertion below
        // shows.
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "old.db").fallbackToDestructiveMigration().build();

        // The first query opens the database and fails; offMain rethrows the runtime failure so
        // assertThrows sees it.
        Exception e = assertThrows(Exception.class, () -> offMain(() -> db.mp3Dao().getAll()));

        assertTrue(e.getMessage(), e.getMessage().contains("Room cannot verify the data integrity"));
    }

    private static VideoRecord video(String path) {
        VideoRecord record = new VideoRecord();
        record.setVideoShareUrl(path);
        // The thumbnail path is the video path plus .jpg, e.g. a.mp4 gives a.mp4.jpg.
        record.setVideoThumbUrl(path + ".jpg");
        return record;
    }

    private static Mp3Record mp3(String path) {
        Mp3Record record = new Mp3Record();
        record.setSoundShareUrl(path);
        return record;
    }

    private static VideoRecord find(List<VideoRecord> rows, String path) {
        for (VideoRecord row : rows) {
            if (path.equals(row.videoShareUrl)) {
                return row;
            }
        }
        // A missing path fails the test with that path as the message.
        throw new AssertionError(path);
    }

    private static List<String> paths(List<VideoRecord> rows) {
        List<String> paths = new ArrayList<>();
        // Null before Room has delivered the first list, so the polls can start before any data
        // arrives.
        if (rows != null) {
            for (VideoRecord row : rows) {
                paths.add(row.videoShareUrl);
            }
        }
        return paths;
    }
}
