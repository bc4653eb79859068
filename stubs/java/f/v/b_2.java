// Stand-in for Room's @Dao, under the name the app's generated code uses.
package f.v;

public @interface b_2 {
}
