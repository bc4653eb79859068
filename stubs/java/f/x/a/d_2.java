// Stand-in for SupportSQLite's SupportSQLiteOpenHelper (with its Configuration, Callback and Factory),
// handing on to android.database.sqlite.SQLiteOpenHelper.
package f.x.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class d_2 {
    private final SQLiteOpenHelper helper;
    private f.x.a.c_2 database;

    public d_2(b_2 configuration) {
        final a_2 callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            // A downgrade is handled the same way as an upgrade.
            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    /** The writable database, opened (and created or upgraded through the callback) on first use. */
    public f.x.a.c_2 b() {
        return wrap(helper.getWritableDatabase());
    }

    private synchronized f.x.a.c_2 wrap(SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new f.x.a.c_2(db);
        }
        return database;
    }

    /** What the database is told when it is created, upgraded and opened. */
    public abstract static class a_2 {
        final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void onCreate(f.x.a.c_2 db);

        public abstract void onUpgrade(f.x.a.c_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(f.x.a.c_2 db);
    }

    /** Which database to open: context, file name and callback. */
    public static final class b_2 {
        final Context context;
        final String name;
        final a_2 callback;

        private b_2(Context context, String name, a_2 callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder a(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context context;
            private String name;
            private a_2 callback;

            private Builder(Context context) {
                this.context = context;
            }

            public Builder a(String name) {
                this.name = name;
                return this;
            }

            public Builder a(a_2 callback) {
                this.callback = callback;
                return this;
            }

            public b_2 a() {
                return new b_2(context, name, callback);
            }
        }
    }

    /** Makes an open helper for a configuration. */
    public interface c_2 {
        d_2 a(b_2 configuration);
    }
}
