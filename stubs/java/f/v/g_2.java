// Stand-in for Room's @Entity, under the name the app's generated code uses.
package f.v;

public @interface g_2 {
    String tableName();
}
