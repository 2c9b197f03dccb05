// Stand-in for the login/certification SDK's server (the service behind
// cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage, the JS bridge's sendRequest and the app's
// oauth2 checkToken/revokeToken calls; no registry serves it). It listens on 127.0.0.1 at a free
// port, on its own thread, and answers from the users of sdk-server.json (see SdkService).
//
// Use: SdkServer server = SdkServer.start();
//      RequestUrl.putUrl("standin", server.url());      // the environment registerApp is given
//      CredibleAuthSDK.getInstance().registerApp(<encrypt_key>, <sign_key>, "standin");
//      ... server.stop();
// The keys are those of the client in sdk-server.json; the app takes them (and the environment
// name) from its "kxenv" config.
//
// Wire formats (all POST bodies and answers are JSON in UTF-8):
// - POST api/v1.0/auth/oauth2/appToken: the app's TokenRequestBean {clientId, secret, signtype,
//   timestamp, signature} with secret = HMacSM3(encrypt_key + timestamp, sign_key) and
//   signature = HMacSM3(clientId + timestamp + signtype + secret, sign_key); answers
//   {code, msg, token, expires_in} (what the app reads as TokenEntity).
// - Every other POST: header Authorization = the app token (where ApiManage sends one), body
//   {zipCode "0", encryptCode "2", access_token, datagram = Base64 SM4(params JSON, encrypt_key),
//   timestamp yyyy-MM-dd HH:mm:ss, signtype "HMacSM3", signature = HMacSM3(zipCode + encryptCode +
//   access_token + datagram + timestamp + signtype, sign_key)}, as RequestUtil and the app's
//   BaseKxBody build it. The answer is built the same way with code and msg added (code 1000 =
//   success; the datagram holds the result JSON, "" when none); an answer to a request whose app
//   could not be told is {code, msg} alone. SdkException lists the failure codes.
// - GET h5/<page>: the H5 pages the SDK opens (Setting's h5/login, h5/userCenter, ...). The host's
//   WebView runs no script, so a page is a titled shell; its side is played through the JS bridge.
//
// Paths (under api/v1.0/auth/): the RequestUrl ones (qrcodeAuth/useQRCodeLogin,
// qrcodeAuth/reinforce/useQRCode|getRiskMsg|cancelPrompt, qrcodeAuth/elevate,
// ah/face/agreementQuery|agreementSign|failCount, face/secondCertification|appSecondCertification|
// realPersonCertification|verifyWithPictureRequest|verifyWithPictureToken|naturalLogin|
// enterpriseLogin|agencyLogin|naturalIdentityLogin|enterpriseIdentityLogin, natural/create|change,
// cert/serverHello|serverAuth|loginServerHello|loginServerAuth); the SMS step's
// ah/oauth2/sendSmsBySmscodeUuid; oauth2/checkToken|revokeToken (the app), oauth2/userInfo and
// oauth2/refreshToken (for the app's own server: user info and token refresh of a login);
// and what the H5 pages send through the bridge's sendRequest: h5/login {user_type "1"|"2",
// account, password | face_picture, creditCode, related_type} → {access_token, refresh_token,
// expires_in}; h5/identities → [identity]; h5/changeIdentity {user_type, enterprise_id} → new
// tokens; h5/sendSms → {smscode_id}; h5/smsCertify {smscode_id, smsCode}; qrcodeAuth/empower
// {qrcode_id}.
//
// The people (as the app's server stand-in knows them; passwords are kept as SM3 digests): U1001
// 王示例, account wangshili / 13800000001 / 360100198505050022, password Kx123456, face
// face-u1001.png, legal representative (related_type "01") of enterprise E2001 示例科技有限公司
// (creditCode 91360100STANDIN001); U1002 李示例, account lishili / 13900000002 / 360100199001010011,
// password Kx654321, face face-u1002.png, its agent (related_type "04"). The client is
// standin-client with encrypt key 00112233445566778899aabbccddeeff and sign key standin-sign-key.
// A face picture matches a person when it is a signed liveness result of frames made from that
// person's PNG (FaceCheck tells how).
package standin.sdkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkServer {

    private static final String APP_TOKEN_PATH = "api/v1.0/auth/oauth2/appToken";
    private static final long MAX_SKEW_MILLIS = 10 * 60 * 1000L;
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("login", "登录");
        PAGES.put("userCenter", "用户中心");
        PAGES.put("personIdentifySwitch", "个人身份切换");
        PAGES.put("enterpriseSwitch", "企业切换");
        PAGES.put("enterpriseIdentifySwitch", "企业身份切换");
        PAGES.put("setting", "设置");
        PAGES.put("signatureScan", "扫码签名");
        PAGES.put("smsCertify", "短信认证");
        PAGES.put("pinCertify", "证书口令认证");
        PAGES.put("lqEmpower", "扫码授权");
    }

    private final SdkService service;
    private final HttpServer http;
    private final ExecutorService executor;

    private SdkServer(SdkService service, HttpServer http, ExecutorService executor) {
        this.service = service;
        this.http = http;
        this.executor = executor;
    }

    public static SdkServer start() {
        return start(0);
    }

    /** Starts on the given loopback port (0: a free one), e.g. the port of an earlier run that a client still names. */
    public static SdkServer start(int port) {
        SdkService service = SdkService.load();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "sdk-server");
                thread.setDaemon(true);
                return thread;
            });
            SdkServer server = new SdkServer(service, http, executor);
            http.createContext("/", server::exchange);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The base URL, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Plays the PC page that asks for a QR code: interfaceCode 0003 (scan to log in, no session
     * needed), 0004 (face re-check of accessToken's session) or 0007 (authorisation for it); a
     * risky code starts with "RISK", shows the risk prompt and asks for the SMS step. Returns the
     * text the QR code carries (…?interfaceCode=…&qrcode_id=…).
     */
    public String createQrCode(String interfaceCode, String accessToken, boolean risk) {
        String id = service.createQrCode(interfaceCode, accessToken, risk);
        return url() + "qrcode?interfaceCode=" + interfaceCode + "&qrcode_id=" + id;
    }

    /**
     * What the PC page polls: JSON {status (waiting, confirmed, cancelled, expired, unknown),
     * interfaceCode, confirmed_by, and for a confirmed login access_token, refresh_token,
     * expires_in}.
     */
    public String qrCodeState(String qrcodeId) {
        return service.qrCodeState(qrcodeId);
    }

    /**
     * The phone's inbox: the last SMS code sent to mobile, or null.
     */
    public String lastSmsCode(String mobile) {
        return service.lastSmsCode(mobile);
    }

    /**
     * The failed face checks the server has counted for account (user_id, user_name, mobile or
     * id_card): the liveness failures the SDK reported and the faces that did not match.
     */
    public int faceFailures(String account) {
        return service.faceFailures(account);
    }

    /**
     * Plays the certificate authority: the certificate with this SM2 public key (64- or 65-byte
     * point, hex) belongs to account (user_id, user_name, mobile or id_card).
     */
    public void bindCertificate(String account, String publicKeyHex) {
        service.bindCertificate(account, publicKeyHex);
    }

    /**
     * Moves the server's clock (token, QR code, SMS and verify token expiry) forward.
     */
    public void passTime(long seconds) {
        service.passTime(seconds);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("h5/") && PAGES.containsKey(path.substring(3))) {
                String name = path.substring(3);
                String title = PAGES.get(name);
                send(exchange, 200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body data-page=\"" + name + "\"><h1>" + title + "</h1></body></html>");
            } else if ("POST".equals(method)) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                String answer = APP_TOKEN_PATH.equals(path) ? appToken(body)
                        : post(path, exchange.getRequestHeaders().getFirst("Authorization"), body);
                send(exchange, 200, "application/json; charset=UTF-8", answer);
            } else {
                send(exchange, 404, "text/plain; charset=UTF-8", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Checks a signed token request and issues an app token.
     */
    private String appToken(String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(SdkException.MESSAGE_INVALID, "请求报文格式错误");
        }
        SdkService.Client client = service.client(SdkService.str(request, "clientId"));
        String timestamp = SdkService.str(request, "timestamp");
        String secret = SdkService.str(request, "secret");
        String signtype = SdkService.str(request, "signtype");
        if (client == null || timestamp == null || secret == null || signtype == null
                || !SdkCrypto.sameHex(SdkCrypto.hmacSm3(client.encryptKey + timestamp, client.signKey), secret)
                || !SdkCrypto.sameHex(SdkCrypto.hmacSm3(client.clientId + timestamp + signtype + secret, client.signKey),
                SdkService.str(request, "signature"))) {
            return error(SdkException.SIGNATURE_INVALID, "应用认证失败");
        }
        if (!fresh(timestamp)) {
            return error(SdkException.TIMESTAMP_INVALID, "请求时间戳无效");
        }
        SdkService.AppToken appToken = service.issueAppToken(client);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.addProperty("msg", "成功");
        answer.addProperty("token", appToken.token);
        answer.addProperty("expires_in", String.valueOf(service.appTokenSeconds()));
        return answer.toString();
    }

    /**
     * Opens the envelope (app token, signature, timestamp, datagram), runs the route and seals the
     * answer.
     */
    private String post(String path, String authorization, String body) {
        SdkService.Route route = service.route(path);
        if (route == null) {
            return error(SdkException.NOT_FOUND, "接口不存在");
        }
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(SdkException.MESSAGE_INVALID, "请求报文格式错误");
        }
        String zipCode = orEmpty(SdkService.str(envelope, "zipCode"));
        String encryptCode = orEmpty(SdkService.str(envelope, "encryptCode"));
        String accessToken = orEmpty(SdkService.str(envelope, "access_token"));
        String datagram = orEmpty(SdkService.str(envelope, "datagram"));
        String timestamp = orEmpty(SdkService.str(envelope, "timestamp"));
        String signtype = orEmpty(SdkService.str(envelope, "signtype"));
        String signed = zipCode + encryptCode + accessToken + datagram + timestamp + signtype;
        String signature = SdkService.str(envelope, "signature");

        SdkService.Call call = new SdkService.Call();
        call.accessToken = accessToken.isEmpty() ? null : accessToken;
        if (authorization != null && !authorization.isEmpty()) {
            call.appToken = service.appToken(authorization);
            if (call.appToken == null) {
                return error(SdkException.APP_TOKEN_INVALID, "应用授权码无效或已过期");
            }
            call.client = call.appToken.client;
            if (!SdkCrypto.sameHex(SdkCrypto.hmacSm3(signed, call.client.signKey), signature)) {
                return error(SdkException.SIGNATURE_INVALID, "签名验证失败");
            }
        } else {
            for (SdkService.Client client : service.clients()) {
                if (SdkCrypto.sameHex(SdkCrypto.hmacSm3(signed, client.signKey), signature)) {
                    call.client = client;
                    break;
                }
            }
            if (call.client == null) {
                return error(SdkException.SIGNATURE_INVALID, "签名验证失败");
            }
        }
        try {
            if (!"HMacSM3".equals(signtype) || !"2".equals(encryptCode) || !"0".equals(zipCode)) {
                throw new SdkException(SdkException.MESSAGE_INVALID, "不支持的报文格式");
            }
            if (!fresh(timestamp)) {
                throw new SdkException(SdkException.TIMESTAMP_INVALID, "请求时间戳无效");
            }
            if (route.appTokenUse == SdkService.AppTokenUse.REQUIRED && call.appToken == null) {
                throw new SdkException(SdkException.APP_TOKEN_INVALID, "缺少应用授权码");
            }
            try {
                call.params = datagram.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(SdkCrypto.decrypt(datagram, call.client.encryptKey)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new SdkException(SdkException.MESSAGE_INVALID, "报文解密失败");
            }
            return sealed(call, 1000, "成功", service.handle(route, call));
        } catch (SdkException e) {
            return sealed(call, e.code, e.getMessage(), null);
        }
    }

    private String sealed(SdkService.Call call, int code, String msg, JsonElement result) {
        String accessToken = call.accessToken == null ? "" : call.accessToken;
        String datagram = result == null ? "" : SdkCrypto.encrypt(result.toString(), call.client.encryptKey);
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("zipCode", "0");
        answer.addProperty("encryptCode", "2");
        answer.addProperty("access_token", accessToken);
        answer.addProperty("datagram", datagram);
        answer.addProperty("timestamp", timestamp);
        answer.addProperty("signtype", "HMacSM3");
        answer.addProperty("signature", SdkCrypto.hmacSm3("0" + "2" + accessToken + datagram + timestamp + "HMacSM3",
                call.client.signKey));
        return answer.toString();
    }

    private static String error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer.toString();
    }

    /**
     * A request time within ten minutes of the real clock (passTime moves only the server's state
     * clock).
     */
    private static boolean fresh(String timestamp) {
        try {
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(timestamp);
            return Math.abs(System.currentTimeMillis() - time.getTime()) <= MAX_SKEW_MILLIS;
        } catch (Exception e) {
            return false;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
