package com.zendavia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's new backend (the server behind api.ApiService / http.ApiManager:
 * https://app-server.example/api/..., and http://app-server.example:8080/ for uploads), which
 * cannot be had. A small working replacement on the JDK's com.sun.net.httpserver: it keeps users,
 * sessions (JSESSIONID cookie), works, courses, follows, likes, comments, balances and orders in
 * memory (see Store) and answers every ApiService endpoint as {"code","message","data"}; code 401
 * means no valid session. Seed data comes from seed.json beside this class. Payments stay unpaid
 * until a test calls markPaid(orderId). start also serves them over https on 443 with a key pair that
 * keytool makes under target/stub-tls at run time (nothing secret is committed) and that becomes the
 * JVM's trust store unless one is set already.
 */
public class ApiServer {

    /** One endpoint: computes the answer's data from the request and the store. */
    interface Route {
        JsonElement handle(Call c) throws Fail;
    }

    /** An answer with a code other than 200 (message and optional data). */
    static final class Fail extends Exception {
        final int code;
        final JsonElement data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A request as the routes see it. */
    static final class Call {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        JsonObject user;
        String session;
        String newSession;

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject me() throws Fail {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    private static ApiServer running;

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Boolean> open = new HashMap<String, Boolean>();
    private final Gson gson = new Gson();
    private final File uploadDir = new File("target/stub-uploads");
    private HttpServer server;
    private HttpsServer tls;
    private int port;

    ApiServer() {
        AccountRoutes.register(this);
        CourseRoutes.register(this);
        WorkRoutes.register(this);
        PayRoutes.register(this);
    }

    /** Registers a route that needs a valid session. */
    void on(String path, Route r) {
        routes.put(path, r);
    }

    /** Registers a route that answers without a session. */
    void onOpen(String path, Route r) {
        routes.put(path, r);
        open.put(path, true);
    }

    public static synchronized ApiServer start(int port) throws IOException {
        if (running != null) return running;
        ApiServer s = new ApiServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        s.seedFiles();
        s.port = s.server.getAddress().getPort();
        try {
            // The app's client takes its trust managers when first built, so the store is trusted from the first start.
            s.startTls(443);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        running = s;
        return s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            if (running.tls != null) running.tls.stop(0);
            running = null;
        }
    }

    /**
     * Serves the same routes over https on 127.0.0.1:port (443 for the app's URLs). The key pair is
     * made by keytool under target/stub-tls for app-server.example; unless javax.net.ssl.trustStore
     * is already set, that store becomes the JVM's trust store so the app's default trust managers
     * accept it.
     */
    public synchronized void startTls(int port) throws IOException, GeneralSecurityException {
        if (tls != null) return;
        File store = tlsStore();
        char[] pass = "stub-tls".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(ctx));
        tls.createContext("/", this::serve);
        tls.start();
    }

    /** The key pair for app-server.example (made once by keytool), set as the JVM's trust store unless one is set. */
    private static File tlsStore() throws IOException {
        File dir = new File("target/stub-tls");
        File store = new File(dir, "server.p12");
        char[] pass = "stub-tls".toCharArray();
        if (!store.isFile()) {
            dir.mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "app-server", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "30", "-dname", "CN=app-server.example",
                    "-ext", "SAN=dns:app-server.example,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(pass)).inheritIO().start();
            try {
                if (p.waitFor() != 0) throw new IOException("keytool failed");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
        }
        return store;
    }

    public static synchronized ApiServer get() {
        return running;
    }

    public int port() {
        return port;
    }

    /** Test hook only: marks an order paid and credits the coins it bought. */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    /** Test hook only: publishes a newer app version whose APK is served from the uploads. */
    public void publishVersion(String name, int code, boolean force, byte[] apk) throws Fail {
        synchronized (store) {
            store.seed.add("version", Store.obj("version", name, "code", code, "remark", "新版本",
                    "is_force", force, "download_url", saveUpload("app.apk", apk)));
        }
    }

    /** Test hook only: sets a seed entry (a flag or a whole list) in seed.json's form; users and works are read at start. */
    public void seed(String key, String json) {
        synchronized (store) {
            store.seed.add(key, new JsonParser().parse(json));
        }
    }

    /** The last verify code "sent" to a phone, or null. */
    public String lastCode(String phoneNum) {
        synchronized (store) {
            return store.codes.get(phoneNum);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                File f = new File(uploadDir, new File(path.substring(9)).getName());
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/octet-stream");
                return;
            }
            String key = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            while (key.endsWith("/")) key = key.substring(0, key.length() - 1);
            Call c = new Call();
            parseQuery(ex.getRequestURI().getRawQuery(), c.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), c.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c);
            }
            JsonObject reply = new JsonObject();
            synchronized (store) {
                c.session = cookie(ex.getRequestHeaders().getFirst("Cookie"));
                c.user = store.sessionUser(c.session);
                Route r = routes.get(key);
                try {
                    if (r == null) throw new Fail(404, "no such endpoint: " + key);
                    if (!open.containsKey(key)) c.me();
                    JsonElement data = r.handle(c);
                    reply.addProperty("code", 200);
                    reply.addProperty("message", "success");
                    reply.add("data", data == null ? JsonNull.INSTANCE : data);
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("message", f.getMessage());
                    reply.add("data", f.data == null ? JsonNull.INSTANCE : f.data);
                }
            }
            if (c.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + c.newSession + "; Path=/; HttpOnly");
            }
            send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Writes an uploaded file under target/stub-uploads and gives the URL it is served at. */
    String saveUpload(String name, byte[] data) throws Fail {
        try {
            uploadDir.mkdirs();
            String stored = UUID.randomUUID().toString().substring(0, 8) + "-" + new File(name).getName();
            Files.write(new File(uploadDir, stored).toPath(), data);
            return "http://app-server.example:8080/uploads/" + stored;
        } catch (IOException e) {
            throw new Fail(500, "upload failed: " + e.getMessage());
        }
    }

    /** Writes the seed songs' files: WAV audio, 1 s of a 440 Hz tone at amplitude 8000 (under the URL's name), LRC lyrics in GBK (as the app reads them), a 1x1 PNG. */
    private void seedFiles() throws IOException {
        uploadDir.mkdirs();
        for (JsonObject sg : store.seedList("songs")) {
            for (String k : new String[]{"preview_accompany", "accompany_url", "lyric_url", "score_url"}) {
                File f = new File(uploadDir, new File(sg.get(k).getAsString()).getName());
                byte[] wav = new byte[44 + 88200];
                ByteBuffer pcm = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 88200)
                        .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                        .putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(88200);
                for (int i = 0; i < 44100; i++) pcm.putShort((short) Math.round(8000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
                Files.write(f.toPath(), f.getName().endsWith(".lrc") ? ("[00:00.00]" + sg.get("name").getAsString() + "\n[00:01.00]啦啦啦\n").getBytes("GBK")
                        : f.getName().endsWith(".png") ? Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==") : wav);
            }
        }
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) return p.substring(11);
        }
        return null;
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                into.put(k, v);
            }
        }
    }

    /** Splits a multipart body; parts with a filename go to files, the others to params. */
    private static void parseMultipart(byte[] body, String boundary, Call c) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) c.files.put(file, data);
            else if (name != null) c.params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("stub API server on https://127.0.0.1:443/api/ and http://127.0.0.1:" + port + "/api/");
    }
}
