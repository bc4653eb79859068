// Stand-in for PRDownloader's Error.
package com.downloader;

/**
 * Carries only a message; the library's Error also reports response code and error kind.
 */
public class Error {
    private final String serverErrorMessage;

    public Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    /** What went wrong. */
    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
