package cn.evlarel.czcycx;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the portal stand-in on this machine with a copy of the sample data, points the app at it,
 * and lets the main looper run while background work comes back.
 */
public final class TestSupport {
    public static Path data;
    private static PortalServer server;

    private TestSupport() {
    }

    public static void startPortal() throws IOException {
        data = Files.createTempDirectory("portal");
        for (String name : new String[]{"menu.json", "home.json", "login_status.json"}) {
            Files.copy(Paths.get("stubs/server/data", name), data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        server = new PortalServer(0, data);
        System.setProperty("portal.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    public static void stopPortal() {
        server.stop();
    }

    public static void writeData(String name, String json) throws IOException {
        Files.write(data.resolve(name), json.getBytes("UTF-8"));
    }

    /** Idles the main looper (its clock moving on) until the condition holds, 10 s at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
