// Stand-in for Room's RoomSQLiteQuery, under the name the app's generated code uses.
package f.v;

public final class y {
    final String sql;

    private y(String sql) {
        this.sql = sql;
    }

    /** A query with argCount arguments (the app's queries take none). */
    public static y b(String sql, int argCount) {
        return new y(sql);
    }

    /** Hands the query back; nothing is pooled, so there is nothing to free. */
    public void d() {
    }
}
