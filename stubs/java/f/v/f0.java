// Stand-in for Room's @Update, under the name the app's generated code uses.
package f.v;

public @interface f0 {
}
