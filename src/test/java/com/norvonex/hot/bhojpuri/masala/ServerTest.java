package com.norvonex.hot.bhojpuri.masala;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Runs the app under Robolectric with the server stand-in behind the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * One server per test class, shared by its tests; its queries and registrations carry over
     * between them.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        // AppUtils.newClient reads these properties, so every app request goes to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's requests finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds, since requests finish on other threads.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more so that a timeout fails here.
        assertTrue(condition.getAsBoolean());
    }
}
