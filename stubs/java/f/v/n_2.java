// Stand-in for Room's InvalidationTracker, under the name the app's generated code uses.
package f.v;

import android.database.Cursor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class n_2 {
    private static final String LOG_TABLE = "room_table_modification_log";

    private final v database;
    private final String[] tables;
    private final Set<c_2> observers = new CopyOnWriteArraySet<>();

    public n_2(v database, String... tables) {
        this.database = database;
        this.tables = tables;
    }

    /** Adds an observer; it is told of later changes to its tables. */
    public void b(c_2 observer) {
        observers.add(observer);
    }

    /**
     * Sets up change tracking on a newly opened connection: TEMP triggers on each table record the
     * table's number in a TEMP log table whenever a row is inserted, updated or deleted.
     */
    void start(f.x.a.c_2 db) {
        db.b("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE + " (table_id INTEGER NOT NULL)");
        for (int id = 0; id < tables.length; id++) {
            for (String operation : new String[] {"INSERT", "UPDATE", "DELETE"}) {
                db.b("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tables[id] + "_"
                        + operation + "` AFTER " + operation + " ON `" + tables[id] + "` BEGIN INSERT INTO "
                        + LOG_TABLE + " VALUES(" + id + "); END");
            }
        }
    }

    /** Checks the log in the background after a transaction ended. */
    void refresh() {
        database.j().execute(this::notifyChanges);
    }

    private void notifyChanges() {
        f.x.a.c_2 db = database.a;
        Set<String> changed = new HashSet<>();
        db.beginTransaction();
        try {
            try (Cursor c = db.d("SELECT DISTINCT table_id FROM " + LOG_TABLE)) {
                while (c.moveToNext()) {
                    changed.add(tables[c.getInt(0)]);
                }
            }
            if (!changed.isEmpty()) {
                db.b("DELETE FROM " + LOG_TABLE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (changed.isEmpty()) {
            return;
        }
        for (c_2 observer : observers) {
            Set<String> seen = new HashSet<>(observer.tables);
            seen.retainAll(changed);
            if (!seen.isEmpty()) {
                observer.a(seen);
            }
        }
    }

    /** Watches some tables; a(...) gets the names of those that changed. */
    public abstract static class c_2 {
        final Set<String> tables;

        public c_2(String... tables) {
            this.tables = new HashSet<>(Arrays.asList(tables));
        }

        public abstract void a(Set<String> tables);
    }
}
