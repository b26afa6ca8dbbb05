// Stand-in for the public HTTP-DNS resolver: answers signed /resolve queries from this machine's own resolver, printing each answer, and /conf.
package stub.dns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /resolve?name=&type=1|28&uid=&ts=&key=&ak= answers {"Status":0,"Answer":[{name,TTL,type,data}]}
 * with the addresses InetAddress finds for name; the key must be SHA-256(uid + secret + ts + name +
 * ak) of the one account it knows, else 403. While down, it drops every request unanswered.
 */
public class PublicDnsStandIn {
    public final String uid;
    public final String accessKey;
    public final String secret;
    public final int ttl = 60;
    /**
     * Requests that get past the down check are recorded here, valid or not. Each one's "ne"
     * header, or null when absent, goes into neHeaders at the same index. Both lists are appended
     * under the instance lock.
     */
    public final List<Map<String, String>> queries = new ArrayList<>();
    public final List<String> neHeaders = new ArrayList<>();
    /**
     * Read on handler threads without the lock, so it is volatile to make setDown visible there.
     */
    private volatile boolean down;
    private HttpServer server;

    public PublicDnsStandIn(String uid, String accessKey, String secret) {
        this.uid = uid;
        this.accessKey = accessKey;
        this.secret = secret;
    }

    public synchronized PublicDnsStandIn start() throws IOException {
        // Port 0 lets the system pick a free port, which address() reports; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/resolve", this::resolve);
        // /conf answers any request with the uid and ttl and checks no key.
        server.createContext("/conf", ex -> send(ex, 200, "{\"uid\":\"" + uid + "\",\"ttl\":" + ttl + "}"));
        server.start();
        return this;
    }

    /** "127.0.0.1:port", the form the app's resolver-address setting takes. */
    public String address() {
        // Only valid between start() and stop(), since server is null before and after.
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public synchronized void stop() {
        if (server != null) {
            // A delay of 0 stops at once, without waiting for exchanges still in progress.
            server.stop(0);
            server = null;
        }
    }

    private void resolve(HttpExchange ex) throws IOException {
        if (down) {
            // Returning before parsing means a request made while down is not recorded in queries
            // or neHeaders, and the connection closes with no response at all.
            ex.close();
            return;
        }
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        // Parts with no "=" or an empty name are skipped, and a repeated name keeps its last
        // value; values are URL-decoded, names are not.
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        synchronized (this) {
            queries.add(q);
            neHeaders.add(ex.getRequestHeaders().getFirst("ne"));
        }
        String name = q.get("name");
        if (name == null || !uid.equals(q.get("uid")) || !accessKey.equals(q.get("ak"))
                || !sha256(uid + secret + q.get("ts") + name + accessKey).equals(q.get("key"))) {
            send(ex, 403, "{\"code\":\"InvalidKey\"}");
            return;
        }
        // Any type other than exactly "28" is served as 1, so the answer holds IPv4 addresses.
        int type = "28".equals(q.get("type")) ? 28 : 1;
        StringBuilder answers = new StringBuilder();
        List<String> addresses = new ArrayList<>();
        try {
            // Addresses of the other family are left out, so a name with no IPv6 address gives
            // Status 0 with an empty Answer for type 28.
            for (InetAddress a : InetAddress.getAllByName(name)) {
                if ((type == 1 && a instanceof Inet4Address) || (type == 28 && a instanceof Inet6Address)) {
                    addresses.add(a.getHostAddress());
                    answers.append(answers.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append(".\",\"TTL\":")
                            .append(ttl).append(",\"type\":").append(type).append(",\"data\":\"").append(a.getHostAddress()).append("\"}");
                }
            }
        } catch (IOException unknown) {
            // A name that cannot be resolved makes getAllByName throw UnknownHostException, an
            // IOException; that gives Status 3 with no answers, as DNS uses for a name that does
            // not exist.
            send(ex, 200, "{\"Status\":3,\"Answer\":[]}");
            return;
        }
        send(ex, 200, "{\"Status\":0,\"Answer\":[" + answers + "]}");
        // Printed only for lookups that succeeded, after the reply has been sent.
        System.out.println("resolver stand-in: answered " + name + " (type " + type + ") with " + addresses);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        // The content length is the UTF-8 byte count, which differs from the string length for
        // non-ASCII names.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // b & 0xff keeps bytes above 127 from formatting as negative, so each byte becomes
                // two lowercase hex digits, 64 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
