// Stand-in for the certificate server that app.http.helper.ApiService (CloudSignService, the app.cert.task
// threads, SafetyShieldApis) talks to; no real server is reachable here. A loopback HTTP server
// (com.sun.net.httpserver, 127.0.0.1, a free port, its own thread) that keeps users, operation tokens and
// certificates in memory: it hands out tokens, issues X.509 SM2 certificates (CertAuthority) for the keys the
// key device registers, renews, reports and revokes them, runs the server side of the ClientHello/ClientAuth
// handshake and checks SM2 signatures for real. Settings come from certserver.properties beside this class.
//
// A test starts it with CertServer.start() and points the app at url() (AppConfig "address", e.g. through
// SafetyShieldApis.initFile(appId, server.url(), listener)); stop() ends it.
//
// Calls (POST, JSON body; the operation token goes in the "token" header, set by RequestInterceptor):
//   cert/checkCert       {userType, appId, udid, identity fields}          -> {code: state}          no token
//   cert/getToken        {userType, appId, password, udid, identity fields} -> {code: 20000, data: token}
//                        and the header "<appId>_certNumber"                                          no token
//   cert/command         {command: getCert|certinfo|changePwd, data: {loginid, type, udid, oldPwd, newPwd}}
//                        -> {errCode, msg, cert: {details}, info: {cert}}
//   cert/applyCert       {Data: {command: GenCert, companyId, userId, keyLen, keyType, udid, operCode_dx,
//                        appId, ...}, SignV} -> {Data: {result, msg, processMode, responseInfo: {cert}}}
//   scan/serverHello     {key, clientHello} -> {code: 0, data: "<serverHello hex>:<handshake id>"}
//   scan/serverAuth      {key, clientAuthCode, random: handshake id} -> {code: 0, data: userId}
//   scan/sendAutograph   {key, loginId, signature, cert, storetime} -> {code: 20000, data: key}
//   mobileShield/pubKey  {udid, container: "/<dir>/<userId>/SM2256", publicKey: hex}  -> {code: 0}   no token
// Identity fields by userType: 1 mobilePhoneNumber + taxpayerCode, 2 taxCode, 3 and 5 mobilePhoneNumber,
// 4 mobilePhoneNumber + identifyCard. "mobileShield" is the address the app writes into msskf.ini for the key
// device: the device registers each public key it makes there, because no app request carries it.
// A certificate travels as Base64 DER. The success code of cert/command and cert/applyCert is "0X01000000";
// their error codes are the numbers below as text.
package standin.certserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CertServer {

    /** getToken, checkCert (certificate valid) and sendAutograph succeeded. */
    static final int OK = 20000;
    /** serverHello, serverAuth and mobileShield/pubKey succeeded. */
    static final int HANDSHAKE_OK = 0;
    /** cert/command and cert/applyCert succeeded. */
    static final String DONE = "0X01000000";

    static final int BAD_REQUEST = 20001;
    static final int WRONG_PASSWORD = 20002;
    static final int UNKNOWN_USER = 20003;
    static final int BAD_SIGNATURE = 20004;
    static final int UNKNOWN_OPERATION = 20006;
    static final int NO_PUBLIC_KEY = 20008;
    static final int CERT_NOT_VALID = 20009;
    static final int NOT_AUTHENTICATED = 20010;
    static final int KEY_MISMATCH = 20011;
    /** The three codes the client answers with a new getToken and a retry. */
    static final int TOKEN_MISSING = 20018;
    static final int TOKEN_INVALID = 20020;
    static final int TOKEN_EXPIRED = 20021;

    /** checkCert states (the client maps 20000 to 1, 21003 to 0, 21004 and 21005 to 3, 20005 to 10). */
    static final int STATE_VALID = 20000;
    static final int STATE_REVOKED = 20005;
    static final int STATE_NONE = 21003;
    static final int STATE_EXPIRED = 21004;
    static final int STATE_EXPIRING = 21005;

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private final CertAuthority authority;
    private final long validMillis;
    private final long renewMillis;
    private final long tokenMillis;
    private final String certNumber;
    private final List<String> companyIds;
    private final String operApply;
    private final String operUpdate;
    private final String operRevoke;

    /** Users by identity (appId, userType and the identity fields). */
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    /** Public keys the key device registered, by udid and userId (the container's user folder). */
    private final Map<String, byte[]> deviceKeys = new HashMap<>();
    /** Open handshakes by their id. */
    private final Map<String, Hello> hellos = new HashMap<>();
    /** Request keys a user authenticated for with serverAuth, waiting for the signature. */
    private final Map<String, String> authenticated = new HashMap<>();

    private static final class User {
        final String identity;
        String password;
        /** The container user name (userId/loginid) this user's certificate belongs to, set by the first apply. */
        String userId;
        Cert cert;

        User(String identity) {
            this.identity = identity;
        }
    }

    private static final class Cert {
        BigInteger serial;
        String subject;
        String udid;
        byte[] publicKey;
        byte[] der;
        Date notBefore;
        Date notAfter;
        boolean revoked;
    }

    private static final class Token {
        final String identity;
        final String appId;
        final String udid;
        final long expires;

        Token(String identity, String appId, String udid, long expires) {
            this.identity = identity;
            this.appId = appId;
            this.udid = udid;
            this.expires = expires;
        }
    }

    private static final class Hello {
        final String key;
        final String identity;
        final byte[] signed;
        final byte[] publicKey;

        Hello(String key, String identity, byte[] signed, byte[] publicKey) {
            this.key = key;
            this.identity = identity;
            this.signed = signed;
            this.publicKey = publicKey;
        }
    }

    /** A refused request: the code and message of the answer. */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private CertServer(Properties settings) throws IOException {
        authority = new CertAuthority(settings.getProperty("ca.subject"), random);
        validMillis = Long.parseLong(settings.getProperty("cert.validDays").trim()) * DAY;
        renewMillis = Long.parseLong(settings.getProperty("cert.renewDays").trim()) * DAY;
        tokenMillis = Long.parseLong(settings.getProperty("token.seconds").trim()) * 1000L;
        certNumber = settings.getProperty("certNumber").trim();
        companyIds = Arrays.asList(settings.getProperty("companyIds").trim().split("\\s*,\\s*"));
        operApply = settings.getProperty("oper.apply").trim();
        operUpdate = settings.getProperty("oper.update").trim();
        operRevoke = settings.getProperty("oper.revoke").trim();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "cert-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 at a free port.
     */
    public static CertServer start() {
        try {
            CertServer server = new CertServer(settings());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the certificate server", e);
        }
    }

    /**
     * The base address for AppConfig "address", e.g. "http://127.0.0.1:40123".
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private static Properties settings() throws IOException {
        try (InputStream in = CertServer.class.getResourceAsStream("certserver.properties")) {
            if (in == null) {
                throw new IOException("certserver.properties is not on the class path");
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
            JsonObject body = parse(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonObject reply;
            switch (exchange.getRequestURI().getPath()) {
                case "/cert/checkCert":
                    reply = checkCert(body);
                    break;
                case "/cert/getToken":
                    reply = getToken(body, exchange.getResponseHeaders());
                    break;
                case "/cert/command":
                    reply = certCommand(body, token);
                    break;
                case "/cert/applyCert":
                    reply = genCert(body, token);
                    break;
                case "/scan/serverHello":
                    reply = serverHello(body, token);
                    break;
                case "/scan/serverAuth":
                    reply = serverAuth(body, token);
                    break;
                case "/scan/sendAutograph":
                    reply = sendAutograph(body, token);
                    break;
                case "/mobileShield/pubKey":
                    reply = registerKey(body);
                    break;
                default:
                    send(exchange, 404, "{}");
                    return;
            }
            send(exchange, 200, gson.toJson(reply));
        } catch (RuntimeException e) {
            send(exchange, 500, "{}");
        } finally {
            exchange.close();
        }
    }

    private static JsonObject parse(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- calls

    private JsonObject checkCert(JsonObject body) {
        try {
            String identity = identity(body);
            String udid = required(body, "udid");
            User user = users.get(identity);
            Cert cert = user == null ? null : user.cert;
            long now = System.currentTimeMillis();
            if (cert == null || !cert.udid.equals(udid)) {
                return tokenReply(STATE_NONE, null, "no certificate on this device");
            }
            if (cert.revoked) {
                return tokenReply(STATE_REVOKED, null, "certificate revoked");
            }
            if (now > cert.notAfter.getTime()) {
                return tokenReply(STATE_EXPIRED, null, "certificate expired");
            }
            if (now + renewMillis > cert.notAfter.getTime()) {
                return tokenReply(STATE_EXPIRING, null, "certificate due for update");
            }
            return tokenReply(STATE_VALID, null, "certificate valid");
        } catch (Refusal r) {
            return tokenReply(r.code, null, r.getMessage());
        }
    }

    /**
     * The password protects a user's certificate: while the user holds an unrevoked one, it must match the one
     * the user got that certificate with; otherwise the request sets it.
     */
    private JsonObject getToken(JsonObject body, Headers headers) {
        try {
            String identity = identity(body);
            String appId = required(body, "appId");
            String udid = required(body, "udid");
            String password = required(body, "password");
            User user = users.get(identity);
            if (user == null) {
                user = new User(identity);
                users.put(identity, user);
            }
            if (user.cert != null && !user.cert.revoked && !password.equals(user.password)) {
                throw new Refusal(WRONG_PASSWORD, "wrong password");
            }
            user.password = password;
            String token = hex(randomBytes(16));
            tokens.put(token, new Token(identity, appId, udid, System.currentTimeMillis() + tokenMillis));
            headers.set(appId + "_certNumber", certNumber);
            return tokenReply(OK, token, "token issued");
        } catch (Refusal r) {
            return tokenReply(r.code, null, r.getMessage());
        }
    }

    private JsonObject certCommand(JsonObject body, String token) {
        try {
            Token session = session(token);
            JsonObject data = object(body, "data");
            String command = text(body, "command");
            String loginid = required(data, "loginid");
            if ("getCert".equals(command)) {
                String udid = required(data, "udid");
                User user = owner(session, loginid, udid, false);
                Cert cert = user.cert;
                if (cert == null || !cert.udid.equals(udid)) {
                    throw new Refusal(UNKNOWN_USER, "no certificate for " + loginid + " on this device");
                }
                usable(cert);
                JsonObject reply = commandReply(DONE, "certificate sent");
                reply.add("cert", details(user, cert));
                JsonObject info = new JsonObject();
                info.addProperty("cert", Base64.getEncoder().encodeToString(cert.der));
                reply.add("info", info);
                return reply;
            }
            if ("certinfo".equals(command)) {
                User user = owner(session, loginid, null, false);
                if (user.cert == null) {
                    throw new Refusal(UNKNOWN_USER, "no certificate for " + loginid);
                }
                JsonObject reply = commandReply(DONE, "certificate details");
                reply.add("cert", details(user, user.cert));
                return reply;
            }
            if ("changePwd".equals(command)) {
                String oldPwd = required(data, "oldPwd");
                String newPwd = required(data, "newPwd");
                User user = owner(session, loginid, null, false);
                if (!oldPwd.equals(user.password)) {
                    throw new Refusal(WRONG_PASSWORD, "wrong password");
                }
                user.password = newPwd;
                return commandReply(DONE, "password changed");
            }
            throw new Refusal(UNKNOWN_OPERATION, "unknown command '" + command + "'");
        } catch (Refusal r) {
            return commandReply(String.valueOf(r.code), r.getMessage());
        }
    }

    /**
     * GenCert: apply for, update (renew) or revoke the certificate of Data.userId, as operCode_dx says.
     */
    private JsonObject genCert(JsonObject body, String token) {
        try {
            JsonObject data = body.has("Data") ? object(body, "Data") : object(body, "data");
            if (!"GenCert".equals(text(data, "command"))) {
                throw new Refusal(BAD_REQUEST, "not a GenCert request");
            }
            Token session = session(token);
            String userId = required(data, "userId");
            String udid = required(data, "udid");
            String companyId = required(data, "companyId");
            String appId = required(data, "appId");
            if (!companyIds.contains(companyId)) {
                throw new Refusal(BAD_REQUEST, "unknown company " + companyId);
            }
            if (!"SM2".equalsIgnoreCase(text(data, "keyType")) || !"256".equals(text(data, "keyLen"))) {
                throw new Refusal(BAD_REQUEST, "only SM2 256-bit keys are certified");
            }
            if (!appId.equals(session.appId)) {
                throw new Refusal(TOKEN_INVALID, "the token was issued for another app");
            }
            String operation = text(data, "operCode_dx");
            if (operApply.equals(operation)) {
                User user = owner(session, userId, udid, true);
                String slot = udid + "\u0000" + userId;
                byte[] publicKey = deviceKeys.get(slot);
                // A container that keeps its key (no new one registered) is certified again for that key.
                if (publicKey == null && user.cert != null && user.cert.udid.equals(udid)) {
                    publicKey = user.cert.publicKey;
                }
                if (publicKey == null) {
                    throw new Refusal(NO_PUBLIC_KEY, "the device registered no public key for " + userId);
                }
                user.cert = issue(user, companyId, appId, udid, publicKey);
                deviceKeys.remove(slot);
                return genCertReply(DONE, "certificate issued", user.cert);
            }
            if (operUpdate.equals(operation)) {
                User user = owner(session, userId, udid, false);
                Cert cert = user.cert;
                if (cert == null || !cert.udid.equals(udid)) {
                    throw new Refusal(UNKNOWN_USER, "no certificate for " + userId + " on this device");
                }
                if (cert.revoked) {
                    throw new Refusal(CERT_NOT_VALID, "the certificate is revoked");
                }
                user.cert = issue(user, companyId, appId, udid, cert.publicKey);
                return genCertReply(DONE, "certificate renewed", user.cert);
            }
            if (operRevoke.equals(operation)) {
                User user = owner(session, userId, udid, false);
                Cert cert = user.cert;
                if (cert == null || !cert.udid.equals(udid)) {
                    throw new Refusal(UNKNOWN_USER, "no certificate for " + userId + " on this device");
                }
                if (cert.revoked) {
                    throw new Refusal(CERT_NOT_VALID, "the certificate is already revoked");
                }
                cert.revoked = true;
                return genCertReply(DONE, "certificate revoked", null);
            }
            throw new Refusal(UNKNOWN_OPERATION, "unknown operation code '" + operation + "'");
        } catch (Refusal r) {
            return genCertReply(String.valueOf(r.code), r.getMessage(), null);
        }
    }

    /**
     * The ClientHello is the client's 32-byte random and its public key. The server hello is a fresh 32-byte
     * server random and the SM3 digest of the ClientHello; the client is to sign client random + server hello.
     */
    private JsonObject serverHello(JsonObject body, String token) {
        try {
            Token session = session(token);
            String key = required(body, "key");
            byte[] clientHello = decode(required(body, "clientHello"));
            if (clientHello == null || clientHello.length < 32 + 64) {
                throw new Refusal(BAD_REQUEST, "malformed ClientHello");
            }
            byte[] publicKey = CertAuthority.point(Arrays.copyOfRange(clientHello, 32, clientHello.length));
            if (publicKey == null) {
                throw new Refusal(BAD_REQUEST, "the ClientHello holds no SM2 public key");
            }
            User user = users.get(session.identity);
            if (user.cert == null) {
                throw new Refusal(UNKNOWN_USER, "the user has no certificate");
            }
            usable(user.cert);
            if (!Arrays.equals(user.cert.publicKey, publicKey)) {
                throw new Refusal(KEY_MISMATCH, "the ClientHello key is not the user's certificate key");
            }
            byte[] serverHello = new byte[64];
            System.arraycopy(randomBytes(32), 0, serverHello, 0, 32);
            System.arraycopy(sm3(clientHello), 0, serverHello, 32, 32);
            byte[] signed = new byte[32 + serverHello.length];
            System.arraycopy(clientHello, 0, signed, 0, 32);
            System.arraycopy(serverHello, 0, signed, 32, serverHello.length);
            String id = hex(randomBytes(16));
            hellos.put(id, new Hello(key, session.identity, signed, publicKey));
            return tokenReply(HANDSHAKE_OK, hex(serverHello) + ":" + id, "server hello");
        } catch (Refusal r) {
            return tokenReply(r.code, null, r.getMessage());
        }
    }

    private JsonObject serverAuth(JsonObject body, String token) {
        try {
            Token session = session(token);
            String key = required(body, "key");
            String clientAuth = required(body, "clientAuthCode");
            String id = required(body, "random");
            Hello hello = hellos.remove(id);
            if (hello == null || !hello.key.equals(key) || !hello.identity.equals(session.identity)) {
                throw new Refusal(BAD_REQUEST, "no such handshake");
            }
            if (!CertAuthority.verify(hello.publicKey, hello.signed, decode(clientAuth))) {
                throw new Refusal(BAD_SIGNATURE, "the client authentication code does not verify");
            }
            User user = users.get(session.identity);
            authenticated.put(key, user.userId);
            return tokenReply(HANDSHAKE_OK, user.userId, "client authenticated");
        } catch (Refusal r) {
            return tokenReply(r.code, null, r.getMessage());
        }
    }

    /**
     * Each comma-separated signature must be the SM2 signature of the request key (UTF-8) under the
     * certificate key of loginId, who authenticated for that key with serverAuth.
     */
    private JsonObject sendAutograph(JsonObject body, String token) {
        try {
            Token session = session(token);
            String key = required(body, "key");
            String loginId = required(body, "loginId");
            String signature = required(body, "signature");
            User user = owner(session, loginId, null, false);
            if (user.cert == null) {
                throw new Refusal(UNKNOWN_USER, "no certificate for " + loginId);
            }
            usable(user.cert);
            if (!loginId.equals(authenticated.get(key))) {
                throw new Refusal(NOT_AUTHENTICATED, loginId + " has not authenticated for this request");
            }
            byte[] data = key.getBytes(StandardCharsets.UTF_8);
            int count = 0;
            for (String item : signature.split(",")) {
                if (item.trim().isEmpty()) {
                    continue;
                }
                if (!CertAuthority.verify(user.cert.publicKey, data, decode(item.trim()))) {
                    throw new Refusal(BAD_SIGNATURE, "the signature does not verify");
                }
                count++;
            }
            if (count == 0) {
                throw new Refusal(BAD_REQUEST, "no signature");
            }
            authenticated.remove(key);
            return tokenReply(OK, key, "signature accepted");
        } catch (Refusal r) {
            return tokenReply(r.code, null, r.getMessage());
        }
    }

    /**
     * The key device's registration of a public key it made in container "/<dir>/<userId>/SM2256".
     */
    private JsonObject registerKey(JsonObject body) {
        try {
            String udid = required(body, "udid");
            String[] parts = required(body, "container").replaceAll("^/+", "").split("/+");
            if (parts.length < 2) {
                throw new Refusal(BAD_REQUEST, "malformed container name");
            }
            byte[] publicKey = CertAuthority.point(decode(required(body, "publicKey")));
            if (publicKey == null) {
                throw new Refusal(BAD_REQUEST, "not an SM2 public key");
            }
            deviceKeys.put(udid + "\u0000" + parts[1], publicKey);
            return tokenReply(HANDSHAKE_OK, null, "public key registered");
        } catch (Refusal r) {
            return tokenReply(r.code, null, r.getMessage());
        }
    }

    // ---- users, tokens, certificates

    private Token session(String token) throws Refusal {
        if (token == null || token.isEmpty()) {
            throw new Refusal(TOKEN_MISSING, "no operation token");
        }
        Token session = tokens.get(token);
        if (session == null) {
            throw new Refusal(TOKEN_INVALID, "unknown operation token");
        }
        if (System.currentTimeMillis() > session.expires) {
            tokens.remove(token);
            throw new Refusal(TOKEN_EXPIRED, "operation token expired");
        }
        return session;
    }

    /**
     * The token's user, who must be the user of container userId (a first apply makes it so). A token of
     * another device or another user is answered as invalid, so the client fetches its own.
     */
    private User owner(Token session, String userId, String udid, boolean apply) throws Refusal {
        if (udid != null && !udid.equals(session.udid)) {
            throw new Refusal(TOKEN_INVALID, "the token was issued to another device");
        }
        User user = users.get(session.identity);
        if (user.userId == null) {
            if (!apply) {
                throw new Refusal(UNKNOWN_USER, "no certificate for " + userId);
            }
            user.userId = userId;
        } else if (!user.userId.equals(userId)) {
            throw new Refusal(TOKEN_INVALID, "the token was issued to another user");
        }
        return user;
    }

    private static void usable(Cert cert) throws Refusal {
        if (cert.revoked) {
            throw new Refusal(CERT_NOT_VALID, "the certificate is revoked");
        }
        if (System.currentTimeMillis() > cert.notAfter.getTime()) {
            throw new Refusal(CERT_NOT_VALID, "the certificate has expired");
        }
    }

    private Cert issue(User user, String companyId, String appId, String udid, byte[] publicKey) {
        Cert cert = new Cert();
        long now = System.currentTimeMillis();
        cert.serial = new BigInteger(1, randomBytes(16));
        cert.subject = CertAuthority.subject(companyId, appId, user.userId).toString();
        cert.udid = udid;
        cert.publicKey = publicKey;
        cert.notBefore = new Date(now / 1000 * 1000);
        cert.notAfter = new Date(cert.notBefore.getTime() + validMillis);
        cert.der = authority.issue(cert.serial, CertAuthority.subject(companyId, appId, user.userId), publicKey,
                cert.notBefore, cert.notAfter);
        return cert;
    }

    private JsonObject details(User user, Cert cert) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JsonObject details = new JsonObject();
        details.addProperty("userId", user.userId);
        details.addProperty("serialNumber", cert.serial.toString(16).toUpperCase(Locale.ROOT));
        details.addProperty("subject", cert.subject);
        details.addProperty("issuer", authority.name());
        details.addProperty("notBefore", format.format(cert.notBefore));
        details.addProperty("notAfter", format.format(cert.notAfter));
        details.addProperty("keyType", "SM2");
        details.addProperty("keyLen", "256");
        details.addProperty("status", cert.revoked ? "revoked"
                : System.currentTimeMillis() > cert.notAfter.getTime() ? "expired" : "valid");
        return details;
    }

    /**
     * appId, userType and the identity fields of a getToken or checkCert request.
     */
    private static String identity(JsonObject body) throws Refusal {
        String userType = text(body, "userType");
        String[] fields;
        switch (userType) {
            case "1":
                fields = new String[]{"mobilePhoneNumber", "taxpayerCode"};
                break;
            case "2":
                fields = new String[]{"taxCode"};
                break;
            case "3":
            case "5":
                fields = new String[]{"mobilePhoneNumber"};
                break;
            case "4":
                fields = new String[]{"mobilePhoneNumber", "identifyCard"};
                break;
            default:
                throw new Refusal(BAD_REQUEST, "unknown userType '" + userType + "'");
        }
        StringBuilder identity = new StringBuilder(required(body, "appId")).append('\u0000').append(userType);
        for (String field : fields) {
            identity.append('\u0000').append(required(body, field));
        }
        return identity.toString();
    }

    // ---- JSON and bytes

    private static JsonObject tokenReply(int code, String data, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("data", data);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject commandReply(String errCode, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", errCode);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject genCertReply(String result, String msg, Cert cert) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        data.addProperty("msg", msg);
        if (cert != null) {
            data.addProperty("processMode", "sync");
            JsonObject responseInfo = new JsonObject();
            responseInfo.addProperty("cert", Base64.getEncoder().encodeToString(cert.der));
            data.add("responseInfo", responseInfo);
        }
        JsonObject reply = new JsonObject();
        reply.add("Data", data);
        return reply;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static String required(JsonObject object, String name) throws Refusal {
        String value = text(object, name);
        if (value.isEmpty()) {
            throw new Refusal(BAD_REQUEST, name + " is empty");
        }
        return value;
    }

    private static JsonObject object(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xff));
        }
        return text.toString();
    }

    /**
     * Hex, or else Base64; null when it is neither.
     */
    private static byte[] decode(String text) {
        String s = text.trim();
        if (s.length() % 2 == 0 && s.matches("[0-9A-Fa-f]+")) {
            byte[] bytes = new byte[s.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
        try {
            return Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
