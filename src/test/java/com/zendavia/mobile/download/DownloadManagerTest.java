/*
 * Runs DownloadManager against a local JDK HTTP server and checks which listener event ends each
 * download. The handler logs every requested path, answers /apk with a 2500-byte body of known
 * length, /chunked with the same bytes but no length, and any other path with 404. run queues the
 * given paths into one temp file, starts the manager and pumps the main looper so that posted
 * callbacks run; the tests then compare the event log, the request log and the file contents.
 */
package com.zendavia.mobile.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final byte[] BODY = new byte[2500];
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Each byte is i cast to byte, which wraps, so 300 becomes 44; a shifted or truncated copy
        // then fails the byte comparison.
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) i;
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            requests.add(p);
            // 0 = chunked (no content length), -1 = no body
            ex.sendResponseHeaders(p.equals("/apk") ? 200 : p.equals("/chunked") ? 200 : 404,
                    p.equals("/apk") ? BODY.length : p.equals("/chunked") ? 0 : -1);
            try (OutputStream out = ex.getResponseBody()) {
                // /missing declared -1 in its headers, so no body is written for it.
                if (!p.equals("/missing")) out.write(BODY);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Queues the downloads, starts them and idles the main looper until an end event arrives. */
    private File run(String... paths) throws Exception {
        File file = File.createTempFile("download", ".apk");
        DownloadManager manager = new DownloadManager();
        manager.setListener(new DownloadListener() {
            public void onProgress(long n) { }
            public void onFileLength(long n) { }
            // Records whether completion is delivered on the main looper's thread; the first test
            // expects true.
            public void onComplete() { events.add("complete:" + (Looper.myLooper() == Looper.getMainLooper())); }
            public void onError(String msg) { events.add("error"); }
        });
        for (String p : paths) manager.download(base + p, file.getPath());
        manager.start();
        // Polling stops at the first event or after ten seconds, so a download that never reports
        // ends with an empty event list and a failed assertion instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            // Idling runs the callbacks the manager posted to the main looper; without it they
            // would not reach the event list.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return file;
    }

    @Test
    public void downloadsFileAndCompletesOnMainThread() throws Exception {
        // the second request for the same file is ignored (it would fail with a 404)
        File file = run("/apk", "/missing");
        assertEquals("[complete:true]", events.toString());
        assertEquals("[/apk]", requests.toString());
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notFoundIsAnError() throws Exception {
        run("/missing");
        assertEquals("[error]", events.toString());
    }

    @Test
    public void responseWithoutLengthIsAnError() throws Exception {
        File file = run("/chunked");
        assertEquals("[error]", events.toString());
        // Besides the error, the target file stays empty, so none of the unsized body is kept.
        assertEquals(0, file.length());
    }
}
