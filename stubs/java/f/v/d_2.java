// Stand-in for Room's DatabaseConfiguration, under the name the app's generated code uses.
package f.v;

import android.content.Context;

public class d_2 {
    public final f.x.a.d_2.c_2 a;
    public final Context b;
    public final String c;
    /** Whether a version change may drop and recreate the tables. */
    final boolean destructiveMigration;

    d_2(f.x.a.d_2.c_2 helperFactory, Context context, String name, boolean destructiveMigration) {
        this.a = helperFactory;
        this.b = context;
        this.c = name;
        this.destructiveMigration = destructiveMigration;
    }
}
