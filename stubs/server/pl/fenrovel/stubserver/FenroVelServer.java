// Stand-in for the FenroVel server (API, 127.0.0.1:8000) and the venue's Wi-Fi router
// (127.0.0.1:80, reached by the app as http://login.example/ via -Djdk.net.hosts.file=stubs/server/hosts).
// Used by the tests (in-process: FenroVelServer.start()) and by the README's run (main).
package pl.fenrovel.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FenroVelServer {

    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern PLACE_DETAILS = Pattern.compile("/api/place_details/([^/]+)/?");
    private static final String RUNNING_PROPERTY = "fenrovel.stubserver.running";
    private static FenroVelServer instance;
    static boolean verbose;

    private final StubData data;
    private final HttpServer api;
    private final HttpServer router;

    /**
     * Starts the API and router servers, or returns the instance already started in this JVM.
     * Ports: fenrovel.server.port (default 8000), fenrovel.router.port (default 80).
     * Data: fenrovel.server.data (default stubs/server/data.json). Venue: fenrovel.router.device.
     */
    public static synchronized FenroVelServer start() {
        if (instance != null) return instance;
        if (System.getProperty(RUNNING_PROPERTY) != null) {
            throw new IllegalStateException("FenroVel stub server already runs in this JVM ("
                    + System.getProperty(RUNNING_PROPERTY) + ") but was started from another class loader");
        }
        try {
            instance = new FenroVelServer();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start FenroVel stub server: " + e.getMessage(), e);
        }
        System.setProperty(RUNNING_PROPERTY, "api " + instance.apiPort() + ", router " + instance.routerPort());
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        FenroVelServer server = start();
        System.out.println("FenroVel API:    http://127.0.0.1:" + server.apiPort() + "/api/");
        System.out.println("FenroVel router: http://127.0.0.1:" + server.routerPort() + "/status (venue "
                + server.currentVenue() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    private FenroVelServer() throws IOException {
        data = new StubData(dataFile());
        String device = System.getProperty("fenrovel.router.device");
        if (device != null) data.setCurrentVenue(device);
        int apiPort = Integer.getInteger("fenrovel.server.port", 8000);
        int routerPort = Integer.getInteger("fenrovel.router.port", 80);
        api = bind(apiPort, "API");
        try {
            router = bind(routerPort, "router");
        } catch (IOException e) {
            api.stop(0);
            throw e;
        }
        api.createContext("/", ex -> {
            try {
                handleApi(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, JSON, "{\"detail\": \"Stub server bug.\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        router.createContext("/", this::handleRouter);
        api.start();
        router.start();
    }

    /** Stops both servers; a later start() starts fresh ones. */
    public void stop() {
        synchronized (FenroVelServer.class) {
            api.stop(0);
            router.stop(0);
            if (instance == this) {
                instance = null;
                System.clearProperty(RUNNING_PROPERTY);
            }
        }
    }

    // ---- hooks for tests ----

    /** Issues a fresh 30-day token for a user from data.json. */
    public String issueToken(String email) {
        return data.issueToken(email);
    }

    /** Selects the venue (router device id from data.json) whose id the router status page shows. */
    public void setCurrentVenue(String deviceId) {
        data.setCurrentVenue(deviceId);
    }

    public String currentVenue() {
        return data.currentVenue();
    }

    /** Emails of the users whose router logins succeeded, oldest first. */
    public List<String> routerLogins() {
        return data.routerLogins();
    }

    /** Back to the data file state: pre-issued tokens only, no acceptances, credentials or logins, default venue. */
    public void reset() {
        data.reset();
        String device = System.getProperty("fenrovel.router.device");
        if (device != null) data.setCurrentVenue(device);
    }

    public int apiPort() {
        return api.getAddress().getPort();
    }

    public int routerPort() {
        return router.getAddress().getPort();
    }

    /** Root URL for the app's REST clients, e.g. http://127.0.0.1:8000 (no trailing slash). */
    public String apiUrl() {
        return "http://127.0.0.1:" + apiPort();
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        StubData.Reply reply;
        Matcher details = PLACE_DETAILS.matcher(path);
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path));
            return;
        } else if (path.startsWith("/docs/")) {
            send(ex, 200, "text/html; charset=UTF-8", ("<html><body><h1>" + path.substring(6)
                    + "</h1><p>Stand-in document.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        } else if (method.equals("POST") && path.equals("/api/token/")) {
            reply = data.token(readJson(ex));
        } else if (method.equals("POST") && path.equals("/api/social-device-token/")) {
            reply = data.socialToken(readJson(ex));
        } else if (method.equals("GET") && path.equals("/api/validate-token/")) {
            reply = data.validateToken(auth);
        } else if (method.equals("GET") && path.equals("/api/places/")) {
            reply = data.places(auth);
        } else if (method.equals("GET") && details.matches()) {
            reply = data.placeDetails(auth, details.group(1));
        } else if (method.equals("GET") && path.equals("/api/promotions/")) {
            reply = data.promotions(auth);
        } else if (method.equals("POST") && path.equals("/api/magic/")) {
            String port = routerPort() == 80 ? "" : ":" + routerPort();
            reply = data.magic(auth, readJson(ex), "http://login.example" + port + "/login");
        } else {
            reply = new StubData.Reply(404, StubData.MAPPER.createObjectNode().put("detail", "Not found."));
        }
        byte[] body = reply.body == null ? new byte[0] : StubData.MAPPER.writeValueAsBytes(reply.body);
        send(ex, reply.status, JSON, body);
    }

    private void handleRouter(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (ex.getRequestMethod().equals("GET") && path.equals("/status")) {
            send(ex, 200, "text/html; charset=UTF-8", data.statusPage().getBytes(StandardCharsets.UTF_8));
        } else if (ex.getRequestMethod().equals("POST") && path.equals("/login")) {
            boolean ok = data.routerLogin(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            send(ex, ok ? 200 : 403, "text/plain; charset=UTF-8", (ok ? "OK" : "Forbidden").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpServer bind(int port, String what) throws IOException {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "fenrovel-stub-" + what);
                t.setDaemon(true);
                return t;
            }));
            return server;
        } catch (BindException e) {
            throw new BindException("FenroVel stub " + what + " port 127.0.0.1:" + port
                    + " is already in use by another process");
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The request body as JSON; an empty object when it is missing or not JSON. */
    private static JsonNode readJson(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        try {
            JsonNode node = StubData.MAPPER.readTree(bytes);
            return node == null ? StubData.MAPPER.createObjectNode() : node;
        } catch (IOException e) {
            return StubData.MAPPER.createObjectNode();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A small solid-colour PNG, the colour derived from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** fenrovel.server.data, else stubs/server/data.json found from the working directory or the classes upwards. */
    private static File dataFile() throws IOException {
        String property = System.getProperty("fenrovel.server.data");
        if (property != null) return new File(property);
        List<File> starts = new ArrayList<>(List.of(new File("").getAbsoluteFile()));
        try {
            starts.add(new File(FenroVelServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // only the working directory is searched
        }
        for (File start : starts) {
            for (File dir = start; dir != null; dir = dir.getParentFile()) {
                if (new File(dir, "stubs/server/data.json").isFile()) return new File(dir, "stubs/server/data.json");
                if (new File(dir, "data.json").isFile()) return new File(dir, "data.json");
            }
        }
        throw new IOException("FenroVel stub data file stubs/server/data.json not found (set -Dfenrovel.server.data)");
    }
}
