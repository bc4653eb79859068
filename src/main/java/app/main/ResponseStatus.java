/*
 * Gson model of a server status reply. The JSON keys flag and message map to the two string
 * fields, which stay null when a key is absent.
 */
package app.main;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus {

    @SerializedName("flag")
    public String flag;
    @SerializedName("message")
    public String message;


    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
