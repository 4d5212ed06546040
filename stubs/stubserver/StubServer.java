// Stand-in for the app's server: starts the HTTP side (com.sun.net.httpserver) and the UDP side on the loopback address.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * The stand-in for the app's server. HTTP on the loopback address at the port R.string.server names
 * (8765), UDP at 7777 (UDPProxy's port). Tests start it in their own JVM before the app:
 * {@code StubServer.start(8765)} ... {@code StubServer.stop()}; a person trying the app runs
 * {@code main} (port overridable by the first argument).
 * <p>
 * Endpoints come from ModuleHandler classes named stubserver.&lt;Module&gt;Handler for each name in
 * {@link #MODULES} (plus any class named in the system property "stubserver.handlers", comma
 * separated), so each module adds its handler file only. Content comes from {@link Store}.
 */
public class StubServer {
    public static final int DEFAULT_PORT = Integer.getInteger("stubserver.port", 8765);
    public static final int UDP_PORT = Integer.getInteger("stubserver.udpPort", 7777);
    /** Handler class name stems looked up at start: stubserver.LoginHandler, stubserver.ImHandler... */
    public static final String[] MODULES = {"Login", "Main", "Vip", "Archive", "EBook", "Im", "MusicMap", "MyHomeWork",
            "MyLibrary", "Performance", "Personal", "Pk", "Practice", "Simulation"};

    private static StubServer running;

    static {
        // a JVM that ends with the server up (tests, main) stops it, which removes its files
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
    }

    private final int port;
    private final Store store = new Store();
    private final Router router = new Router();
    private final List<String> handlers = new ArrayList<>();
    private HttpServer http;
    private ServerSocket front;
    private UdpServer udp;
    private ExecutorService pool;
    private File filesDir;

    private StubServer(int port) {
        this.port = port;
    }

    /** Starts the stand-in on DEFAULT_PORT (HTTP) and UDP_PORT; returns the running one if already up. */
    public static StubServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    /** Starts it on the given HTTP port (UDP on UDP_PORT); a running server on another port is stopped first. */
    public static synchronized StubServer start(int port) throws IOException {
        return start(port, UDP_PORT);
    }

    public static synchronized StubServer start(int port, int udpPort) throws IOException {
        if (running != null) {
            if (running.port == port) return running;
            stop();
        }
        StubServer s = new StubServer(port);
        s.boot(udpPort);
        running = s;
        return s;
    }

    /** Stops the running server (if any) and frees both ports. */
    public static synchronized void stop() {
        if (running == null) return;
        running.shutdown();
        running = null;
    }

    /** The running server, or null. */
    public static synchronized StubServer get() {
        return running;
    }

    /** Pushes a message (UDPMessage JSON) to a logged-in user of the running server; see UdpServer.push. */
    public static boolean push(String userId, String json) {
        StubServer s = get();
        return s != null && s.udp.push(userId, json);
    }

    public Store store() {
        return store;
    }

    public UdpServer udp() {
        return udp;
    }

    public Router router() {
        return router;
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:&lt;port&gt;" */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    /** Where uploaded files are kept while the server runs. */
    public File filesDir() {
        return filesDir;
    }

    /** Forgets everything the app posted and reloads seed.json (for tests that need a clean server). */
    public void reset() {
        store.loadSeed();
        udp.clear();
    }

    private void boot(int udpPort) throws IOException {
        store.loadSeed();
        filesDir = Files.createTempDirectory("stubserver-files").toFile();
        registerHandlers();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        udp = new UdpServer(store);
        try {
            udp.start(udpPort);
        } catch (IOException e) {
            pool.shutdownNow();
            throw e;
        }
        http.start();
        pool.execute(this::front);
        System.out.println("[stubserver] up at " + baseUrl() + " (UDP " + udpPort + "), handlers " + handlers);
    }

    private void shutdown() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
        }
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (udp != null) udp.stop();
        try (Stream<Path> files = Files.walk(filesDir.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            System.err.println("[stubserver] cannot remove " + filesDir + ": " + e);
        }
        System.out.println("[stubserver] stopped");
    }

    /**
     * The app puts its GET parameters into the URL unencoded (OkHttpNetCenter), so a query may hold '|'
     * (errorQuestionTestResult's result) or other characters java.net.URI refuses, and the JDK's server
     * answers such a request line 400 before any handler runs. So the port is this front's: it
     * percent-encodes those characters in the request line (Req decodes them again) and passes the
     * connection on to the server, one request a connection.
     */
    private void front() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> relay(c));
            } catch (IOException e) {
                // closed by shutdown
            }
        }
    }

    private void relay(Socket c) {
        try (Socket s = c; Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = s.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
                if (b != '\r') line.append("|{}^`\\".indexOf(b) >= 0 ? String.format("%%%02X", b) : String.valueOf((char) b));
            }
            back.getOutputStream().write((line + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    in.transferTo(back.getOutputStream());
                } catch (IOException e) {
                    // the reply is done and both ends closed
                }
            });
            back.getInputStream().transferTo(s.getOutputStream());
        } catch (IOException e) {
            // the app gave up on the request
        }
    }

    private void registerHandlers() {
        new CoreEndpoints().register(router, store);
        List<String> names = new ArrayList<>();
        for (String m : MODULES) names.add("stubserver." + m + "Handler");
        String extra = System.getProperty("stubserver.handlers");
        if (extra != null) {
            for (String n : extra.split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
        }
        for (String n : names) {
            Class<?> c;
            try {
                c = Class.forName(n, true, StubServer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ModuleHandler h = (ModuleHandler) c.getDeclaredConstructor().newInstance();
                h.register(router, store);
                handlers.add(c.getSimpleName());
            } catch (Exception e) {
                System.err.println("[stubserver] cannot register " + n + ": " + e);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req req = new Req(ex, store, this);
            reply = router.route(req);
        } catch (Exception e) {
            System.err.println("[stubserver] " + what + " failed: " + e);
            e.printStackTrace();
            reply = Reply.fail(500, "server error: " + e);
            reply.status = 500;
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.getResponseHeaders().set("Connection", "close"); // one request a connection (front)
            if (reply.file != null) {
                long len = reply.file.length();
                ex.sendResponseHeaders(reply.status, len == 0 ? -1 : len);
                if (len > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        Files.copy(reply.file.toPath(), out);
                    }
                }
            } else {
                byte[] body = reply.body(baseUrl());
                ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
                if (body.length > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(body);
                    }
                }
            }
        } finally {
            ex.close();
        }
    }

    /** Runs the stand-in alone: {@code java stubserver.StubServer [httpPort [udpPort]]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : UDP_PORT;
        start(port, udpPort);
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }
}
