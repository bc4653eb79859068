// Stand-in for Room's @Insert, under the name the app's generated code uses.
package f.v;

public @interface m_2 {
}
