// Stand-in for PRDownloader's OnProgressListener.
package h.d;

public interface g_2 {
    void a(l_2 progress);
}
