/*
 * Runs a local HTTP server on a free port that serves files from a new temporary data folder,
 * which tests fill through put and reach through url. A class-wide https handler reads the rewrite
 * setting on every connection, so the constructor, or a test that changes the setting later,
 * decides where the next https request goes. idleUntil and offMain are the two waits the tests
 * use: one pumps the main looper until a condition holds, the other runs database work on a new
 * thread and hands back its result.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The stand-in server on a free port with a data folder the test fills. The fixed API address is
 * pointed at it by the setting "https.url.rewrite" (FROM=TO, split at the first '='): an https URL
 * that starts with FROM is opened as TO followed by the rest; no other https URL is reached here.
 */
public final class TestServer implements AutoCloseable {
    public final Path data;
    private final HttpServer server;

    static {
        try {
            // Returning null for other protocols leaves them to Java's built-in handlers, so plain
            // http to the server still works.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String setting = System.getProperty("https.url.rewrite", "");
                    int eq = setting.indexOf('=');
                    // Without '=' in the setting, or with a URL outside FROM, nothing is opened.
                    if (eq < 0 || !url.toString().startsWith(setting.substring(0, eq))) {
                        throw new IOException("not reachable in tests: " + url);
                    }
                    return new URL(setting.substring(eq + 1) + url.toString().substring(eq)).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Each test class loader has its own copy of this class; the first one set the factory.
        }
    }

    public TestServer() throws IOException {
        data = Files.createTempDirectory("standin");
        // Port 0 lets the system choose a free port; url reads the chosen one back.
        server = StandInServer.start(0, data);
        // Each new server repoints the API setting to its own root.
        System.setProperty("https.url.rewrite", "https://api-m.tiktok.com/=" + url("/"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public TestServer put(String path, String content) throws IOException {
        return put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Parent folders are created and an existing file is overwritten, so a test may change an
     * answer between clicks.
     */
    public TestServer put(String path, byte[] content) throws IOException {
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper, in short bounded steps, until the condition holds; fails after ~10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 400 rounds with 25 ms sleeps, about 10 s plus the looper work.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle and check, so a condition met after the final sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs database work on another thread, since the database refuses the main one; rethrows its failure. */
    public static <T> T offMain(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        // task.get blocks the caller, so the work must not wait on the main looper, which does not
        // run meanwhile.
        new Thread(task).start();
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Runtime failures come out unwrapped so callers can assert their type; checked ones
            // become an AssertionError.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new AssertionError(e.getCause());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
