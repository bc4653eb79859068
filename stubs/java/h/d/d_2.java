// Stand-in for PRDownloader's OnCancelListener.
package h.d;

public interface d_2 {
    void onCancel();
}
