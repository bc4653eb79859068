// Stand-in for SupportSQLite's SupportSQLiteDatabase, handing on to android.database.sqlite.SQLiteDatabase.
package f.x.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class c_2 {
    final SQLiteDatabase db;

    c_2(SQLiteDatabase db) {
        this.db = db;
    }

    /** Runs one statement that returns no rows. */
    public void b(String sql) {
        db.execSQL(sql);
    }

    /** Runs a query; each ? in the SQL takes the next argument. */
    public Cursor d(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    /** Whether this thread is inside a transaction. */
    public boolean h0() {
        return db.inTransaction();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public h_2 compileStatement(String sql) {
        return new h_2(db.compileStatement(sql));
    }
}
