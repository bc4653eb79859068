// Stand-in for PRDownloader's Progress.
package h.d;

public class l_2 {
    /** Bytes downloaded so far. */
    public long q;
    /** Total bytes (Content-Length; -1 when the server gives none). */
    public long r;

    public l_2(long q, long r) {
        this.q = q;
        this.r = r;
    }
}
