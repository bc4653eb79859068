// Stand-in for Room's RoomOpenHelper, under the name the app's generated code uses.
package f.v;

import android.database.Cursor;

public class x extends f.x.a.d_2.a_2 {
    private final d_2 config;
    private final a_2 delegate;
    private final String identityHash;
    private final String legacyHash;

    public x(d_2 config, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.config = config;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(f.x.a.c_2 db) {
        delegate.a(db);
        delegate.c(db);
    }

    @Override
    public void onUpgrade(f.x.a.c_2 db, int oldVersion, int newVersion) {
        if (!config.destructiveMigration) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " is needed, but none is provided and destructive migration is off.");
        }
        delegate.b(db);
        delegate.a(db);
    }

    @Override
    public void onOpen(f.x.a.c_2 db) {
        checkIdentity(db);
        delegate.e(db);
        delegate.d(db);
    }

    private void checkIdentity(f.x.a.c_2 db) {
        try (Cursor c = db.d("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?", "table", "room_master_table")) {
            if (!c.moveToFirst()) {
                return;
            }
        }
        String hash = null;
        try (Cursor c = db.d("SELECT identity_hash FROM room_master_table WHERE id = ?", "42")) {
            if (c.moveToFirst()) {
                hash = c.getString(0);
            }
        }
        if (!identityHash.equals(hash) && !legacyHash.equals(hash)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed"
                    + " the schema but forgot to update the version number. Expected identity hash "
                    + identityHash + ", found " + hash + ".");
        }
    }

    /** The generated code's part: the schema of one version. */
    public abstract static class a_2 {
        final int version;

        public a_2(int version) {
            this.version = version;
        }

        /** Creates all tables. */
        public abstract void a(f.x.a.c_2 db);

        /** Drops all tables. */
        public abstract void b(f.x.a.c_2 db);

        /** Called after the tables are first created. */
        protected abstract void c(f.x.a.c_2 db);

        /** Called each time the database opens. */
        public abstract void d(f.x.a.c_2 db);

        /** Checks that each table on disk has the expected layout; throws if not. */
        protected abstract void e(f.x.a.c_2 db);
    }
}
