// Stand-in for the service behind the login/certification SDK's server (the API that
// cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage, the SDK's JS bridge and the app's
// checkToken/revokeToken call; no registry serves it). It keeps, in memory, the apps, natural
// persons and enterprises of sdk-server.json and what they do: app tokens, login sessions with
// access and refresh tokens, QR codes, SMS codes, face agreements and failure counts, certificate
// handshakes and verify tokens. SdkServer decodes and checks each request and encodes the answer;
// this class computes the answer. Every public method is synchronized: the HTTP thread and a test's
// own thread may both call in.
package standin.sdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.util.encoders.Hex;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SdkService {

    /**
     * A route's need of an app token (Authorization header): REQUIRED for the calls ApiManage makes
     * with one, OPTIONAL for those it makes without (a token that is sent must still be valid).
     */
    enum AppTokenUse { REQUIRED, OPTIONAL }

    interface Handler {
        /**
         * Returns the datagram to send back (null for none).
         */
        JsonElement handle(Call call) throws SdkException;
    }

    static final class Route {
        final AppTokenUse appTokenUse;
        final Handler handler;

        Route(AppTokenUse appTokenUse, Handler handler) {
            this.appTokenUse = appTokenUse;
            this.handler = handler;
        }
    }

    /**
     * One checked request: the app it came from, its app token (null when none was sent), the
     * envelope's access_token and the decrypted datagram.
     */
    static final class Call {
        Client client;
        AppToken appToken;
        String accessToken;
        JsonObject params;
    }

    static final class Client {
        String clientId;
        String encryptKey;
        String signKey;
    }

    static final class AppToken {
        String token;
        Client client;
        long expiresAt;
    }

    static final class Person {
        String userId;
        String passwordSm3;
        float[] face;
        boolean agreementSigned;
        int faceFailures;
        String lastFaceVerify;
        JsonObject profile;
    }

    static final class Enterprise {
        String enterpriseId;
        JsonObject profile;
        /** user_id → related_type */
        final Map<String, String> relations = new LinkedHashMap<>();
    }

    static final class Session {
        String accessToken;
        String refreshToken;
        Client client;
        Person person;
        Enterprise enterprise;
        String relatedType;
        String loginType;
        String loginLevel;
        long accessExpiresAt;
        long refreshExpiresAt;
        boolean revoked;
    }

    static final class QrCode {
        String id;
        String interfaceCode;
        Session owner;
        boolean risk;
        long expiresAt;
        String status = "waiting";
        String smsUuid;
        Session granted;
        String confirmedBy;
    }

    static final class SmsTicket {
        Person person;
        String qrcodeId;
    }

    static final class SmsCode {
        String id;
        String code;
        Person person;
        /** the smscode_uuid or access token the code was sent for */
        String purpose;
        long expiresAt;
        boolean used;
    }

    static final class Hello {
        byte[] clientRandom;
        byte[] serverRandom;
        byte[] publicKey;
        Person person;
        Session session;
        long expiresAt;
    }

    static final class VerifyToken {
        Person person;
        long expiresAt;
    }

    private final Map<String, Client> clients = new LinkedHashMap<>();
    private final List<Person> persons = new ArrayList<>();
    private final List<Enterprise> enterprises = new ArrayList<>();
    private final Map<String, AppToken> appTokens = new HashMap<>();
    private final Map<String, Session> sessionsByAccess = new HashMap<>();
    private final Map<String, Session> sessionsByRefresh = new HashMap<>();
    private final Map<String, QrCode> qrCodes = new HashMap<>();
    private final Map<String, Person> agreements = new HashMap<>();
    private final Map<String, SmsTicket> smsTickets = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<String, Hello> hellos = new HashMap<>();
    private final Map<String, VerifyToken> verifyTokens = new HashMap<>();
    private final Map<String, Person> certificates = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    private long appTokenSeconds;
    private long accessTokenSeconds;
    private long refreshTokenSeconds;
    private long qrcodeSeconds;
    private long smsSeconds;
    private long verifyTokenSeconds;
    private int smsAfterFaceFailures;
    private float faceMatchThreshold;
    private JsonObject faceAgreement;
    private String riskMessage;
    private int createdPersons;
    private long clockOffset;

    /**
     * Reads sdk-server.json and the enrolled face pictures it names (resources beside this class).
     */
    static SdkService load() {
        SdkService service = new SdkService();
        try (InputStream in = SdkService.class.getResourceAsStream("sdk-server.json")) {
            if (in == null) {
                throw new IllegalStateException("sdk-server.json not found");
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            service.read(data);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        service.registerRoutes();
        return service;
    }

    private void read(JsonObject data) throws java.io.IOException {
        appTokenSeconds = data.get("app_token_expires_in").getAsLong();
        accessTokenSeconds = data.get("access_token_expires_in").getAsLong();
        refreshTokenSeconds = data.get("refresh_token_expires_in").getAsLong();
        qrcodeSeconds = data.get("qrcode_expires_in").getAsLong();
        smsSeconds = data.get("sms_expires_in").getAsLong();
        verifyTokenSeconds = data.get("verify_token_expires_in").getAsLong();
        smsAfterFaceFailures = data.get("sms_after_face_failures").getAsInt();
        faceMatchThreshold = data.get("face_match_threshold").getAsFloat();
        faceAgreement = data.getAsJsonObject("face_agreement");
        riskMessage = data.get("risk_message").getAsString();
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject o = element.getAsJsonObject();
            Client client = new Client();
            client.clientId = o.get("client_id").getAsString();
            client.encryptKey = o.get("encrypt_key").getAsString();
            client.signKey = o.get("sign_key").getAsString();
            clients.put(client.clientId, client);
        }
        for (JsonElement element : data.getAsJsonArray("persons")) {
            JsonObject o = element.getAsJsonObject();
            Person person = new Person();
            person.profile = o.getAsJsonObject("profile");
            person.userId = person.profile.get("user_id").getAsString();
            person.passwordSm3 = str(o, "password_sm3");
            person.agreementSigned = o.get("face_agreement_signed").getAsBoolean();
            String face = str(o, "face");
            if (face != null) {
                try (InputStream in = SdkService.class.getResourceAsStream(face)) {
                    person.face = in == null ? null : FaceCheck.histogram(in);
                }
            }
            persons.add(person);
        }
        for (JsonElement element : data.getAsJsonArray("enterprises")) {
            JsonObject o = element.getAsJsonObject();
            Enterprise enterprise = new Enterprise();
            enterprise.profile = o.getAsJsonObject("profile");
            enterprise.enterpriseId = enterprise.profile.get("enterprise_id").getAsString();
            for (JsonElement r : o.getAsJsonArray("relations")) {
                JsonObject relation = r.getAsJsonObject();
                enterprise.relations.put(relation.get("user_id").getAsString(), relation.get("related_type").getAsString());
            }
            enterprises.add(enterprise);
        }
    }

    private void registerRoutes() {
        String base = "api/v1.0/auth/";
        routes.put(base + "oauth2/userInfo", new Route(AppTokenUse.REQUIRED, this::userInfo));
        routes.put(base + "oauth2/refreshToken", new Route(AppTokenUse.REQUIRED, this::refreshToken));
        routes.put(base + "oauth2/checkToken", new Route(AppTokenUse.REQUIRED, this::checkToken));
        routes.put(base + "oauth2/revokeToken", new Route(AppTokenUse.REQUIRED, this::revokeToken));
        routes.put(base + "h5/login", new Route(AppTokenUse.REQUIRED, this::h5Login));
        routes.put(base + "h5/identities", new Route(AppTokenUse.REQUIRED, this::identities));
        routes.put(base + "h5/changeIdentity", new Route(AppTokenUse.REQUIRED, this::changeIdentity));
        routes.put(base + "h5/sendSms", new Route(AppTokenUse.REQUIRED, this::h5SendSms));
        routes.put(base + "h5/smsCertify", new Route(AppTokenUse.REQUIRED, this::h5SmsCertify));
        routes.put(base + "natural/change", new Route(AppTokenUse.REQUIRED, this::changeNatural));
        routes.put(base + "natural/create", new Route(AppTokenUse.OPTIONAL, this::createNatural));
        routes.put(base + "qrcodeAuth/useQRCodeLogin", new Route(AppTokenUse.REQUIRED, this::useQrCodeLogin));
        routes.put(base + "qrcodeAuth/reinforce/useQRCode", new Route(AppTokenUse.REQUIRED, this::useQrCodeSecond));
        routes.put(base + "qrcodeAuth/reinforce/getRiskMsg", new Route(AppTokenUse.REQUIRED, this::getRiskMsg));
        routes.put(base + "qrcodeAuth/reinforce/cancelPrompt", new Route(AppTokenUse.REQUIRED, this::cancelPrompt));
        routes.put(base + "qrcodeAuth/elevate", new Route(AppTokenUse.OPTIONAL, this::elevate));
        routes.put(base + "qrcodeAuth/empower", new Route(AppTokenUse.REQUIRED, this::empower));
        routes.put(base + "ah/face/agreementQuery", new Route(AppTokenUse.REQUIRED, this::agreementQuery));
        routes.put(base + "ah/face/agreementSign", new Route(AppTokenUse.REQUIRED, this::agreementSign));
        routes.put(base + "ah/face/failCount", new Route(AppTokenUse.OPTIONAL, this::failCount));
        routes.put(base + "ah/oauth2/sendSmsBySmscodeUuid", new Route(AppTokenUse.REQUIRED, this::sendSmsByUuid));
        routes.put(base + "face/secondCertification", new Route(AppTokenUse.OPTIONAL, this::secondCertification));
        routes.put(base + "face/appSecondCertification", new Route(AppTokenUse.REQUIRED, this::appSecondCertification));
        routes.put(base + "face/realPersonCertification", new Route(AppTokenUse.REQUIRED, this::realPersonCertification));
        routes.put(base + "face/verifyWithPictureRequest", new Route(AppTokenUse.REQUIRED, this::verifyWithPictureRequest));
        routes.put(base + "face/verifyWithPictureToken", new Route(AppTokenUse.REQUIRED, this::verifyWithPictureToken));
        routes.put(base + "face/naturalLogin", new Route(AppTokenUse.OPTIONAL, c -> faceLogin(c, null, "face")));
        routes.put(base + "face/naturalIdentityLogin", new Route(AppTokenUse.OPTIONAL, c -> faceLogin(c, null, "identity")));
        routes.put(base + "face/enterpriseLogin", new Route(AppTokenUse.OPTIONAL, c -> faceLogin(c, "", "face")));
        routes.put(base + "face/enterpriseIdentityLogin", new Route(AppTokenUse.OPTIONAL, c -> faceLogin(c, "", "identity")));
        routes.put(base + "face/agencyLogin", new Route(AppTokenUse.OPTIONAL, c -> faceLogin(c, "04", "agency")));
        routes.put(base + "cert/serverHello", new Route(AppTokenUse.REQUIRED, c -> serverHello(c, null)));
        routes.put(base + "cert/serverAuth", new Route(AppTokenUse.REQUIRED, this::serverAuth));
        routes.put(base + "cert/loginServerHello", new Route(AppTokenUse.REQUIRED, c -> serverHello(c, session(c))));
        routes.put(base + "cert/loginServerAuth", new Route(AppTokenUse.REQUIRED, this::loginServerAuth));
    }

    // ---- what SdkServer asks ----

    synchronized Route route(String path) {
        return routes.get(path);
    }

    synchronized List<Client> clients() {
        return new ArrayList<>(clients.values());
    }

    /**
     * The app token's record while it is valid, else null.
     */
    synchronized AppToken appToken(String token) {
        AppToken appToken = token == null ? null : appTokens.get(token);
        return appToken != null && now() < appToken.expiresAt ? appToken : null;
    }

    synchronized Client client(String clientId) {
        return clientId == null ? null : clients.get(clientId);
    }

    /**
     * Issues an app token to a client whose signed token request SdkServer has checked.
     */
    synchronized AppToken issueAppToken(Client client) {
        AppToken appToken = new AppToken();
        appToken.token = SdkCrypto.randomHex(16);
        appToken.client = client;
        appToken.expiresAt = now() + appTokenSeconds * 1000L;
        appTokens.put(appToken.token, appToken);
        return appToken;
    }

    long appTokenSeconds() {
        return appTokenSeconds;
    }

    synchronized JsonElement handle(Route route, Call call) throws SdkException {
        return route.handler.handle(call);
    }

    // ---- what a test plays: the PC page that shows a QR code, the phone that gets an SMS, the CA ----

    /**
     * A PC page asks for a QR code. 0003 (scan to log in) needs no session; 0004 (face re-check)
     * and 0007 (authorisation) belong to the logged-in session of accessToken.
     *
     * @return the qrcode_id
     */
    synchronized String createQrCode(String interfaceCode, String accessToken, boolean risk) {
        QrCode qr = new QrCode();
        qr.interfaceCode = interfaceCode;
        qr.risk = risk;
        if (!"0003".equals(interfaceCode)) {
            Session owner = accessToken == null ? null : sessionsByAccess.get(accessToken);
            if (owner == null || !valid(owner)) {
                throw new IllegalArgumentException("QR code " + interfaceCode + " needs a valid access token");
            }
            qr.owner = owner;
        }
        qr.id = (risk ? "RISK" : "") + SdkCrypto.randomHex(12);
        qr.expiresAt = now() + qrcodeSeconds * 1000L;
        qrCodes.put(qr.id, qr);
        return qr.id;
    }

    /**
     * What the PC page polls: status waiting / confirmed / cancelled / expired / unknown, who
     * confirmed, and for a confirmed login the tokens of the PC's new session.
     */
    synchronized String qrCodeState(String qrcodeId) {
        JsonObject state = new JsonObject();
        QrCode qr = qrCodes.get(qrcodeId);
        if (qr == null) {
            state.addProperty("status", "unknown");
            return state.toString();
        }
        state.addProperty("interfaceCode", qr.interfaceCode);
        state.addProperty("status", "waiting".equals(qr.status) && now() >= qr.expiresAt ? "expired" : qr.status);
        if (qr.confirmedBy != null) {
            state.addProperty("confirmed_by", qr.confirmedBy);
        }
        if (qr.granted != null) {
            for (Map.Entry<String, JsonElement> e : loginResult(qr.granted).entrySet()) {
                state.add(e.getKey(), e.getValue());
            }
        }
        return state.toString();
    }

    synchronized String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    synchronized int faceFailures(String account) {
        Person person = personByAccount(account);
        if (person == null) {
            throw new IllegalArgumentException("unknown account " + account);
        }
        return person.faceFailures;
    }

    /**
     * The certificate authority tells the server whose key a certificate holds.
     *
     * @param account      the holder's user_id, user_name, mobile or id_card
     * @param publicKeyHex the SM2 public key point, 64 or 65 bytes as hex
     */
    synchronized void bindCertificate(String account, String publicKeyHex) {
        Person person = personByAccount(account);
        if (person == null) {
            throw new IllegalArgumentException("unknown account " + account);
        }
        certificates.put(keyId(Hex.decode(publicKeyHex)), person);
    }

    synchronized void passTime(long seconds) {
        clockOffset += seconds * 1000L;
    }

    // ---- tokens and sessions ----

    private JsonElement userInfo(Call call) throws SdkException {
        Session session = session(call);
        JsonObject info = session.person.profile.deepCopy();
        if (session.enterprise != null) {
            for (Map.Entry<String, JsonElement> e : session.enterprise.profile.entrySet()) {
                info.add(e.getKey(), e.getValue());
            }
            info.addProperty("user_type", "2");
            info.addProperty("relatedType", session.relatedType);
        }
        info.addProperty("login_type", session.loginType);
        info.addProperty("login_level", session.loginLevel);
        info.addProperty("client_id", session.client.clientId);
        if (session.person.lastFaceVerify != null) {
            info.addProperty("last_face_verify_date", session.person.lastFaceVerify);
        }
        return info;
    }

    private JsonElement refreshToken(Call call) throws SdkException {
        Session session = sessionsByRefresh.get(required(call.params, "refresh_token"));
        if (session == null || session.revoked || now() >= session.refreshExpiresAt || session.client != call.client) {
            throw new SdkException(SdkException.REFRESH_TOKEN_INVALID, "refresh_token无效或已过期");
        }
        sessionsByAccess.remove(session.accessToken);
        session.accessToken = SdkCrypto.randomHex(16);
        session.accessExpiresAt = now() + accessTokenSeconds * 1000L;
        sessionsByAccess.put(session.accessToken, session);
        return loginResult(session);
    }

    private JsonElement checkToken(Call call) throws SdkException {
        Session session = session(call);
        String refreshToken = str(call.params, "refresh_token");
        if (refreshToken != null && !refreshToken.equals(session.refreshToken)) {
            throw new SdkException(SdkException.REFRESH_TOKEN_INVALID, "refresh_token与access_token不符");
        }
        JsonObject result = new JsonObject();
        result.addProperty("access_token", session.accessToken);
        result.addProperty("expires_in", String.valueOf((session.accessExpiresAt - now()) / 1000L));
        return result;
    }

    /**
     * Logs out: ends the session of the envelope's access token (even when it has run out) and the
     * session of any access or refresh token named in the datagram under access_token or
     * refresh_token (the app sends its refresh token under access_token).
     */
    private JsonElement revokeToken(Call call) throws SdkException {
        List<Session> found = new ArrayList<>();
        addSession(found, call.accessToken);
        addSession(found, str(call.params, "access_token"));
        addSession(found, str(call.params, "refresh_token"));
        if (found.isEmpty()) {
            throw new SdkException(SdkException.ACCESS_TOKEN_INVALID, "access_token已失效");
        }
        for (Session session : found) {
            revoke(session);
        }
        return null;
    }

    private void addSession(List<Session> found, String token) {
        if (token == null || token.isEmpty()) {
            return;
        }
        Session session = sessionsByAccess.get(token);
        if (session == null) {
            session = sessionsByRefresh.get(token);
        }
        if (session != null && !session.revoked && !found.contains(session)) {
            found.add(session);
        }
    }

    private void revoke(Session session) {
        session.revoked = true;
        sessionsByAccess.remove(session.accessToken);
        sessionsByRefresh.remove(session.refreshToken);
    }

    // ---- H5 pages (through the JS bridge's sendRequest) ----

    /**
     * The H5 login page: user_type "1" (natural person, default) or "2" (enterprise, with creditCode
     * and optionally related_type); account is a user_id, user_name, mobile or id_card; the proof is
     * password, or face_picture when the page asked the bridge for live detection.
     */
    private JsonElement h5Login(Call call) throws SdkException {
        JsonObject p = call.params;
        Person person = personByAccount(str(p, "account"));
        String facePicture = str(p, "face_picture");
        if (facePicture != null) {
            if (person == null) {
                throw new SdkException(SdkException.LOGIN_FAILED, "用户不存在");
            }
            checkFace(person, FaceCheck.check(facePicture, true));
        } else {
            String password = str(p, "password");
            if (person == null || person.passwordSm3 == null || password == null
                    || !SdkCrypto.sameHex(person.passwordSm3, SdkCrypto.sm3(password))) {
                throw new SdkException(SdkException.LOGIN_FAILED, "账号或密码错误");
            }
        }
        String level = facePicture != null ? "2" : "1";
        String loginType = facePicture != null ? "face" : "password";
        if ("2".equals(str(p, "user_type"))) {
            Enterprise enterprise = enterpriseByCode(str(p, "creditCode"));
            String relatedType = enterprise == null ? null : enterprise.relations.get(person.userId);
            String wanted = str(p, "related_type");
            if (relatedType == null || (wanted != null && !wanted.equals(relatedType))) {
                throw new SdkException(SdkException.NO_IDENTITY, "该用户与企业无对应的关联关系");
            }
            return loginResult(newSession(call.client, person, enterprise, relatedType, loginType, level));
        }
        return loginResult(newSession(call.client, person, null, null, loginType, level));
    }

    /**
     * The identities the session's person may switch to: the natural person and each related
     * enterprise.
     */
    private JsonElement identities(Call call) throws SdkException {
        Session session = session(call);
        JsonArray list = new JsonArray();
        JsonObject natural = new JsonObject();
        natural.addProperty("user_type", "1");
        natural.addProperty("user_id", session.person.userId);
        natural.add("full_name", session.person.profile.get("full_name"));
        natural.addProperty("current", session.enterprise == null);
        list.add(natural);
        for (Enterprise enterprise : enterprises) {
            String relatedType = enterprise.relations.get(session.person.userId);
            if (relatedType == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("user_type", "2");
            item.addProperty("enterprise_id", enterprise.enterpriseId);
            item.add("company_name", enterprise.profile.get("company_name"));
            item.add("creditCode", enterprise.profile.get("creditCode"));
            item.addProperty("related_type", relatedType);
            item.addProperty("current", session.enterprise == enterprise);
            list.add(item);
        }
        return list;
    }

    /**
     * Switches the session to another identity of its person (user_type "1", or "2" with
     * enterprise_id); the old session ends and the new one's tokens are returned.
     */
    private JsonElement changeIdentity(Call call) throws SdkException {
        Session session = session(call);
        if (!"2".equals(str(call.params, "user_type"))) {
            return switchTo(session, null, null);
        }
        String enterpriseId = required(call.params, "enterprise_id");
        for (Enterprise enterprise : enterprises) {
            if (enterprise.enterpriseId.equals(enterpriseId) && enterprise.relations.containsKey(session.person.userId)) {
                return switchTo(session, enterprise, enterprise.relations.get(session.person.userId));
            }
        }
        throw new SdkException(SdkException.NO_IDENTITY, "该用户与企业无对应的关联关系");
    }

    private JsonElement changeNatural(Call call) throws SdkException {
        return switchTo(session(call), null, null);
    }

    private JsonElement switchTo(Session old, Enterprise enterprise, String relatedType) {
        Session session = newSession(old.client, old.person, enterprise, relatedType, old.loginType, old.loginLevel);
        revoke(old);
        return loginResult(session);
    }

    private JsonElement h5SendSms(Call call) throws SdkException {
        Session session = session(call);
        return sendSms(session.person, session.accessToken);
    }

    /**
     * SMS certification of a logged-in session: a right code raises its login level to 2.
     */
    private JsonElement h5SmsCertify(Call call) throws SdkException {
        Session session = session(call);
        useSmsCode(call.params, session.accessToken, session.person);
        session.loginLevel = "2";
        return null;
    }

    // ---- QR codes ----

    /**
     * 0003: the scanning user confirms a PC login; the PC's new session gets the scanner's
     * identity.
     */
    private JsonElement useQrCodeLogin(Call call) throws SdkException {
        Session scanner = session(call);
        QrCode qr = waitingQrCode(call.params, "0003");
        qr.granted = newSession(scanner.client, scanner.person, scanner.enterprise, scanner.relatedType, "qrcode", "1");
        qr.confirmedBy = scanner.person.userId;
        qr.status = "confirmed";
        return null;
    }

    /**
     * 0004: the face re-check of the QR code's session; with the SMS step (the agreement query
     * asked for one) the SMS code is checked too, and the bare picture the SMS screen sends is
     * taken.
     */
    private JsonElement useQrCodeSecond(Call call) throws SdkException {
        QrCode qr = waitingQrCode(call.params, "0004");
        if (!valid(qr.owner)) {
            throw new SdkException(SdkException.QRCODE_INVALID, "二维码对应的登录已失效");
        }
        boolean smsChecked = false;
        if (qr.smsUuid != null) {
            if (!qr.smsUuid.equals(str(call.params, "smscode_uuid"))) {
                throw new SdkException(SdkException.SMS_CODE_INVALID, "请先完成短信验证");
            }
            useSmsCode(call.params, qr.smsUuid, qr.owner.person);
            smsChecked = true;
        }
        checkFace(qr.owner.person, FaceCheck.check(str(call.params, "face_picture"), !smsChecked));
        qr.owner.loginLevel = "2";
        qr.confirmedBy = qr.owner.person.userId;
        qr.status = "confirmed";
        return null;
    }

    private JsonElement getRiskMsg(Call call) throws SdkException {
        QrCode qr = waitingQrCode(call.params, null);
        JsonObject result = new JsonObject();
        result.addProperty("riskMsg", qr.risk ? riskMessage : "");
        return result;
    }

    private JsonElement cancelPrompt(Call call) throws SdkException {
        QrCode qr = waitingQrCode(call.params, null);
        qr.status = "cancelled";
        return null;
    }

    /**
     * 0007: the scanning user authorises what the QR code's session asked for.
     */
    private JsonElement empower(Call call) throws SdkException {
        Session scanner = session(call);
        QrCode qr = waitingQrCode(call.params, "0007");
        qr.confirmedBy = scanner.enterprise == null ? scanner.person.userId : scanner.enterprise.enterpriseId;
        qr.status = "confirmed";
        return null;
    }

    /**
     * Raises to level 2 every live session of the person the face belongs to.
     */
    private JsonElement elevate(Call call) throws SdkException {
        Person person = identify(FaceCheck.check(str(call.params, "face_picture"), true));
        int count = 0;
        for (Session session : sessionsByAccess.values()) {
            if (session.person == person && valid(session)) {
                session.loginLevel = "2";
                count++;
            }
        }
        if (count == 0) {
            throw new SdkException(SdkException.ACCESS_TOKEN_INVALID, "该用户没有可提升的登录");
        }
        return null;
    }

    private QrCode waitingQrCode(JsonObject params, String interfaceCode) throws SdkException {
        QrCode qr = qrCodes.get(required(params, "qrcode_id"));
        if (qr == null || !"waiting".equals(qr.status) || now() >= qr.expiresAt
                || (interfaceCode != null && !interfaceCode.equals(qr.interfaceCode))) {
            throw new SdkException(SdkException.QRCODE_INVALID, "二维码无效、已使用或已过期");
        }
        return qr;
    }

    // ---- face agreement, failures and the SMS step ----

    /**
     * Before a live detection: whether the person must sign the face agreement first (uuid) and,
     * for a QR face re-check that is risky or follows sms_after_face_failures failures, whether an
     * SMS step is needed (smscode_uuid, masked mobile, note).
     */
    private JsonElement agreementQuery(Call call) throws SdkException {
        Person person = personOf(call);
        JsonObject result = new JsonObject();
        result.addProperty("uuid", "");
        result.addProperty("smscode_uuid", "");
        result.addProperty("mobile", "");
        result.addProperty("smsNote", "");
        if (person == null) {
            return result;
        }
        if (!person.agreementSigned) {
            String uuid = SdkCrypto.randomHex(12);
            agreements.put(uuid, person);
            result.addProperty("uuid", uuid);
            result.add("agreementTitle", faceAgreement.get("title"));
            result.add("agreementText", faceAgreement.get("text"));
            result.add("agreementContract", faceAgreement.get("contract"));
        }
        String qrcodeId = str(call.params, "qrcode_id");
        QrCode qr = qrcodeId == null ? null : qrCodes.get(qrcodeId);
        String mobile = str(person.profile, "mobile");
        if (qr != null && mobile != null && (qr.risk || person.faceFailures >= smsAfterFaceFailures)) {
            String smsUuid = SdkCrypto.randomHex(12);
            SmsTicket ticket = new SmsTicket();
            ticket.person = person;
            ticket.qrcodeId = qr.id;
            smsTickets.put(smsUuid, ticket);
            qr.smsUuid = smsUuid;
            String masked = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
            result.addProperty("smscode_uuid", smsUuid);
            result.addProperty("mobile", masked);
            result.addProperty("smsNote", "为保障账户安全，请输入发送至" + masked + "的短信验证码");
        }
        return result;
    }

    private JsonElement agreementSign(Call call) throws SdkException {
        Person person = agreements.remove(required(call.params, "uuid"));
        if (person == null) {
            throw new SdkException(SdkException.AGREEMENT_INVALID, "人脸识别协议不存在或已签署");
        }
        person.agreementSigned = true;
        return null;
    }

    /**
     * A failed live detection (code, message) counts against the person it was for, when known.
     */
    private JsonElement failCount(Call call) throws SdkException {
        Person person = personOf(call);
        JsonObject result = new JsonObject();
        if (person != null) {
            person.faceFailures++;
            result.addProperty("fail_count", person.faceFailures);
        } else {
            result.addProperty("fail_count", 0);
        }
        return result;
    }

    private JsonElement sendSmsByUuid(Call call) throws SdkException {
        String uuid = required(call.params, "smscode_uuid");
        SmsTicket ticket = smsTickets.get(uuid);
        if (ticket == null) {
            throw new SdkException(SdkException.SMS_CODE_INVALID, "短信验证请求无效");
        }
        return sendSms(ticket.person, uuid);
    }

    private JsonElement sendSms(Person person, String purpose) throws SdkException {
        String mobile = str(person.profile, "mobile");
        if (mobile == null) {
            throw new SdkException(SdkException.SMS_CODE_INVALID, "用户未设置手机号");
        }
        SmsCode sms = new SmsCode();
        sms.id = SdkCrypto.randomHex(12);
        sms.code = SdkCrypto.randomDigits(6);
        sms.person = person;
        sms.purpose = purpose;
        sms.expiresAt = now() + smsSeconds * 1000L;
        smsCodes.put(sms.id, sms);
        smsOutbox.put(mobile, sms.code);
        JsonObject result = new JsonObject();
        result.addProperty("smscode_id", sms.id);
        return result;
    }

    private void useSmsCode(JsonObject params, String purpose, Person person) throws SdkException {
        SmsCode sms = smsCodes.get(required(params, "smscode_id"));
        String code = str(params, "smsCode");
        if (sms == null || sms.used || now() >= sms.expiresAt || sms.person != person || !sms.purpose.equals(purpose)
                || !sms.code.equals(code)) {
            throw new SdkException(SdkException.SMS_CODE_INVALID, "短信验证码错误或已过期");
        }
        sms.used = true;
    }

    // ---- face certification and logins ----

    private JsonElement secondCertification(Call call) throws SdkException {
        identify(FaceCheck.check(str(call.params, "face_picture"), true));
        return null;
    }

    private JsonElement appSecondCertification(Call call) throws SdkException {
        Session session = session(call);
        checkFace(session.person, FaceCheck.check(str(call.params, "face_picture"), true));
        session.loginLevel = "2";
        return null;
    }

    private JsonElement realPersonCertification(Call call) throws SdkException {
        Person person = personByCard(call.params);
        checkFace(person, FaceCheck.check(str(call.params, "pictureFile"), true));
        return null;
    }

    /**
     * Checks the face of the person with the given id card and issues a verify token for
     * verifyWithPictureToken.
     */
    private JsonElement verifyWithPictureRequest(Call call) throws SdkException {
        Person person = personByCard(call.params);
        checkFace(person, FaceCheck.check(str(call.params, "pictureFile"), true));
        VerifyToken verifyToken = new VerifyToken();
        verifyToken.person = person;
        verifyToken.expiresAt = now() + verifyTokenSeconds * 1000L;
        String token = SdkCrypto.randomHex(16);
        verifyTokens.put(token, verifyToken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonObject result = new JsonObject();
        result.addProperty("verifyToken", token);
        result.addProperty("effDate", format.format(now()));
        result.addProperty("expDate", format.format(verifyToken.expiresAt));
        return result;
    }

    private JsonElement verifyWithPictureToken(Call call) throws SdkException {
        Person person = personByCard(call.params);
        String token = str(call.params, "token");
        VerifyToken verifyToken = token == null ? null : verifyTokens.get(token);
        if (verifyToken == null || verifyToken.person != person || now() >= verifyToken.expiresAt) {
            throw new SdkException(SdkException.VERIFY_TOKEN_INVALID, "核验凭证无效或已过期");
        }
        checkFace(person, FaceCheck.check(str(call.params, "pictureFile"), true));
        return null;
    }

    /**
     * Face-only logins: the face tells the person. relatedType null logs in the natural person, ""
     * the first enterprise the person is related to, another value the first enterprise related
     * with that type.
     */
    private JsonElement faceLogin(Call call, String relatedType, String loginType) throws SdkException {
        Person person = identify(FaceCheck.check(str(call.params, "face_picture"), true));
        if (relatedType == null) {
            return loginResult(newSession(call.client, person, null, null, loginType, "2"));
        }
        for (Enterprise enterprise : enterprises) {
            String type = enterprise.relations.get(person.userId);
            if (type != null && (relatedType.isEmpty() || relatedType.equals(type))) {
                return loginResult(newSession(call.client, person, enterprise, type, loginType, "2"));
            }
        }
        throw new SdkException(SdkException.NO_IDENTITY, "该用户无对应的企业身份");
    }

    /**
     * Registers a natural person by face; a face that is already enrolled is refused.
     */
    private JsonElement createNatural(Call call) throws SdkException {
        float[] face = FaceCheck.check(str(call.params, "pictureFile"), true);
        if (best(face) != null) {
            throw new SdkException(SdkException.ALREADY_REGISTERED, "该人员已注册");
        }
        Person person = new Person();
        person.userId = "R" + String.format(Locale.US, "%04d", ++createdPersons);
        person.face = face;
        person.profile = new JsonObject();
        person.profile.addProperty("user_id", person.userId);
        person.profile.addProperty("user_type", "1");
        persons.add(person);
        JsonObject result = new JsonObject();
        result.addProperty("user_id", person.userId);
        return result;
    }

    // ---- certificate logins: hello carries a client random and the certificate's public key ----

    private JsonElement serverHello(Call call, Session session) throws SdkException {
        byte[] hello;
        try {
            hello = Hex.decode(required(call.params, "server_client_hello"));
        } catch (RuntimeException e) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "ClientHello格式错误");
        }
        if (hello.length != 32 + 65 && hello.length != 32 + 64) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "ClientHello格式错误");
        }
        Hello h = new Hello();
        h.clientRandom = java.util.Arrays.copyOfRange(hello, 0, 32);
        h.publicKey = java.util.Arrays.copyOfRange(hello, 32, hello.length);
        h.person = certificates.get(keyId(h.publicKey));
        if (h.person == null) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "证书未登记");
        }
        if (session != null && session.person != h.person) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "证书与登录用户不符");
        }
        h.session = session;
        h.serverRandom = SdkCrypto.randomBytes(32);
        h.expiresAt = now() + 300_000L;
        String uuid = SdkCrypto.randomHex(12);
        hellos.put(uuid, h);
        JsonObject result = new JsonObject();
        result.addProperty("serverHelloResult", Hex.toHexString(h.serverRandom));
        result.addProperty("uuid", uuid);
        return result;
    }

    /**
     * Certificate login: user_type "2" logs in the enterprise the holder is related to with
     * relatedType, else the natural person.
     */
    private JsonElement serverAuth(Call call) throws SdkException {
        Hello h = checkClientAuth(call.params, null);
        if ("2".equals(str(call.params, "user_type"))) {
            String relatedType = str(call.params, "relatedType");
            for (Enterprise enterprise : enterprises) {
                String type = enterprise.relations.get(h.person.userId);
                if (type != null && (relatedType == null || relatedType.equals(type))) {
                    return loginResult(newSession(call.client, h.person, enterprise, type, "cert", "2"));
                }
            }
            throw new SdkException(SdkException.NO_IDENTITY, "该用户无对应的企业身份");
        }
        return loginResult(newSession(call.client, h.person, null, null, "cert", "2"));
    }

    /**
     * Certificate certification of a logged-in session: raises it to level 2.
     */
    private JsonElement loginServerAuth(Call call) throws SdkException {
        Session session = session(call);
        checkClientAuth(call.params, session);
        session.loginLevel = "2";
        return null;
    }

    /**
     * Checks the SM2 signature of the client random and server hello under the hello's key; each
     * hello is good for one answer.
     */
    private Hello checkClientAuth(JsonObject params, Session session) throws SdkException {
        Hello h = hellos.remove(required(params, "uuid"));
        if (h == null || now() >= h.expiresAt || h.session != session) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "认证请求无效或已过期");
        }
        byte[] signature;
        try {
            signature = Hex.decode(required(params, "str_client_auth"));
        } catch (RuntimeException e) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "客户端认证码格式错误");
        }
        byte[] data = new byte[64];
        System.arraycopy(h.clientRandom, 0, data, 0, 32);
        System.arraycopy(h.serverRandom, 0, data, 32, 32);
        if (!SdkCrypto.sm2Verify(h.publicKey, data, signature)) {
            throw new SdkException(SdkException.CERT_AUTH_FAILED, "客户端认证码验证失败");
        }
        return h;
    }

    private static String keyId(byte[] publicKey) {
        if (publicKey.length == 64) {
            return "04" + Hex.toHexString(publicKey);
        }
        return Hex.toHexString(publicKey);
    }

    // ---- shared ----

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private boolean valid(Session session) {
        return !session.revoked && now() < session.accessExpiresAt;
    }

    /**
     * The live session of the envelope's access token, else ACCESS_TOKEN_INVALID.
     */
    private Session session(Call call) throws SdkException {
        Session session = call.accessToken == null ? null : sessionsByAccess.get(call.accessToken);
        if (session == null || !valid(session)) {
            throw new SdkException(SdkException.ACCESS_TOKEN_INVALID, "access_token已失效");
        }
        return session;
    }

    private Session newSession(Client client, Person person, Enterprise enterprise, String relatedType,
                               String loginType, String loginLevel) {
        Session session = new Session();
        session.accessToken = SdkCrypto.randomHex(16);
        session.refreshToken = SdkCrypto.randomHex(16);
        session.client = client;
        session.person = person;
        session.enterprise = enterprise;
        session.relatedType = relatedType;
        session.loginType = loginType;
        session.loginLevel = loginLevel;
        session.accessExpiresAt = now() + accessTokenSeconds * 1000L;
        session.refreshExpiresAt = now() + refreshTokenSeconds * 1000L;
        sessionsByAccess.put(session.accessToken, session);
        sessionsByRefresh.put(session.refreshToken, session);
        return session;
    }

    private JsonObject loginResult(Session session) {
        JsonObject result = new JsonObject();
        result.addProperty("access_token", session.accessToken);
        result.addProperty("refresh_token", session.refreshToken);
        result.addProperty("expires_in", String.valueOf(Math.max(0L, (session.accessExpiresAt - now()) / 1000L)));
        return result;
    }

    /**
     * The person a face agreement query or failure report is for: the QR code's session, the
     * envelope's session, the id card, or the account the H5 page sends; null when none is named.
     */
    private Person personOf(Call call) throws SdkException {
        JsonObject p = call.params;
        String qrcodeId = str(p, "qrcode_id");
        if (qrcodeId != null) {
            QrCode qr = qrCodes.get(qrcodeId);
            if (qr == null) {
                throw new SdkException(SdkException.QRCODE_INVALID, "二维码无效、已使用或已过期");
            }
            if (qr.owner != null) {
                return qr.owner.person;
            }
        }
        if (call.accessToken != null && !call.accessToken.isEmpty()) {
            return session(call).person;
        }
        if (str(p, "idCard") != null) {
            return personByCard(p);
        }
        return personByAccount(str(p, "account"));
    }

    private Person personByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (Person person : persons) {
            if (account.equals(person.userId) || account.equals(str(person.profile, "user_name"))
                    || account.equals(str(person.profile, "mobile")) || account.equals(str(person.profile, "id_card"))) {
                return person;
            }
        }
        return null;
    }

    private Person personByCard(JsonObject params) throws SdkException {
        String idCard = required(params, "idCard");
        String idCardType = str(params, "idCardType");
        for (Person person : persons) {
            if (idCard.equals(str(person.profile, "id_card"))
                    && (idCardType == null || idCardType.equals(str(person.profile, "card_type")))) {
                return person;
            }
        }
        throw new SdkException(SdkException.LOGIN_FAILED, "证件对应的用户不存在");
    }

    private Enterprise enterpriseByCode(String creditCode) {
        for (Enterprise enterprise : enterprises) {
            if (creditCode != null && creditCode.equals(str(enterprise.profile, "creditCode"))) {
                return enterprise;
            }
        }
        return null;
    }

    /**
     * The face must be the person's enrolled one; a mismatch counts as a face failure.
     */
    private void checkFace(Person person, float[] face) throws SdkException {
        if (FaceCheck.similarity(person.face, face) < faceMatchThreshold) {
            person.faceFailures++;
            throw new SdkException(SdkException.FACE_MISMATCH, "人脸比对未通过");
        }
        faceVerified(person);
    }

    private Person identify(float[] face) throws SdkException {
        Person person = best(face);
        if (person == null) {
            throw new SdkException(SdkException.FACE_MISMATCH, "人脸比对未通过");
        }
        faceVerified(person);
        return person;
    }

    private void faceVerified(Person person) {
        person.faceFailures = 0;
        person.lastFaceVerify = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now());
    }

    private Person best(float[] face) {
        Person best = null;
        float bestScore = faceMatchThreshold;
        for (Person person : persons) {
            float score = FaceCheck.similarity(person.face, face);
            if (score >= bestScore) {
                best = person;
                bestScore = score;
            }
        }
        return best;
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    private static String required(JsonObject o, String key) throws SdkException {
        String value = str(o, key);
        if (value == null) {
            throw new SdkException(SdkException.PARAM_MISSING, "缺少参数" + key);
        }
        return value;
    }
}
