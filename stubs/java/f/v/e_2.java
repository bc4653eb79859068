// Stand-in for Room's @Delete, under the name the app's generated code uses.
package f.v;

public @interface e_2 {
}
