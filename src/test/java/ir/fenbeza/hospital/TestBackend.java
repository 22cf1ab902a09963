package ir.fenbeza.hospital;

import android.os.Looper;

import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.RetrofitClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend once per test JVM and points the app at it before any screen
 * opens; waits on the paused main looper for the app's network answers.
 */
public final class TestBackend {

    private static BackendServer server;

    /**
     * Call first in each test: it also logs any staff user out.
     */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            RetrofitClient.getClient(server.baseUrl());
        }
        ApiUtils.token = null;
        ApiUtils.userTitle = null;
        ApiUtils.isDoctor = false;
    }

    /**
     * Lets the main looper run until the condition holds, for at most 15 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
