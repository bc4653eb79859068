// Stand-in for Room's RoomDatabase, under the name the app's generated code uses.
package f.v;

import android.database.Cursor;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class v {
    /** The open database, set by the generated code when it opens. */
    protected volatile f.x.a.c_2 a;
    /** Callbacks told of create and open; none are registered here, so it stays null. */
    protected List<b_2> g;

    private f.x.a.d_2 openHelper;
    private n_2 invalidationTracker;

    void init(d_2 config) {
        openHelper = a(config);
        invalidationTracker = e();
    }

    protected abstract f.x.a.d_2 a(d_2 config);

    protected abstract n_2 e();

    /** Deletes every row of every table. */
    public abstract void c();

    /** Throws when called on the main thread, where database work would stall the UI. */
    public void a() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    public void b() {
        i().b().beginTransaction();
    }

    public void m() {
        i().b().setTransactionSuccessful();
    }

    /** Ends a transaction; when the outermost one ends, observers of changed tables are told. */
    public void f() {
        f.x.a.c_2 db = i().b();
        db.endTransaction();
        if (!db.h0()) {
            invalidationTracker.refresh();
        }
    }

    public f.x.a.d_2 i() {
        return openHelper;
    }

    /** Runs queries in the background (LiveData computations, change checks). */
    public Executor j() {
        return ArchTaskExecutor.getIOThreadExecutor();
    }

    public n_2 h() {
        return invalidationTracker;
    }

    public Cursor a(y query) {
        return i().b().d(query.sql);
    }

    /** Called when the database opens: starts tracking changes on that connection. */
    protected void a(f.x.a.c_2 db) {
        invalidationTracker.start(db);
    }

    /** Told when the database is created and opened. */
    public abstract static class b_2 {
        public abstract void a(f.x.a.c_2 db);

        public abstract void b(f.x.a.c_2 db);
    }
}
