/*
 * Shared helpers for the Robolectric tests. startPortal copies three sample JSON files into a new
 * temporary directory, starts a PortalServer on that directory, and puts its address in the
 * portal.url system property; stopPortal must follow every startPortal. Between the two calls,
 * tests rewrite or delete files under data to change what the app receives. waitUntil, idle, tap
 * and animate move the main looper's clock forward so that posted callbacks, touches and view
 * animations run.
 */
package cn.evlarel.czcycx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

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
    /**
     * Static and shared by every test; it points to the directory of the latest startPortal, and
     * tests resolve file names against it to rewrite or delete responses.
     */
    public static Path data;
    /**
     * Holds only the most recently started server, so stopPortal stops that one.
     */
    private static PortalServer server;

    private TestSupport() {
    }

    public static void startPortal() throws IOException {
        // A new directory on each start means files one test rewrote or deleted never reach the
        // next test.
        data = Files.createTempDirectory("portal");
        for (String name : new String[]{"menu.json", "home.json", "login_status.json"}) {
            // The source path is relative, so it resolves against the working directory, which
            // must contain stubs/server/data.
            Files.copy(Paths.get("stubs/server/data", name), data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        // With port 0 the real port is not fixed in advance; it is read back through getPort on
        // the next line.
        server = new PortalServer(0, data);
        // This must run before any activity under test starts its requests, because every test
        // calls startPortal first.
        System.setProperty("portal.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /**
     * Precondition: startPortal has run. Otherwise server is null and this throws a
     * NullPointerException.
     */
    public static void stopPortal() {
        server.stop();
    }

    public static void writeData(String name, String json) throws IOException {
        // Replaces the whole file with the UTF-8 bytes of json, which keeps the Chinese text in
        // the tests' JSON intact.
        Files.write(data.resolve(name), json.getBytes("UTF-8"));
    }

    /** Idles the main looper (its clock moving on) until the condition holds, 10 s at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each round moves the looper clock 50 ms and then sleeps 50 ms of real time, so
        // background threads doing real I/O can finish. Example: 200 rounds give 10 s of looper
        // time and at least 10 s of real sleep before the failure.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after idling, so callbacks that were posted have already
            // run. It is checked before sleeping, so a condition that already holds returns at
            // once. An exception thrown by the condition propagates.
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

    /** Taps the row at an adapter position as a finger would: down and up on its centre. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the parent, which is the list, so x and y are the
        // row's centre in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Both events share the same down time. The up event comes 50 ms later at the same point,
        // so together they form a short tap. findViewByPosition returns null for a row that is not
        // laid out, and that null makes the line above throw.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the frames of a view animation (a drawer sliding): the looper's clock and a draw each. */
    public static void animate(Activity activity) {
        // Only the draw pass matters for stepping the animation, so a 1×1 target bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Example: 40 frames of 16 ms each move the looper clock 640 ms, with one draw per frame.
        for (int i = 0; i < 40; i++) {
            idle(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }
}
