// Stand-in for PRDownloader's Error.
package h.d;

public class c_2 {
    private final String message;

    public c_2(String message) {
        this.message = message;
    }

    /** What went wrong. */
    public String d() {
        return message;
    }
}
