/*
 * Base for the Robolectric tests. Before each test it starts StubServer on the port of the app's
 * base URL, serving the stubs/server folders, and it stops the server after. Helpers launch
 * MainActivity, pick menu items and wait on the main looper.
 */
package com.project.masterapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.project.masterapp.Activity.MainActivity;
import com.project.masterapp.Utill.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/** Runs the stand-in back end on the settings' port around each test, and launches the app. */
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = startServer(Paths.get("stubs/server/images"));
    }

    protected StubServer startServer(Path images) throws Exception {
        return new StubServer(port(), images, Paths.get("stubs/server/data"));
    }

    /** The port of the settings' base URL, where the app looks for its back end. */
    protected static int port() {
        // URI.getPort gives -1 when the base URL names no port, so the settings need an explicit
        // one.
        return URI.create(new ApiConfig(RuntimeEnvironment.getApplication()).getBaseUrl()).getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity launch() {
        // setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a screen from the launcher's options menu. */
    protected static void open(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // Idling runs the fragment transaction that the menu handler committed, so the new screen
        // is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms looper time make up the 10 s. The real sleep lets network threads
        // deliver responses, which the next idle then handles.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
