// Stand-in for Room's @Query, under the name the app's generated code uses.
package f.v;

public @interface q_2 {
    String value();
}
