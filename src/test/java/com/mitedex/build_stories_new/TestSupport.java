package com.mitedex.build_stories_new;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Answers the app's servers on the port in strings.xml with the bodies a test gives, by path
 * ("/version.json"); any other path gets 404.
 */
class TestSupport {
    private final HttpServer server;
    final Set<String> served = ConcurrentHashMap.newKeySet();

    TestSupport(Map<String, String> bodies) throws IOException {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.version_api_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            served.add(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper, where Volley and the ad stand-ins answer, until done or 10 s pass. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, to see that no answer comes. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
