// Stand-in for SupportSQLite's SupportSQLiteStatement, handing on to android.database.sqlite.SQLiteStatement.
package f.x.a;

import android.database.sqlite.SQLiteStatement;

public class h_2 {
    private final SQLiteStatement statement;

    h_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /** Binds NULL. */
    public void g(int index) {
        statement.bindNull(index);
    }

    /** Runs an UPDATE or DELETE and returns how many rows it changed. */
    public int M() {
        return statement.executeUpdateDelete();
    }

    /** Runs an INSERT and returns the new row id. */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
