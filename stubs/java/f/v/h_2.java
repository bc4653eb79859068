// Stand-in for Room's EntityDeletionOrUpdateAdapter, under the name the app's generated code uses.
package f.v;

public abstract class h_2<T> extends a0 {
    public h_2(v database) {
        super(database);
    }

    /** Binds the entity's fields to the statement. */
    protected abstract void a(f.x.a.h_2 statement, T entity);

    /** Runs the UPDATE or DELETE for the entity and returns how many rows it changed. */
    public final int a(T entity) {
        f.x.a.h_2 statement = a();
        try {
            a(statement, entity);
            return statement.M();
        } finally {
            a(statement);
        }
    }
}
