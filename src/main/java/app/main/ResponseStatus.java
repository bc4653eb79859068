package app.main;

import h.e.d.z.c_2;

/**
 * The fields are public and also have accessors, and both paths read and write the same values.
 */
public class ResponseStatus {

    @c_2("flag")
    public String flag;
    @c_2("message")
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
