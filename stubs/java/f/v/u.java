// Stand-in for Room's Room (database builder), under the name the app's generated code uses.
package f.v;

import android.content.Context;

public final class u {
    private u() {
    }

    public static <T extends v> a_2<T> a(Context context, Class<T> databaseClass, String name) {
        return new a_2<>(context, databaseClass, name);
    }

    public static final class a_2<T extends v> {
        private final Context context;
        private final Class<T> databaseClass;
        private final String name;
        private boolean destructiveMigration;

        a_2(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        /** A version change drops and recreates the tables instead of failing. */
        public a_2<T> a() {
            destructiveMigration = true;
            return this;
        }

        /** Creates the generated <class>_Impl; the database file is opened on first use. */
        public T b() {
            String implName = databaseClass.getName() + "_Impl";
            T db;
            try {
                db = databaseClass.cast(Class.forName(implName, true, databaseClass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + implName, e);
            }
            db.init(new d_2(f.x.a.d_2::new, context.getApplicationContext(), name, destructiveMigration));
            return db;
        }
    }
}
