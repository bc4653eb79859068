/*
 * Runs the FCM registration API against a local TestServer, which the try block closes at the end.
 * It checks the status fields in the response body and the line the server appends to
 * fcm_tokens.txt. A second call with no package name must come back with HTTP 400.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import app.main.ResponseStatus;

import java.nio.file.Files;

import org.junit.Test;

import testsupport.TestServer;

public class FcmRegistrationTest {

    @Test
    public void registersTheTokenAndReadsTheServersStatus() throws Exception {
        try (TestServer server = new TestServer()) {
            FcmRegistrationApi api = ApiFactory.createFcmApi(server.url("/"));

            // The "+" in the token reaches the server unchanged, as the file contents asserted
            // below show.
            ResponseStatus status = api.registerFcmToken(server.url("/fcm/register"), "token+1", "com.example.app").execute().body();

            assertEquals("1", status.getFlag());
            assertEquals("registered com.example.app", status.getMessage());
            assertEquals("com.example.app token+1\n", Files.readString(server.data.resolve("fcm_tokens.txt")));
            // A field left out is not sent, and the server's refusal reaches the caller.
            assertEquals(400, api.registerFcmToken(server.url("/fcm/register"), "token", null).execute().code());
        }
    }
}
