/*
 * Runs each test under Robolectric, with a new sheet server started before it and stopped after
 * it, and publishes that server's URL through the sheets.url system property. waitFor lets
 * background work and main-looper callbacks take turns until a condition holds. answer serves one
 * hand-written HTTP reply on a socket the test holds, and grantStorage grants both storage
 * permissions to the application.
 */
package com.wellefen.bikeinsurance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import sheets.SheetServer;

/** Serves the sample spreadsheet from the stand-in sheet server, as the app's sheets.url setting names it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SheetTest {
    protected SheetServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, so the real address is known only from getUrl.
        server = SheetServer.start(0);
        System.setProperty("sheets.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, while background threads work, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s: each round runs queued main-looper tasks, then
        // sleeps so background threads can make progress.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs tasks posted after the final check; the assertion fails the test if
        // done still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Takes the next request that waits on held and answers it with response. */
    public static void answer(ServerSocket held, String response) throws IOException {
        // accept throws SocketTimeoutException if no request arrives within 10 s.
        held.setSoTimeout(10000);
        try (Socket socket = held.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Skips header lines up to the blank line that ends them; any body is ignored, and a
            // connection closed before that line makes readLine return null and throw.
            while (!request.readLine().isEmpty()) {
            }
            // response must be a whole HTTP reply with status line and headers; closing the socket
            // when the try ends marks its end.
            socket.getOutputStream().write(response.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
