/*
 * PermissionActivity calls exactly one of these per request.
 */
package permission.helper.base.activity;

/**
 * The answer to a permission request: all granted, some denied, or denied with "don't ask again".
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onPermanentlyDenied();
}
