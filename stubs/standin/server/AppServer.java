// Stand-in for the app's own server (the one HomeService talks to; no such server is reachable here). A
// loopback HTTP server: POST /etax-api/api/doService takes the form fields sid and bizContent, opens the
// envelope HomeModel.getData builds ({"head":{"tranId",...},"body":SM4-CBC hex}), decrypts the body with
// the app's SM4 key, lets AppService answer the sid from the data file app-server.json, and sends back
// the envelope BaseRpnBody reads ({"head":{... "returnCode":"00"|error ...},"body":SM4-CBC hex}). It also
// serves what the answers point at: the update apk (/download/), menu and banner images (/img/, one solid
// colour each) and small H5 pages (/h5/). The app token, user info and token refresh sids are asked of
// the authentication server (the SDK's server stand-in, standin.sdkserver.SdkServer) at setAuthUrl. In
// the data file "{base}" stands for url() and "{sm4}" for the key in use.
package standin.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Hex;

public class AppServer {

    /** BuildConfig.SERVICE_PATH */
    static final String SERVICE_PATH = "/etax-api/api/doService";
    static final String SUCCESS_CODE = "00";
    /** The request could not be read (envelope, sid, body) */
    static final String BAD_REQUEST_CODE = "99";
    /** The sid is not a service of this server */
    static final String NO_SERVICE_CODE = "98";
    /** The service ran and refused (nothing found, bad parameters) */
    static final String REFUSED_CODE = "01";

