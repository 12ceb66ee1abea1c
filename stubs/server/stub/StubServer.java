package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Replacement for the kindergarten server that the app talks to, which can't be had.
 * It is an HTTP proxy on 127.0.0.1: with the JVM's proxy settings pointed at it (http.proxyHost/Port,
 * https.proxyHost/Port), every host that the app names, and the fixed IP, reach it. Plain http arrives with
 * the absolute URI in the request line and is routed by path; https is answered with 200 to CONNECT and then
 * served over TLS with a self-signed certificate for the https hosts that the code names.
 * Replies are computed from an in-memory {@link Store} that starts from the seed files in stubs/seed/.
 * Run standalone: java stub.StubServer [port]
 */
public class StubServer {
    static final String[] TLS_HOSTS = {"api.example", "school-api.example", "api.childteach.example",
            "api.server.example", "api.fenvavel.com"};

    public final Store store;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Function<JsonObject, Object>> routes = new LinkedHashMap<>();
    private ServerSocket serverSocket;
    /** Requests being answered now. */
    public final AtomicInteger inFlight = new AtomicInteger();
    private static SSLContext ssl;

    public StubServer(Store store) {
        this.store = store;
        Admin.register(this);
        Uploads.register(this);
        Daily.register(this);
        Focus.register(this);
        Course.register(this);
        Teaching.register(this);
        Story.register(this);
        Video.register(this);
    }

    /** Adds a route; paths are matched without regard to case, as the app writes /video/ and /Video/. */
    void route(String path, Function<JsonObject, Object> handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts on the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    Thread w = new Thread(() -> serve(s, false));
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    /** Points this JVM's http and https proxy settings at the server. */
    public void useAsProxy() {
        String port = String.valueOf(serverSocket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket, boolean tls) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                // An empty line ends the connection in this stub, whereas HTTP/1.1 asks a server
                // to skip at least one empty line that comes before a request line.
                if (line == null || line.isEmpty()) return;
                String[] parts = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    String host = parts[1].split(":")[0];
                    SSLSocket tlsSocket;
                    inFlight.incrementAndGet(); // the certificate and the handshake come before the request
                    try {
                        tlsSocket = (SSLSocket) sslContext().getSocketFactory().createSocket(s, host, s.getPort(), false);
                        tlsSocket.setUseClientMode(false);
                        tlsSocket.startHandshake();
                    } finally {
                        inFlight.decrementAndGet();
                    }
                    serve(tlsSocket, true);
                    return;
                }
                inFlight.incrementAndGet();
                byte[] body = readBody(in, headers);
                URI uri = URI.create(parts[1]);
                boolean file = uri.getPath().startsWith("/Upload/");
                byte[] reply = file ? file(uri.getPath().substring(8)) : handle(uri.getPath(), uri.getRawQuery(), body).getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (file ? "application/octet-stream" : "application/json; charset=utf-8")
                        + "\r\nContent-Length: " + reply.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(reply);
                out.flush();
                inFlight.decrementAndGet();
            }
        } catch (Exception e) {
            if (!(e instanceof IOException)) e.printStackTrace();
        }
    }

    /** Computes the reply to one request: the JSON body (or the query string) is the handler's input. */
    String handle(String path, String query, byte[] body) {
        Function<JsonObject, Object> handler = routes.get(path.toLowerCase(Locale.ROOT));
        if (handler == null) {
            if (System.getenv("STUB_LOG") != null) System.out.println("stub: no such path " + path);
            return "{\"Success\":\"false\",\"Msg\":\"no such path: " + path + "\"}";
        }
        JsonObject request = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            request = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            query = query == null ? text : query + "&" + text; // a form body
        }
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                request.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                        p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        Object reply;
        synchronized (store) {
            reply = handler.apply(request);
        }
        if (System.getenv("STUB_LOG") != null) System.out.println("stub: " + path + " " + request + " -> " + reply);
        return reply instanceof String ? (String) reply : gson.toJson(reply instanceof JsonElement ? reply : gson.toJsonTree(reply));
    }

    /** An uploaded file's bytes (empty if there is none). */
    byte[] file(String name) {
        synchronized (store) {
            return store.files.containsKey(name) ? store.files.get(name).toByteArray() : new byte[0];
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            // Chunk sizes are hexadecimal, as HTTP/1.1 defines them; any chunk extension after ';'
            // is ignored here.
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            // Only one line is read after the last chunk, so in this stub a chunked body with
            // trailer fields leaves lines unread. HTTP/1.1 allows any number of trailer fields
            // before the closing empty line.
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            b.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return b.toByteArray();
    }

    /** A TLS context with a self-signed certificate for the https hosts, made once by the JDK's keytool. */
    private static synchronized SSLContext sslContext() throws Exception {
        if (ssl == null) {
            File ks = File.createTempFile("stub", ".p12");
            ks.delete();
            StringBuilder san = new StringBuilder("SAN=");
            // The certificate names only these hosts. A client that checks host names rejects a
            // CONNECT to any other host at the handshake.
            for (String h : TLS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", ks.getPath(), "-storepass", "stubpass", "-keypass", "stubpass")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            p.waitFor();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream f = new FileInputStream(ks)) {
                store.load(f, "stubpass".toCharArray());
            }
            ks.delete();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "stubpass".toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        }
        return ssl;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        StubServer server = new StubServer(Store.seed());
        port = server.start(port);
        System.out.println("stub server: proxy on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
