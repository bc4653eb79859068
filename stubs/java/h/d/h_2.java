// Stand-in for PRDownloader's OnStartListener.
package h.d;

public interface h_2 {
    void a();
}