    private static final String DATA = "/standin/server/app-server.json";
    private static final int[] PALETTE = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00ACC1, 0xFDD835, 0x6D4C41};

    private final HttpServer http;
    private final String url;
    private final String sm4Key;
    private final JsonObject data;
    private final AppService service;
    private final AtomicLong tranSeq = new AtomicLong();
    private volatile String authUrl;

    /**
     * Starts the server with the SM4 key of the data file ("sm4", the same value as the app's
     * manifest meta-data "sm4_key").
     */
    public static AppServer start() {
        return start(null);
    }

    /**
     * Starts the server on the loopback address (127.0.0.1) and a free port, on its own thread.
     *
     * @param sm4Key the key (32 hex digits) the app encrypts with, i.e. MMKV "sm4" or else the meta-data
     *               "sm4_key"; null takes the data file's "sm4"
     */
    public static AppServer start(String sm4Key) {
        try {
            return new AppServer(sm4Key);
        } catch (IOException e) {
            throw new IllegalStateException("app server stand-in did not start", e);
        }
    }

    private AppServer(String key) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        InetAddress host = http.getAddress().getAddress();
        String hostText = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
        url = "http://" + hostText + ":" + http.getAddress().getPort();
        String text = readData();
        JsonObject raw = JsonParser.parseString(text).getAsJsonObject();
        sm4Key = key != null ? key : raw.get("sm4").getAsString();
        data = JsonParser.parseString(text.replace("{base}", url).replace("{sm4}", sm4Key)).getAsJsonObject();
        service = new AppService(this);
        http.createContext(SERVICE_PATH, this::handleService);
        http.createContext("/download/", this::handleDownload);
        http.createContext("/img/", this::handleImage);
        http.createContext("/h5/", this::handlePage);
        http.createContext("/", exchange -> send(exchange, 404, "text/plain", bytes("not found")));
        http.start();
    }

    /** The base URL, "http://<loopback address>:PORT"; the app takes it as MMKV "domain". */
    public String url() {
        return url;
    }

    /** The SM4 key the server decrypts requests and encrypts answers with. */
    public String sm4Key() {
        return sm4Key;
    }

    /** The live data the answers are computed from; a test may change it before the app asks. */
    public JsonObject data() {
        return data;
    }

    /** The authentication server's base URL (ending in "/") that KXRZFWLP, HQKXDLYHXX and REFRESHKXDLYHXX ask. */
    public void setAuthUrl(String url) {
        authUrl = url;
    }

    String authUrl() {
        return authUrl;
    }

    public void stop() {
        http.stop(0);
    }

    private static String readData() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(DATA)) {
            if (in == null) {
                throw new IOException(DATA + " is not on the class path");
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    // ---- the service --------------------------------------------------------------------------

    private void handleService(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", bytes("POST only"));
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String sid = form.get("sid");
        JsonObject head = new JsonObject();
        head.addProperty("tranId", sid);
        String code = SUCCESS_CODE;
        String message = "成功";
        String body = null;
        try {
            JsonObject envelope;
            try {
                envelope = JsonParser.parseString(form.get("bizContent")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refusal(BAD_REQUEST_CODE, "bizContent不是报文");
            }
            JsonObject requestHead = envelope.has("head") && envelope.get("head").isJsonObject() ? envelope.getAsJsonObject("head") : null;
            String tranId = requestHead != null && requestHead.has("tranId") ? requestHead.get("tranId").getAsString() : null;
            if (sid == null || !sid.equals(tranId)) {
                throw new Refusal(BAD_REQUEST_CODE, "sid与报文头tranId不符");
            }
            JsonObject request = null;
            if (envelope.has("body") && !envelope.get("body").isJsonNull()) {
                try {
                    request = JsonParser.parseString(decrypt(envelope.get("body").getAsString())).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Refusal(BAD_REQUEST_CODE, "报文体解密失败");
                }
            }
            body = encrypt(service.answer(sid, request));
        } catch (Refusal refusal) {
            code = refusal.code;
            message = refusal.getMessage();
        }
        Date now = new Date();
        head.addProperty("tranSeq", String.valueOf(tranSeq.incrementAndGet()));
        head.addProperty("tranDate", new SimpleDateFormat("yyyyMMdd").format(now));
        head.addProperty("tranTime", new SimpleDateFormat("HHmmss").format(now));
        head.addProperty("returnCode", code);
        JsonObject returnMsg = new JsonObject();
        returnMsg.addProperty("code", code);
        returnMsg.addProperty("message", message);
        head.add("returnMsg", returnMsg);
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        if (body != null) {
            answer.addProperty("body", body);
        }
        send(exchange, 200, "application/json; charset=utf-8", bytes(new GsonBuilder().disableHtmlEscaping().create().toJson(answer)));
    }

    /** A request the service does not carry out; answered with its code and message. */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    // SM4/CBC/PKCS7 with a zero IV, hex text: the form EncryptorSm4 uses.
    String encrypt(String plain) {
        return Hex.toHexString(sm4(true, plain.getBytes(StandardCharsets.UTF_8)));
    }

    String decrypt(String cipherHex) {
        return new String(sm4(false, Hex.decode(cipherHex)), StandardCharsets.UTF_8);
    }

    private byte[] sm4(boolean encrypt, byte[] input) {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SM4Engine()), new PKCS7Padding());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(Hex.decode(sm4Key)), new byte[16]));
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        try {
            length += cipher.doFinal(out, length);
        } catch (Exception e) {
            throw new IllegalArgumentException("SM4 data", e);
        }
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }

    // ---- what the answers point at ---------------------------------------------------------------

    private void handleDownload(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/download/".length());
        JsonObject release = service.releaseByFile(file);
        if (release == null) {
            send(exchange, 404, "text/plain", bytes("no such file"));
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", AppService.apk(release));
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        if (!name.endsWith(".png") || name.length() == 4) {
            send(exchange, 404, "text/plain", bytes("no such image"));
            return;
        }
        send(exchange, 200, "image/png", png(PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)]));
    }

    private void handlePage(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/h5/".length());
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String serviceId = query.get("serviceId");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(page) + "</title></head><body><h1>"
                + escape(page) + "</h1>" + (serviceId == null ? "" : "<p>serviceId: " + escape(serviceId) + "</p>") + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", bytes(html));
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, content.length);
        out.write(typeBytes, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- HTTP helpers -----------------------------------------------------------------------------

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
