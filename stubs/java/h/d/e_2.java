// Stand-in for PRDownloader's OnDownloadListener.
package h.d;

public interface e_2 {
    /** The file is complete. */
    void a();

    void a(c_2 error);
}
