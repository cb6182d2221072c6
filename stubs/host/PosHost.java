// Stand-in for the point-of-sale program on the PC ("Red de Cajas" in host mode) that the app pairs with
// and sends codes to: serves GET /health, POST /pair and POST /rpc as app.scanner.pairing.ScannerRemote
// calls them, with the JDK's HTTP server. Plain JVM code (no Android, no org.json).
//
// Settings, as `key=value` arguments or system properties `host.<key>` (arguments win):
//   address  address to listen on and to put in the pairing QR (default 127.0.0.1)
//   port     port (default 4587; 0 picks a free one)
//   name     host device name (default "PC principal")
//   ttl      seconds the pairing code stays valid (default 600)
//   products comma-separated codes the host knows (default none)
//   window   "open" or "closed": whether a sales window (Caja) is open to receive codes (default open)
//   qr       where to write the pairing QR as PNG (default target/pairing-qr.png)
package host;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class PosHost {
    public final String address;
    public int port;
    public final String hostDeviceName;
    public final String hostDeviceId = UUID.randomUUID().toString();
    public final long ttlSeconds;
    public final Set<String> products = new HashSet<>();
    public final boolean windowOpen;
    public final File qrFile;
    // Made by start(): the pairing code, its expiry and the QR content carrying them.
    public String pairingCode;
    public Instant expiresAt;
    public String qrContent;
    // Token -> device id of every paired device.
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public PosHost(Map<String, String> settings) {
        address = settings.getOrDefault("address", "127.0.0.1");
        port = Integer.parseInt(settings.getOrDefault("port", "4587"));
        hostDeviceName = settings.getOrDefault("name", "PC principal");
        ttlSeconds = Long.parseLong(settings.getOrDefault("ttl", "600"));
        for (String code : settings.getOrDefault("products", "").split(",")) {
            if (!code.trim().isEmpty()) {
                products.add(code.trim());
            }
        }
        windowOpen = !settings.getOrDefault("window", "open").equals("closed");
        qrFile = new File(settings.getOrDefault("qr", "target/pairing-qr.png"));
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> settings = new HashMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("host.")) {
                settings.put(key.substring(5), System.getProperty(key));
            }
        }
        for (String arg : args) {
            int eq = arg.indexOf('=');
            settings.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        // The server's thread keeps the program running until it is stopped (Ctrl-C).
        new PosHost(settings).start();
    }

    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        pairingCode = String.format("%06d", random.nextInt(1000000));
        expiresAt = Instant.now().plusSeconds(ttlSeconds).truncatedTo(ChronoUnit.SECONDS);
        qrContent = json(map("type", "kembriq-pocket-pair-v1", "hostIp", address, "hostPort", String.valueOf(port),
                "pairingCode", pairingCode, "hostDeviceName", hostDeviceName, "expiresAt", expiresAt.toString()));
        BitMatrix matrix = new QRCodeWriter().encode(qrContent, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        qrFile.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(image, "png", qrFile);
        System.out.println("PosHost listening on http://" + address + ":" + port);
        System.out.println("Pairing code " + pairingCode + ", valid until " + expiresAt);
        System.out.println("Pairing QR: " + qrContent);
        System.out.println("Pairing QR image: " + qrFile.getAbsolutePath());
        System.out.println("Products: " + products + "; sales window " + (windowOpen ? "open" : "closed"));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && path.equals("/health")) {
                send(exchange, 200, map("ok", true));
            } else if (method.equals("POST") && path.equals("/pair")) {
                pair(exchange, body(exchange));
            } else if (method.equals("POST") && path.equals("/rpc")) {
                rpc(exchange, body(exchange));
            } else {
                send(exchange, 404, map("error", "No encontrado"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, map("error", "Solicitud invalida"));
        }
    }

    private void pair(HttpExchange exchange, Map<?, ?> body) throws IOException {
        String deviceId = String.valueOf(body.get("deviceId"));
        if (!String.valueOf(body.get("pairingCode")).equals(pairingCode)) {
            send(exchange, 403, map("error", "Codigo de vinculacion invalido"));
        } else if (!Instant.now().isBefore(expiresAt)) {
            send(exchange, 403, map("error", "Codigo de vinculacion expirado"));
        } else {
            String token = UUID.randomUUID().toString();
            tokens.put(token, deviceId);
            System.out.println("Paired " + body.get("deviceName") + " (" + deviceId + ")");
            send(exchange, 200, map("result", map("token", token, "hostDeviceId", hostDeviceId,
                    "hostDeviceName", hostDeviceName)));
        }
    }

    private void rpc(HttpExchange exchange, Map<?, ?> body) throws IOException {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) {
            send(exchange, 401, map("error", "Token invalido"));
            return;
        }
        if (!"scanner:barcode".equals(body.get("channel"))) {
            send(exchange, 404, map("error", "Canal desconocido"));
            return;
        }
        Map<?, ?> arg = (Map<?, ?>) ((List<?>) body.get("args")).get(0);
        String code = String.valueOf(arg.get("code"));
        String status;
        String message;
        if (!windowOpen) {
            status = "no_target";
            message = "No hay una Caja abierta.";
        } else if (products.contains(code)) {
            status = "handled";
            message = "Producto agregado.";
        } else {
            status = "product_not_found";
            message = "Producto no encontrado.";
        }
        System.out.println("Scan " + code + " (scanId " + arg.get("scanId") + ", from "
                + exchange.getRequestHeaders().getFirst("x-device-name") + "): " + status);
        send(exchange, 200, map("result", map("ok", status.equals("handled"), "status", status,
                "scanId", String.valueOf(arg.get("scanId")), "deliveredWindows", windowOpen ? 1 : 0,
                "receivedAt", Instant.now().toString(), "targetLabel", windowOpen ? "Caja 1" : "",
                "message", message)));
    }

    private static Map<?, ?> body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return (Map<?, ?>) parse(text, new int[1]);
    }

    private static void send(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // Small JSON writer: maps, strings, numbers and booleans.
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return sb.append('}').toString();
        }
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : ((String) value).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < ' ') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    // Small JSON reader from pos[0]: objects become maps, arrays lists, strings strings, and any
    // other value its text.
    private static Object parse(String s, int[] pos) {
        skipSpace(s, pos);
        char c = s.charAt(pos[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            pos[0]++;
            skipSpace(s, pos);
            if (s.charAt(pos[0]) == (c == '{' ? '}' : ']')) {
                pos[0]++;
            } else {
                while (true) {
                    if (c == '{') {
                        String key = (String) parse(s, pos);
                        skipSpace(s, pos);
                        pos[0]++; // the ':'
                        map.put(key, parse(s, pos));
                    } else {
                        list.add(parse(s, pos));
                    }
                    skipSpace(s, pos);
                    // A ',' goes on to the next entry; the closing bracket ends the value.
                    if (s.charAt(pos[0]++) == (c == '{' ? '}' : ']')) {
                        break;
                    }
                }
            }
            return c == '{' ? map : list;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            pos[0]++;
            for (char ch = s.charAt(pos[0]++); ch != '"'; ch = s.charAt(pos[0]++)) {
                if (ch == '\\') {
                    ch = s.charAt(pos[0]++);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16);
                        pos[0] += 4;
                    } else {
                        int known = "bfnrt".indexOf(ch);
                        ch = known >= 0 ? "\b\f\n\r\t".charAt(known) : ch;
                    }
                }
                sb.append(ch);
            }
            return sb.toString();
        }
        int start = pos[0];
        while (pos[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(pos[0])) < 0) {
            pos[0]++;
        }
        return s.substring(start, pos[0]);
    }

    private static void skipSpace(String s, int[] pos) {
        while (Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
    }
}
