// Stand-in for Room's @Database, under the name the app's generated code uses.
package f.v;

public @interface c_2 {
    Class<?>[] entities();

    int version();

    boolean exportSchema();
}
