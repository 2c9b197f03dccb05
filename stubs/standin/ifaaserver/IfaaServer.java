// Stand-in for the IFAA server (the "simple IFAA" sAuth service at IFAAConst.ALI_IFAA_SERVER_URL that
// com.valmeza.ifaa.IFAAManager.sAuth, auth/EtasManager and utils/HttpClient talk to through the SDK's
// ifaa/util/HTTPClient; it is not reachable here). A loopback HTTP server (com.sun.net.httpserver,
// 127.0.0.1, a free port, its own thread) that keeps, per user id, each device's public key, the
// registered user keys by token and the challenges it issued, and checks the authenticator's signatures
// for real. Settings come from ifaaserver.properties beside this class.
//
// A test starts it with IfaaServer.start(), points the client at it with
//   IFAAConst.ALI_IFAA_SERVER_URL = server.url();   (a public static field the client reads at each post)
// and ends it with stop().
//
// One call: POST url(), form field ifaaMsg = Base64 (MIME line breaks allowed) of a request; the answer is
// always HTTP 200 with JSON {code, msg[, token]}:
// - first message (action REG_INIT or AUTH_INIT): the request is plain IFAARequest JSON {ver, action,
//   transId, transPayload, transType, userId, packageIdExt, platform, deviceId (hex), authType, ifaaVer,
//   bioInfo, ifaaMsg}, whose ifaaMsg is Base64 of the authenticator's data JSON {authVersion, packageName,
//   deviceId, deviceKeyAlg, deviceKey (Base64 X.509)}. The server keeps the device key and answers code
//   0000 with msg = Base64 of the text Base64(TLV) of a request for the authenticator with a fresh
//   challenge: TAG_AUTH_REQUEST {TOKEN, CHALLENGE, AUTH_TYPE, AUTH_DATA} when the action is AUTH_INIT and
//   this device holds a registration of the user for the auth type, else TAG_REG_REQUEST {TOKEN (new),
//   CHALLENGE, REG_TYPE, REG_DATA}. Types are 4-byte little-endian; the data is the transaction payload.
// - the authenticator's response (action REG): the request is Base64 of AES/CBC/PKCS5 (msgAesKey, zero IV)
//   of the IFAARequest JSON, whose ifaaMsg is Base64 of the text Base64(TLV). The TLV root says what it
//   answers:
//   TAG_REG_RESPONSE {KRD {AUTH_VERSION, TOKEN, PUB_ALG_ENCODE, PUBKEY, KEY_TYPE, CHALLENGE, DEVICE_ID,
//   REG_TYPE, REGINFO, LEVEL}, SIGNATURE, SIGN_ALGORITHM}: the signature over the KRD value is checked
//   with the device key; the user key (PUBKEY: LE length + X, LE length + Y, or n and e for RSA) is then
//   stored for the token, replacing the user's earlier registration of that device and type;
//   TAG_AUTH_RESPONSE {SIGNED_DATA {AUTH_VERSION, TOKEN, CHALLENGE, DEVICE_ID, AUTH_TYPE, AUTHINFO, LEVEL},
//   SIGNATURE, SIGN_ALGORITHM}: the signature over the SIGNED_DATA value is checked with the token's user
//   key. Signatures: SIGN_ALGORITHM 2 = ECDSA P-256 over SHA-256 as raw r || s, 1 = RSA PKCS#1 v1.5
//   over SHA-256. Either way the challenge must be the one this server issued to the user and device for
//   that request (each is used once). Success is code 0000 with the token (hex), which the client keeps.
// Failure codes (the client shows msg under its code 9, and answers 2018 by dropping its token and
// registering again): 2001 unreadable or inconsistent message, 2002 no such challenge issued (or it
// expired, or was used), 2003 the user's IFAA service is disabled (setUserDisabled), 2018 the signature
// does not verify or the token is not (or no longer, see dropRegistrations) registered.
package standin.ifaaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class IfaaServer {

    static final String PATH = "/ifaa/sAuth";

    static final String SUCCESS = "0000";
    static final String BAD_MESSAGE = "2001";
    static final String NO_CHALLENGE = "2002";
    static final String USER_DISABLED = "2003";
    /** The client drops its token and registers again on this code. */
    static final String KEYS_OUT_OF_STEP = "2018";

    private static final int CHALLENGE_BYTES = 32;
    private static final int TOKEN_BYTES = 16;

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final byte[] aesKey;
    private final long challengeMillis;

    /** Users by user id. */
    private final Map<String, User> users = new HashMap<>();

    private static final class User {
        boolean disabled;
        /** Device public keys by device id (upper-case hex). */
        final Map<String, PublicKey> deviceKeys = new HashMap<>();
        /** Registrations by token (upper-case hex). */
        final Map<String, Registration> registrations = new HashMap<>();
        /** The open challenge of each device, by device id. */
        final Map<String, Challenge> challenges = new HashMap<>();
    }

    private static final class Registration {
        final String deviceId;
        final int authType;
        final byte[] token;
        final PublicKey userKey;

        Registration(String deviceId, int authType, byte[] token, PublicKey userKey) {
            this.deviceId = deviceId;
            this.authType = authType;
            this.token = token;
            this.userKey = userKey;
        }
    }

    private static final class Challenge {
        final byte[] value;
        final byte[] token;
        final boolean registration;
        final int authType;
        final long expires;

        Challenge(byte[] value, byte[] token, boolean registration, int authType, long expires) {
            this.value = value;
            this.token = token;
            this.registration = registration;
            this.authType = authType;
            this.expires = expires;
        }
    }

    /** A refused request: the code and message of the answer. */
    private static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private IfaaServer(Properties settings) throws IOException {
        aesKey = settings.getProperty("msgAesKey").trim().getBytes(StandardCharsets.UTF_8);
        challengeMillis = Long.parseLong(settings.getProperty("challenge.seconds").trim()) * 1000L;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "ifaa-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext(PATH, this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 at a free port.
     */
    public static IfaaServer start() {
        try {
            IfaaServer server = new IfaaServer(settings());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the IFAA server", e);
        }
    }

    /**
     * The address for IFAAConst.ALI_IFAA_SERVER_URL, e.g. "http://127.0.0.1:40123/ifaa/sAuth".
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Disables or enables the user's IFAA service: while disabled, each request of the user is refused
     * with 2003.
     */
    public synchronized void setUserDisabled(String userId, boolean disabled) {
        user(userId).disabled = disabled;
    }

    /**
     * Forgets the user's registrations (as an unbinding done elsewhere would): a response signed for
     * one of them gets 2018, and the next AUTH_INIT gets a registration request.
     */
    public synchronized void dropRegistrations(String userId) {
        user(userId).registrations.clear();
    }

    private static Properties settings() throws IOException {
        try (InputStream in = IfaaServer.class.getResourceAsStream("ifaaserver.properties")) {
            if (in == null) {
                throw new IOException("ifaaserver.properties is not on the class path");
            }
            Properties settings = new Properties();
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return settings;
        }
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{}");
                return;
            }
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply;
            try {
                reply = answer(formField(form, "ifaaMsg"));
            } catch (Refusal r) {
                reply = reply(r.code, r.getMessage());
            }
            send(exchange, 200, reply.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, "{}");
        } finally {
            exchange.close();
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    // ---- messages

    private synchronized JsonObject answer(String ifaaMsg) throws Refusal {
        if (ifaaMsg == null || ifaaMsg.trim().isEmpty()) {
            throw new Refusal(BAD_MESSAGE, "缺少 ifaaMsg");
        }
        JsonObject request = openRequest(ifaaMsg);
        String action = text(request, "action");
        String userId = text(request, "userId");
        String deviceId = text(request, "deviceId").toUpperCase(Locale.ROOT);
        int authType;
        try {
            authType = request.get("authType").getAsInt();
        } catch (RuntimeException e) {
            throw new Refusal(BAD_MESSAGE, "缺少 authType");
        }
        User user = user(userId);
        if (user.disabled) {
            throw new Refusal(USER_DISABLED, "该用户的IFAA服务已停用");
        }
        switch (action) {
            case "REG_INIT":
            case "AUTH_INIT":
                return init(user, request, "AUTH_INIT".equals(action), deviceId, authType);
            case "REG":
                return response(user, request, deviceId, authType);
            default:
                throw new Refusal(BAD_MESSAGE, "未知的 action: " + action);
        }
    }

    /**
     * The form field holds Base64 of the request JSON, or of the Base64 AES envelope around it.
     */
    private JsonObject openRequest(String ifaaMsg) throws Refusal {
        try {
            String text = new String(Base64.getMimeDecoder().decode(ifaaMsg), StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
                text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
            }
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new Refusal(BAD_MESSAGE, "报文无法解析");
        }
    }

    private JsonObject init(User user, JsonObject request, boolean authInit, String deviceId, int authType)
            throws Refusal {
        JsonObject authData;
        try {
            authData = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text(request, "ifaaMsg")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(BAD_MESSAGE, "认证器数据无法解析");
        }
        if (authData.has("error")) {
            throw new Refusal(BAD_MESSAGE, "认证器数据错误: " + authData.get("error").getAsString());
        }
        if (!deviceId.equalsIgnoreCase(text(authData, "deviceId"))) {
            throw new Refusal(BAD_MESSAGE, "设备标识不一致");
        }
        PublicKey deviceKey;
        try {
            deviceKey = KeyFactory.getInstance(text(authData, "deviceKeyAlg"))
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(text(authData, "deviceKey"))));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new Refusal(BAD_MESSAGE, "设备公钥无法解析");
        }
        user.deviceKeys.put(deviceId, deviceKey);

        Registration registration = authInit ? registrationOf(user, deviceId, authType) : null;
        byte[] challenge = randomBytes(CHALLENGE_BYTES);
        byte[] payload = optionalText(request, "transPayload").getBytes(StandardCharsets.UTF_8);
        IfaaTlv message;
        Challenge issued;
        long expires = System.currentTimeMillis() + challengeMillis;
        if (registration != null) {
            issued = new Challenge(challenge, registration.token, false, authType, expires);
            message = IfaaTlv.node(TagType.TAG_AUTH_REQUEST,
                    IfaaTlv.leaf(TagType.TAG_TOKEN, registration.token),
                    IfaaTlv.leaf(TagType.TAG_CHALLENGE, challenge),
                    IfaaTlv.leaf(TagType.TAG_AUTH_TYPE, IfaaTlv.le32(authType)),
                    IfaaTlv.leaf(TagType.TAG_AUTH_DATA, payload));
        } else {
            byte[] token = randomBytes(TOKEN_BYTES);
            issued = new Challenge(challenge, token, true, authType, expires);
            message = IfaaTlv.node(TagType.TAG_REG_REQUEST,
                    IfaaTlv.leaf(TagType.TAG_TOKEN, token),
                    IfaaTlv.leaf(TagType.TAG_CHALLENGE, challenge),
                    IfaaTlv.leaf(TagType.TAG_REG_TYPE, IfaaTlv.le32(authType)),
                    IfaaTlv.leaf(TagType.TAG_REG_DATA, payload));
        }
        user.challenges.put(deviceId, issued);
        String inner = Base64.getEncoder().encodeToString(message.encode());
        return reply(SUCCESS, Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.US_ASCII)));
    }

    private JsonObject response(User user, JsonObject request, String deviceId, int authType) throws Refusal {
        Challenge issued = user.challenges.remove(deviceId);
        if (issued == null || issued.expires < System.currentTimeMillis()) {
            throw new Refusal(NO_CHALLENGE, "没有待完成的注册或认证请求");
        }
        if (issued.authType != authType) {
            throw new Refusal(BAD_MESSAGE, "认证类型与请求不符");
        }
        IfaaTlv root;
        try {
            String inner = new String(Base64.getMimeDecoder().decode(text(request, "ifaaMsg")), StandardCharsets.US_ASCII);
            root = IfaaTlv.decode(Base64.getMimeDecoder().decode(inner));
        } catch (RuntimeException e) {
            throw new Refusal(BAD_MESSAGE, "认证器应答无法解析");
        }
        int expectedRoot = (issued.registration ? TagType.TAG_REG_RESPONSE : TagType.TAG_AUTH_RESPONSE).getValue();
        if (root.tag != expectedRoot) {
            throw new Refusal(BAD_MESSAGE, "应答类型与请求不符");
        }
        IfaaTlv signed = root.child(issued.registration ? TagType.TAG_KRD : TagType.TAG_SIGNED_DATA);
        byte[] signature = root.valueOf(TagType.TAG_SIGNATURE);
        byte[] signAlg = root.valueOf(TagType.TAG_SIGN_ALGORITHM);
        if (signed == null || signature == null || signAlg == null) {
            throw new Refusal(BAD_MESSAGE, "应答缺少签名数据");
        }
        byte[] token = required(signed, TagType.TAG_TOKEN);
        if (!Arrays.equals(required(signed, TagType.TAG_CHALLENGE), issued.value)) {
            throw new Refusal(NO_CHALLENGE, "挑战值不是本次请求所发");
        }
        if (!deviceId.equals(hex(required(signed, TagType.TAG_DEVICE_ID)))) {
            throw new Refusal(BAD_MESSAGE, "设备标识不一致");
        }
        TagType typeTag = issued.registration ? TagType.TAG_REG_TYPE : TagType.TAG_AUTH_TYPE;
        if (le32(required(signed, typeTag)) != issued.authType) {
            throw new Refusal(BAD_MESSAGE, "认证类型与请求不符");
        }
        if (issued.registration) {
            if (!Arrays.equals(token, issued.token)) {
                throw new Refusal(BAD_MESSAGE, "注册令牌不是本次请求所发");
            }
            if (!verify(user.deviceKeys.get(deviceId), le32(signAlg), signed.value, signature)) {
                throw new Refusal(KEYS_OUT_OF_STEP, "注册验签失败");
            }
            PublicKey userKey = userKey(le32(required(signed, TagType.TAG_PUB_ALG_ENCODE)),
                    required(signed, TagType.TAG_PUBKEY));
            for (Iterator<Registration> it = user.registrations.values().iterator(); it.hasNext(); ) {
                Registration earlier = it.next();
                if (earlier.deviceId.equals(deviceId) && earlier.authType == authType) {
                    it.remove();
                }
            }
            user.registrations.put(hex(token), new Registration(deviceId, authType, token, userKey));
            return success(token, "注册成功");
        }
        Registration registration = user.registrations.get(hex(token));
        if (registration == null || !registration.deviceId.equals(deviceId)
                || !Arrays.equals(token, issued.token)) {
            throw new Refusal(KEYS_OUT_OF_STEP, "用户未注册或注册已失效");
        }
        if (!verify(registration.userKey, le32(signAlg), signed.value, signature)) {
            throw new Refusal(KEYS_OUT_OF_STEP, "认证验签失败");
        }
        return success(token, "认证成功");
    }

    private static JsonObject success(byte[] token, String msg) {
        JsonObject reply = reply(SUCCESS, msg);
        reply.addProperty("token", hex(token));
        return reply;
    }

    private static Registration registrationOf(User user, String deviceId, int authType) {
        for (Registration registration : user.registrations.values()) {
            if (registration.deviceId.equals(deviceId) && registration.authType == authType) {
                return registration;
            }
        }
        return null;
    }

    private User user(String userId) {
        User user = users.get(userId);
        if (user == null) {
            user = new User();
            users.put(userId, user);
        }
        return user;
    }

    // ---- keys and signatures

    /**
     * The user key in the IFAAPubkey layout: LE length + X, LE length + Y (EC P-256), or n and e (RSA).
     */
    private static PublicKey userKey(int encoding, byte[] encoded) throws Refusal {
        try {
            int[] pos = {0};
            BigInteger first = new BigInteger(1, lengthPrefixed(encoded, pos));
            BigInteger second = new BigInteger(1, lengthPrefixed(encoded, pos));
            if (pos[0] != encoded.length) {
                throw new IllegalArgumentException("bytes after the public key");
            }
            if (encoding == PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue()) {
                AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
                parameters.init(new ECGenParameterSpec("secp256r1"));
                ECParameterSpec spec = parameters.getParameterSpec(ECParameterSpec.class);
                return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(first, second), spec));
            }
            if (encoding == PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue()) {
                return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(first, second));
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new Refusal(BAD_MESSAGE, "用户公钥无法解析");
        }
        throw new Refusal(BAD_MESSAGE, "不支持的公钥编码 " + encoding);
    }

    private static byte[] lengthPrefixed(byte[] data, int[] pos) {
        byte[] length = Arrays.copyOfRange(data, pos[0], pos[0] + 4);
        int n = IfaaTlv.le32(length);
        if (n < 0 || n > data.length - pos[0] - 4) {
            throw new IllegalArgumentException("bad length " + n);
        }
        pos[0] += 4;
        byte[] value = Arrays.copyOfRange(data, pos[0], pos[0] + n);
        pos[0] += n;
        return value;
    }

    private static boolean verify(PublicKey key, int signAlg, byte[] data, byte[] signature) throws Refusal {
        if (key == null) {
            return false;
        }
        try {
            Signature verifier;
            byte[] sig = signature;
            if (signAlg == SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue()) {
                if (signature.length != 64) {
                    return false;
                }
                verifier = Signature.getInstance("SHA256withECDSA");
                sig = derOf(signature);
            } else if (signAlg == SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue()) {
                verifier = Signature.getInstance("SHA256withRSA");
            } else {
                throw new Refusal(BAD_MESSAGE, "不支持的签名算法 " + signAlg);
            }
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(sig);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Raw r || s (32 bytes each) as DER SEQUENCE { INTEGER r, INTEGER s }.
     */
    private static byte[] derOf(byte[] raw) {
        byte[] r = new BigInteger(1, Arrays.copyOfRange(raw, 0, 32)).toByteArray();
        byte[] s = new BigInteger(1, Arrays.copyOfRange(raw, 32, 64)).toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x30);
        out.write(4 + r.length + s.length);
        out.write(0x02);
        out.write(r.length);
        out.write(r, 0, r.length);
        out.write(0x02);
        out.write(s.length);
        out.write(s, 0, s.length);
        return out.toByteArray();
    }

    // ---- small helpers

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] required(IfaaTlv container, TagType tag) throws Refusal {
        byte[] value = container.valueOf(tag);
        if (value == null) {
            throw new Refusal(BAD_MESSAGE, "应答缺少 " + tag.name());
        }
        return value;
    }

    private static int le32(byte[] value) throws Refusal {
        try {
            return IfaaTlv.le32(value);
        } catch (IllegalArgumentException e) {
            throw new Refusal(BAD_MESSAGE, "数值长度错误");
        }
    }

    private static String text(JsonObject json, String name) throws Refusal {
        JsonElement element = json.get(name);
        if (element == null || !element.isJsonPrimitive() || element.getAsString().isEmpty()) {
            throw new Refusal(BAD_MESSAGE, "缺少 " + name);
        }
        return element.getAsString();
    }

    private static String optionalText(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || !element.isJsonPrimitive() ? "" : element.getAsString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return out.toString();
    }
}
