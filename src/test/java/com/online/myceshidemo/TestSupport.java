package com.online.myceshidemo;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared test helpers: the backend stand-in, and waiting for main-thread callbacks. */
public class TestSupport {

    /** Starts the backend stand-in once and points ApiConfig at it (call before the app starts, e.g. @BeforeClass). */
    public static String startBackend() {
        return BackendServer.start();
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
