// Stand-in for Room's EntityInsertionAdapter, under the name the app's generated code uses.
package f.v;

public abstract class i_2<T> extends a0 {
    public i_2(v database) {
        super(database);
    }

    /** Binds the entity's fields to the statement. */
    protected abstract void a(f.x.a.h_2 statement, T entity);

    public final void a(T entity) {
        f.x.a.h_2 statement = a();
        try {
            a(statement, entity);
            statement.executeInsert();
        } finally {
            a(statement);
        }
    }
}
