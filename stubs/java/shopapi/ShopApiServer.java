// Stand-in for the shop's API server and payment gateway, written from what the app sends and
// reads (not the real server). This part is the HTTP side: both listeners, start/stop, the hooks
// tests use, and the static pages and images.
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API (POST /mobile/public/api/..., routed on Request.Data.RC; GET /images/NAME.png, /pay/TRXID,
 * /promo/NAME) and the voucher gateway (POST /h2h_paywall/index.php over http, and
 * /merchant/apih2h/kiosk/checkout.php over TLS with the self-signed certificate in stubs/gateway.p12),
 * all on 127.0.0.1. Data comes from the folder named by the system property shopapi.data (default stubs/data).
 * Every start() begins with fresh state from the data file and stops the instance started before.
 * A registered account's PIN is six random digits: pinFor(email) tells it (and main's log prints it).
 */
public final class ShopApiServer {
    static volatile boolean verbose;
    private static ShopApiServer current;
    private final Shop shop;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shopapi");
        t.setDaemon(true);
        return t;
    });

    /** The keystore of the TLS gateway's certificate for pay.voucherly.example, and its password. */
    static final String KEYSTORE = "stubs/gateway.p12", KEYSTORE_PASSWORD = "shopapi";

    private ShopApiServer(int apiPort, int gatewayPort, int tlsPort) throws IOException, JSONException {
        shop = new Shop(Paths.get(System.getProperty("shopapi.data", "stubs/data")));
        try {
            HttpServer api = listen(apiPort), gateway = gatewayPort == apiPort ? api : listen(gatewayPort);
            api.createContext("/mobile/public/api/", x -> answer(x, () -> {
                String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
                JSONObject d = new JSONObject(read(x)).getJSONObject("Request").getJSONObject("Data");
                JSONObject data = shop.api(d.optString("RC"), d, path.substring(path.lastIndexOf('/') + 1),
                        "http://" + (host == null ? "127.0.0.1:" + apiPort : host));
                JSONObject response = new JSONObject().put("Data", data);
                return data.has("Item") ? response.put("Item", data.get("Item")) : response;
            }));
            api.createContext("/images/", this::image);
            api.createContext("/pay/", this::page);
            api.createContext("/promo/", this::page);
            HttpsServer tls = listen(HttpsServer.create(), tlsPort);
            tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            gateway.createContext("/h2h_paywall/index.php", this::gateway);
            tls.createContext("/merchant/apih2h/kiosk/checkout.php", this::gateway);
            for (HttpServer s : servers) s.start();
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** Starts the listeners with fresh state, after stopping the instance an earlier start() made. */
    public static synchronized ShopApiServer start(int apiPort, int gatewayPort, int tlsPort) {
        if (current != null) current.stop();
        try {
            current = new ShopApiServer(apiPort, gatewayPort, tlsPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad catalogue.json: " + e.getMessage(), e);
        }
        return current;
    }

    /** The instance the last start() made, or null once it is stopped. */
    public static synchronized ShopApiServer current() {
        return current;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        pool.shutdownNow();
        synchronized (ShopApiServer.class) {
            if (current == this) current = null;
        }
    }

    /** Runs alone: ports 9000 (API), 80 (gateway) and 443 (TLS gateway), or those given. Stops with the process. */
    public static void main(String[] args) {
        verbose = true;
        int api = args.length > 0 ? Integer.parseInt(args[0]) : 9000, gateway = args.length > 1 ? Integer.parseInt(args[1]) : 80,
                tls = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        start(api, gateway, tls);
        log("API on 127.0.0.1:" + api + ", gateway on 127.0.0.1:" + gateway + " and " + tls + " (TLS), data "
                + Paths.get(System.getProperty("shopapi.data", "stubs/data")).toAbsolutePath());
    }

    // ---- hooks for tests ----

    /** Makes a voucher the gateway accepts once, crediting the given value to the balance. */
    public void addVoucher(String serialCode, String serialNumber, int value) {
        shop.addVoucher(serialCode, serialNumber, value);
    }

    /** The last security code RC 4103 issued for this e-mail and RC 4404 has not used yet, or null. */
    public String resetCodeFor(String email) {
        return shop.resetCode(email);
    }

    /** The account's six-digit PIN, or null for an unknown e-mail / phone number. */
    public String pinFor(String emailOrPhone) {
        Shop.Account a = shop.find(emailOrPhone);
        return a == null ? null : a.pin;
    }

    /** The account's balance, or -1 for an unknown e-mail / phone number. */
    public long balanceOf(String emailOrPhone) {
        Shop.Account a = shop.find(emailOrPhone);
        return a == null ? -1 : a.bal;
    }

    /** Adds (or with a negative amount takes) balance, recorded in the account's history. */
    public void credit(String emailOrPhone, long amount) {
        Shop.Account a = shop.find(emailOrPhone);
        if (a == null) throw new IllegalArgumentException("no account " + emailOrPhone);
        shop.credit(a, amount);
    }

    // ---- HTTP ----

    private HttpServer listen(int port) throws IOException {
        return listen(HttpServer.create(), port);
    }

    private <T extends HttpServer> T listen(T s, int port) throws IOException {
        s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.setExecutor(pool);
        servers.add(s);
        return s;
    }

    /** The TLS gateway's context, with the certificate in KEYSTORE. */
    public static SSLContext sslContext() throws IOException {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(Files.newInputStream(Paths.get(KEYSTORE)), KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("bad " + KEYSTORE + ": " + e.getMessage(), e);
        }
    }

    private void gateway(HttpExchange x) throws IOException {
        answer(x, () -> shop.gateway(new JSONObject(read(x)).getJSONObject("Request")));
    }

    interface Answer {
        JSONObject get() throws Exception;
    }

    /** Always HTTP 200 with {"Response":{"Data":{"RspCode":..,"RspDesc":..,..},..}}. */
    private void answer(HttpExchange x, Answer answer) throws IOException {
        JSONObject response;
        try {
            try {
                response = answer.get();
            } catch (Shop.Refused e) {
                response = error(e.code, e.getMessage());
            } catch (JSONException e) {
                response = error(400, "Bad request: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                response = error(500, "Internal server error");
            }
            JSONObject data = response.getJSONObject("Data");
            log(x.getRequestURI().getPath() + " -> " + data.get("RspCode") + " " + data.get("RspDesc"));
            send(x, 200, "application/json; charset=utf-8", new JSONObject().put("Response", response).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject error(int code, String desc) throws JSONException {
        return new JSONObject().put("Data", new JSONObject().put("RspCode", code).put("RspDesc", desc));
    }

    private void image(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring("/images/".length());
        Path file = shop.dir.resolve(name);
        // A generic type: the app reads images with URL.getContent(), which the desktop JVM (the
        // host here) answers with a stream only for types it has no image handler for, as Android does.
        if (name.matches("[\\w-]+\\.png") && Files.isRegularFile(file)) send(x, 200, "application/octet-stream", Files.readAllBytes(file));
        else send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Payment pages (RURL of a pending payment) and banner link pages. */
    private void page(HttpExchange x) throws IOException {
        String[] page;
        try {
            page = shop.page(x.getRequestURI().getPath());
        } catch (JSONException e) {
            page = null;
        }
        if (page == null) page = new String[] {"Not found", "There is no such page."};
        String title = escape(page[0]);
        send(x, page[0].equals("Not found") ? 404 : 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + escape(page[1]) + "</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String read(HttpExchange x) throws IOException {
        return new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange x, int status, String type, String body) throws IOException {
        send(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    static void log(String line) {
        if (verbose) System.out.println("[shopapi] " + line);
    }
}
