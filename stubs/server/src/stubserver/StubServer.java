// Part of the stand-in for the city's backend (stubs/server): the app's servers cannot be had, so
// this small server answers the app's requests from its own state and data files.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. Routes are keyed on the request path alone (the app names one backend under
 * many host names and reaches this server through the JVM proxy settings, so the host is ignored).
 * Each area of the app registers its own routes in its own class ({@link BaseRoutes},
 * {@link CommonRoutes}, {@link SearchRoutes}, {@link GovRoutes}, {@link HallRoutes},
 * {@link AccountRoutes}, {@link UserCentreRoutes}), called from {@link #start(int)}; read-only content
 * comes from {@code stubs/server/data/<area>.json} through {@link #data(String)}, everything else from
 * the per-server {@link State}. A handler returns a fastjson object/array (sent as JSON), a String
 * (text/plain), a byte[] (octet-stream), a {@link Reply} (anything else) or null (an empty 200).
 * Requests are handled one at a time on a single worker thread, so handlers may change the State
 * without locking. Run it alone from the project directory with
 * {@code java -cp <classes>:<fastjson.jar> stubserver.StubServer [port]}; in tests call
 * {@code StubServer.start(0)} then {@link #useAsProxy()}, and {@link #stop()} at the end.
 */
public final class StubServer {

    /** A route's handler, or a {@link #before} filter (a filter returns null to let the request through). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer with its own status and content type (HTML pages, redirects...). */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? new byte[0] : body;
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final String KEYSTORE = "target/stubserver.jks";
    static final String KEYSTORE_PASSWORD = "changeit";

    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<String, Handler>();
    private final List<Handler> filters = new ArrayList<Handler>();
    private final Map<String, JSONObject> dataCache = new ConcurrentHashMap<String, JSONObject>();
    private final Set<Socket> relayed = ConcurrentHashMap.newKeySet();
    private final Map<String, String> savedProperties = new HashMap<String, String>();
    private final State state = new State();
    private final List<String> tokensInClear = new CopyOnWriteArrayList<String>();

    private ExecutorService worker;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket relay;

    private StubServer() {
    }

    // ---------------------------------------------------------------- registration

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** For paths with ids in them: the longest registered prefix that the path starts with wins. */
    public void routePrefix(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    /** A filter run before every routed request; a non-null result is sent instead of the route's. */
    public synchronized void before(Handler filter) {
        filters.add(filter);
    }

    public State state() {
        return state;
    }

    /** The parsed data file {@code <data dir>/<name>.json}, loaded once; treat it as read-only. */
    public JSONObject data(String name) throws IOException {
        JSONObject cached = dataCache.get(name);
        if (cached == null) {
            File f = new File(System.getProperty("stubserver.data", "stubs/server/data"), name + ".json");
            if (!f.isFile()) {
                throw new IOException("no data file " + f.getAbsolutePath());
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            cached = JSON.parseObject(text, Feature.OrderedField);
            dataCache.put(name, cached);
        }
        return cached;
    }

    Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    // ---------------------------------------------------------------- dispatch

    private void dispatch(HttpExchange ex) {
        try {
            Req req = Req.read(this, ex);
            log(req.toString());
            if (!(ex instanceof HttpsExchange) && (req.header("access_token") != null
                    || req.param("access_token") != null || req.param("jsonTokens") != null)) {
                tokensInClear.add(req.path);
            }
            Handler h = find(req.path);
            if (h == null) {
                send(ex, new Reply(404, "text/plain; charset=utf-8", bytes("no route for " + req.path)));
                return;
            }
            Object out = null;
            boolean stopped = false;
            synchronized (this) {
                for (Handler f : filters) {
                    out = f.handle(req);
                    if (out != null) {
                        stopped = true;
                        break;
                    }
                }
            }
            if (!stopped) {
                out = h.handle(req);
            }
            send(ex, toReply(out));
        } catch (Throwable e) {
            System.out.println("[stubserver] error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            try {
                send(ex, new Reply(500, "text/plain; charset=utf-8", bytes(String.valueOf(e.getMessage()))));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static Reply toReply(Object out) {
        if (out == null) {
            return new Reply(200, "text/plain; charset=utf-8", null);
        } else if (out instanceof Reply) {
            return (Reply) out;
        } else if (out instanceof String) {
            return new Reply(200, "text/plain; charset=utf-8", bytes((String) out));
        } else if (out instanceof byte[]) {
            return new Reply(200, "application/octet-stream", (byte[]) out);
        }
        return new Reply(200, "application/json; charset=utf-8", bytes(JSON.toJSONString(out)));
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(r.body);
            os.close();
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    // ---------------------------------------------------------------- start / stop

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        BaseRoutes.register(s);
        CommonRoutes.register(s);
        SearchRoutes.register(s);
        GovRoutes.register(s);
        HallRoutes.register(s);
        AccountRoutes.register(s);
        UserCentreRoutes.register(s);

        s.worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stubserver-worker");
            t.setDaemon(true);
            return t;
        });
        InetAddress local = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(local, port), 50);
        s.http.createContext("/", s::dispatch);
        s.http.setExecutor(s.worker);
        s.http.start();

        s.https = HttpsServer.create(new InetSocketAddress(local, 0), 50);
        s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        s.https.createContext("/", s::dispatch);
        s.https.setExecutor(s.worker);
        s.https.start();

        s.relay = new ServerSocket(0, 50, local);
        Thread accept = new Thread(s::acceptRelay, "stubserver-relay");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    /** The paths of the requests that carried an access token over plain HTTP. */
    public List<String> tokensInClear() {
        return tokensInClear;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int relayPort() {
        return relay.getLocalPort();
    }

    /** Points this JVM's http/https proxies at the server and trusts its HTTPS key; stop() undoes it. */
    public void useAsProxy() {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("http.proxyHost", "127.0.0.1");
        p.put("http.proxyPort", String.valueOf(port()));
        p.put("https.proxyHost", "127.0.0.1");
        p.put("https.proxyPort", String.valueOf(relayPort()));
        p.put("javax.net.ssl.trustStore", new File(KEYSTORE).getAbsolutePath());
        p.put("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        Properties sys = System.getProperties();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!savedProperties.containsKey(e.getKey())) {
                savedProperties.put(e.getKey(), sys.getProperty(e.getKey()));
            }
            sys.setProperty(e.getKey(), e.getValue());
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            relay.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket sock : relayed) {
            closeQuietly(sock);
        }
        worker.shutdownNow();
        for (Map.Entry<String, String> e : savedProperties.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        savedProperties.clear();
    }

    // ---------------------------------------------------------------- HTTPS key

    /** Makes target/stubserver.jks with the JDK's keytool on first use; it is never committed. */
    static synchronized void ensureKeystore() throws Exception {
        File ks = new File(KEYSTORE);
        if (ks.isFile()) {
            return;
        }
        File dir = ks.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File keytool = new File(System.getProperty("java.home"), "bin/keytool");
        Process p = new ProcessBuilder(keytool.isFile() ? keytool.getPath() : "keytool",
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=gov-service.example", "-ext", "SAN=dns:gov-service.example,dns:gov-portal.example,dns:gov-services.example,dns:govservice.example,dns:portal.example,dns:service.example,dns:service-portal.example,dns:service-hall.example,dns:hallservice.example,dns:citizen-portal.example,dns:newsfeed.example,dns:zwfw.huhhot.gov.cn,dns:zwfw.municipal.example,dns:localhost",
                "-keystore", ks.getPath(), "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0 || !ks.isFile()) {
            throw new IOException("keytool failed: " + out);
        }
        log("made HTTPS key " + ks.getAbsolutePath());
    }

    private static SSLContext sslContext() throws Exception {
        ensureKeystore();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = Files.newInputStream(new File(KEYSTORE).toPath());
        try {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- CONNECT relay

    private void acceptRelay() {
        while (!relay.isClosed()) {
            try {
                final Socket client = relay.accept();
                relayed.add(client);
                Thread t = new Thread(() -> tunnel(client), "stubserver-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!relay.isClosed()) {
                    log("relay accept failed: " + e);
                }
            }
        }
    }

    /** Reads "CONNECT host:port HTTP/1.1" and its headers, answers 200, then pipes to the HTTPS listener. */
    private void tunnel(Socket client) {
        Socket upstream = null;
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String requestLine = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n")[0];
            OutputStream out = client.getOutputStream();
            if (!requestLine.startsWith("CONNECT ")) {
                out.write(bytes("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"));
                out.flush();
                return;
            }
            log("relay " + requestLine);
            upstream = new Socket(InetAddress.getLoopbackAddress(), httpsPort());
            relayed.add(upstream);
            out.write(bytes("HTTP/1.1 200 Connection established\r\n\r\n"));
            out.flush();
            final Socket up = upstream;
            Thread back = new Thread(() -> pipe(up, client), "stubserver-tunnel-back");
            back.setDaemon(true);
            back.start();
            pipe(client, upstream);
            back.join();
        } catch (Exception e) {
            if (!relay.isClosed()) {
                log("relay connection ended: " + e);
            }
        } finally {
            closeQuietly(client);
            closeQuietly(upstream);
        }
    }

    private void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private void closeQuietly(Socket s) {
        if (s != null) {
            relayed.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stub server on port " + s.port() + " (https relay on port " + s.relayPort() + ")");
    }
}
