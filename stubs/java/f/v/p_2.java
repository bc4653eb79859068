// Stand-in for Room's @PrimaryKey, under the name the app's generated code uses.
package f.v;

public @interface p_2 {
    boolean autoGenerate();
}
