// Stand-in for Room's SharedSQLiteStatement, under the name the app's generated code uses.
package f.v;

public abstract class a0 {
    private final v database;

    public a0(v database) {
        this.database = database;
    }

    /** The statement's SQL. */
    protected abstract String c();

    /** Compiles the statement on the open database. */
    public f.x.a.h_2 a() {
        return database.i().b().compileStatement(c());
    }

    /** Hands back a statement got from a(). */
    public void a(f.x.a.h_2 statement) {
        statement.close();
    }
}
