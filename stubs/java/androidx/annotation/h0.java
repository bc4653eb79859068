// Stand-in for AndroidX's @NonNull, under the name the app's generated code uses.
package androidx.annotation;

public @interface h0 {
}
