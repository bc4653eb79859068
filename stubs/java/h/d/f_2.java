// Stand-in for PRDownloader's OnPauseListener.
package h.d;

public interface f_2 {
    void onPause();
}
