// Stand-in for the async HTTP client's response header (a name/value pair).
package http.core.protocol.message;

public class ResponseHeader {
    private final String name;
    private final String value;

    public ResponseHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
