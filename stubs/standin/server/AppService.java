// Stand-in for the services behind the app's server (sid "JXSW.DZSWJ.APP.<name>"; no such server is
// reachable here): computes each answer from the decrypted request body and the data file of AppServer.
// Version list, app release, menus, notices, shared config, app token, user info and token refresh
// (these three asked of the authentication server, as the real one does), bonus records, company info
// and rating. The answer is the plaintext JSON the app reads from
// BaseRpnBody.getBody(); a refused request throws AppServer.Refusal.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

class AppService {

    static final String SID_PREFIX = "JXSW.DZSWJ.APP.";
    /** Success code of the authentication service (TokenEntity, BaseKxBody) */
    static final String KX_SUCCESS = "1000";

    private final AppServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    AppService(AppServer server) {
        this.server = server;
    }

    String answer(String sid, JsonObject request) throws AppServer.Refusal {
        String name = sid.startsWith(SID_PREFIX) ? sid.substring(SID_PREFIX.length()) : "";
        switch (name) {
            case "HQGXLB":
                return versions(required(request, "appType"));
            case "APPSJB":
                return release(required(request, "appType"));
            case "GXCDLB":
                return menus(required(request, "appType"), AppServer.string(request, "nsrType"));
            case "XTTZ":
                return notice(required(request, "appType"), required(request, "noticeType"));
            case "TYCSPZ":
                required(request, "appType");
                return config();
            case "KXRZFWLP":
                return appToken();
            case "HQKXDLYHXX":
                return userInfo(required(request, "access_token"));
            case "REFRESHKXDLYHXX":
                return refresh(required(request, "refresh_token"));
            case "QUERYHLZD":
                return bonus(required(request, "reg_number"), date(required(request, "startTime")), date(required(request, "endTime")));
            case "QUERYQYXX":
                return gson.toJson(withoutRating(company(required(request, "djxh"))));
            case "QUERYXYDJ":
                return rating(company(required(request, "djxh")));
            default:
                throw new AppServer.Refusal(AppServer.NO_SERVICE_CODE, "无此服务: " + sid);
        }
    }

    // ---- HQGXLB: version list --------------------------------------------------------------------

    /** "001" is the newest release's version code; the other entries come from the data file. */
    private String versions(String appType) {
        JsonArray list = new JsonArray();
        JsonObject newest = newestRelease(appType);
        if (newest != null) {
            JsonObject app = new JsonObject();
            app.addProperty("appType", appType);
            app.addProperty("updateCode", "001");
            app.addProperty("updateName", "应用版本");
            app.addProperty("updateValue", AppServer.string(newest, "verNo"));
            list.add(app);
        }
        for (JsonElement element : data().getAsJsonArray("versions")) {
            if (appType.equals(AppServer.string(element.getAsJsonObject(), "appType"))) {
                list.add(element.deepCopy());
            }
        }
        return gson.toJson(list);
    }

    // ---- APPSJB: the release to update to ---------------------------------------------------------

    private String release(String appType) throws AppServer.Refusal {
        JsonObject newest = newestRelease(appType);
        if (newest == null) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, "暂无可用版本");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("appCode", AppServer.string(newest, "appCode"));
        answer.addProperty("verNo", AppServer.string(newest, "verNo"));
        answer.addProperty("verDesc", AppServer.string(newest, "verDesc"));
        answer.addProperty("updateStatus", AppServer.string(newest, "updateStatus"));
        answer.addProperty("path", server.url() + "/download/" + AppServer.string(newest, "file"));
        answer.addProperty("md5", md5(apk(newest)));
        return gson.toJson(answer);
    }

    private JsonObject newestRelease(String appType) {
        JsonObject newest = null;
        for (JsonElement element : data().getAsJsonArray("releases")) {
            JsonObject release = element.getAsJsonObject();
            if (appType.equals(AppServer.string(release, "appType"))
                    && (newest == null || Integer.parseInt(AppServer.string(release, "verNo")) > Integer.parseInt(AppServer.string(newest, "verNo")))) {
                newest = release;
            }
        }
        return newest;
    }

    JsonObject releaseByFile(String file) {
        for (JsonElement element : data().getAsJsonArray("releases")) {
            if (file.equals(AppServer.string(element.getAsJsonObject(), "file"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The release's package: a small zip naming the release, the same bytes on every call. */
    static byte[] apk(JsonObject release) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("META-INF/release.txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(("com.eltano.app.tax " + AppServer.string(release, "appCode") + " (" + AppServer.string(release, "verNo") + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] content) {
        try {
            return Hex.toHexString(MessageDigest.getInstance("MD5").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- GXCDLB: menus ---------------------------------------------------------------------------

    /**
     * The menu trees of the app type. A taxpayer type "1" or "2" keeps only the leaves of type "0"
     * (everyone) and of that type; "0" or none keeps all.
     */
    private String menus(String appType, String nsrType) {
        boolean filter = "1".equals(nsrType) || "2".equals(nsrType);
        JsonArray list = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("menus")) {
            JsonObject menu = element.getAsJsonObject();
            String menuAppType = AppServer.string(menu, "appType");
            if (menuAppType == null || menuAppType.equals(appType)) {
                JsonObject copy = menu.deepCopy();
                if (filter) {
                    keepType(copy, nsrType);
                }
                list.add(copy);
            }
        }
        return gson.toJson(list);
    }

    private static void keepType(JsonObject menu, String nsrType) {
        if (!menu.has("children")) {
            return;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement element : menu.getAsJsonArray("children")) {
            JsonObject child = element.getAsJsonObject();
            boolean leaf = !child.has("children");
            String type = AppServer.string(child, "nsrType");
            if (!leaf || "0".equals(type) || nsrType.equals(type)) {
                keepType(child, nsrType);
                kept.add(child);
            }
        }
        menu.add("children", kept);
    }

    // ---- XTTZ: notices ---------------------------------------------------------------------------

    /** The enabled notice of that type, its HTML in Base64 as TbAppSysNotice decodes it. */
    private String notice(String appType, String noticeType) throws AppServer.Refusal {
        for (JsonElement element : data().getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            String noticeAppType = AppServer.string(notice, "appType");
            if (noticeType.equals(AppServer.string(notice, "noticeType")) && "1".equals(AppServer.string(notice, "enabled"))
                    && (noticeAppType == null || noticeAppType.equals(appType))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("noticeType", noticeType);
                answer.addProperty("noticeTitle", AppServer.string(notice, "noticeTitle"));
                answer.addProperty("enabled", "1");
                answer.addProperty("noticeContent", Base64.getEncoder().encodeToString(
                        AppServer.string(notice, "html").getBytes(StandardCharsets.UTF_8)));
                return gson.toJson(answer);
            }
        }
        throw new AppServer.Refusal(AppServer.REFUSED_CODE, "未找到通知: " + noticeType);
    }

    // ---- TYCSPZ: shared config -------------------------------------------------------------------

    /** Each entry's value as text; an object value (6000 kxenv) goes as its JSON. */
    private String config() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("config")) {
            JsonObject entry = element.getAsJsonObject();
            JsonElement value = entry.get("paramValue");
            JsonObject answer = new JsonObject();
            answer.addProperty("paramCode", AppServer.string(entry, "paramCode"));
            answer.addProperty("paramValue", value.isJsonPrimitive() ? value.getAsString() : gson.toJson(value));
            list.add(answer);
        }
        return gson.toJson(list);
    }

    private JsonObject kxenv() {
        for (JsonElement element : data().getAsJsonArray("config")) {
            if ("6000".equals(AppServer.string(element.getAsJsonObject(), "paramCode"))) {
                return element.getAsJsonObject().getAsJsonObject("paramValue");
            }
        }
        throw new IllegalStateException("no kxenv (6000) in the config");
    }

    // ---- KXRZFWLP, HQKXDLYHXX, REFRESHKXDLYHXX: tokens and users, asked of the authentication server ----

    /**
     * An app token from the authentication server (oauth2/appToken), asked with a TokenRequestBean
     * signed with the kxenv keys; its answer ({code, msg, token, expires_in}) goes to the app as is.
     */
    private String appToken() throws AppServer.Refusal {
        JsonObject kxenv = kxenv();
        String clientId = AppServer.string(kxenv, "clientId");
        String sign = AppServer.string(kxenv, "sign");
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String secret = hmacSm3(AppServer.string(kxenv, "encrypt") + timestamp, sign);
        JsonObject bean = new JsonObject();
        bean.addProperty("clientId", clientId);
        bean.addProperty("secret", secret);
        bean.addProperty("signtype", "HMacSM3");
        bean.addProperty("timestamp", timestamp);
        bean.addProperty("signature", hmacSm3(clientId + timestamp + "HMacSM3" + secret, sign));
        return auth("oauth2/appToken", null, gson.toJson(bean));
    }

    /** The user of a session: oauth2/userInfo with the access token, its datagram decrypted. */
    private String userInfo(String accessToken) throws AppServer.Refusal {
        JsonObject answer = JsonParser.parseString(auth("oauth2/userInfo", serverAppToken(), envelope(accessToken, "{}")))
                .getAsJsonObject();
        if (!KX_SUCCESS.equals(AppServer.string(answer, "code"))) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, AppServer.string(answer, "msg"));
        }
        return new String(sm4Ecb(false, Base64.getDecoder().decode(AppServer.string(answer, "datagram")),
                AppServer.string(kxenv(), "encrypt")), StandardCharsets.UTF_8);
    }

    /**
     * A new access token for the refresh token: oauth2/refreshToken, whose signed answer (datagram =
     * Base64(SM4-ECB({access_token, refresh_token, expires_in})) with the kxenv encrypt key, or a
     * refusal with a code other than 1000) goes to the app as is.
     */
    private String refresh(String refreshToken) throws AppServer.Refusal {
        JsonObject params = new JsonObject();
        params.addProperty("refresh_token", refreshToken);
        return auth("oauth2/refreshToken", serverAppToken(), envelope("", gson.toJson(params)));
    }

    /** An app token for the calls this server makes on a user's behalf. */
    private String serverAppToken() throws AppServer.Refusal {
        JsonObject answer = JsonParser.parseString(appToken()).getAsJsonObject();
        if (!KX_SUCCESS.equals(AppServer.string(answer, "code"))) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, AppServer.string(answer, "msg"));
        }
        return AppServer.string(answer, "token");
    }

    /** The authentication service's signed message: the params SM4-ECB encrypted, signed with HMacSM3. */
    private String envelope(String accessToken, String params) {
        JsonObject kxenv = kxenv();
        String datagram = Base64.getEncoder().encodeToString(sm4Ecb(true, params.getBytes(StandardCharsets.UTF_8),
                AppServer.string(kxenv, "encrypt")));
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject body = new JsonObject();
        body.addProperty("zipCode", "0");
        body.addProperty("encryptCode", "2");
        body.addProperty("access_token", accessToken);
        body.addProperty("datagram", datagram);
        body.addProperty("timestamp", timestamp);
        body.addProperty("signtype", "HMacSM3");
        body.addProperty("signature", hmacSm3("0" + "2" + accessToken + datagram + timestamp + "HMacSM3", AppServer.string(kxenv, "sign")));
        return gson.toJson(body);
    }

    /** POSTs the JSON to the authentication server (AppServer.setAuthUrl) and returns its answer. */
    private String auth(String path, String appToken, String json) throws AppServer.Refusal {
        String base = server.authUrl();
        if (base == null) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, "认证服务未配置");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/v1.0/auth/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (appToken != null) {
                connection.setRequestProperty("Authorization", appToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, "认证服务不可用: " + e.getMessage());
        }
    }

    /** SM4/ECB/PKCS7; the key as 32 hex digits or 16 UTF-8 bytes, as the SDK's SM4Util takes it. */
    private static byte[] sm4Ecb(boolean encrypt, byte[] input, String key) {
        byte[] keyBytes = key.length() == 32 && key.matches("[0-9a-fA-F]+") ? Hex.decode(key) : key.getBytes(StandardCharsets.UTF_8);
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(keyBytes));
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        try {
            length += cipher.doFinal(out, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }

    private static String hmacSm3(String text, String key) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] input = text.getBytes(StandardCharsets.UTF_8);
        mac.update(input, 0, input.length);
        byte[] result = new byte[mac.getMacSize()];
        mac.doFinal(result, 0);
        return Hex.toHexString(result);
    }

    // ---- QUERYHLZD: bonus records ----------------------------------------------------------------

    /**
     * The taxpayer's records whose tax period (the calendar month "monthsAgo" months before this
     * one) overlaps the range, newest first.
     */
    private String bonus(String regNumber, LocalDate start, LocalDate end) throws AppServer.Refusal {
        if (start.isAfter(end)) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, "起始日期晚于终止日期");
        }
        LocalDate thisMonth = LocalDate.now().withDayOfMonth(1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("bonus")) {
            JsonObject record = element.getAsJsonObject();
            if (!regNumber.equals(AppServer.string(record, "djxh"))) {
                continue;
            }
            LocalDate from = thisMonth.minusMonths(record.get("monthsAgo").getAsInt());
            LocalDate to = from.plusMonths(1).minusDays(1);
            if (!from.isAfter(end) && !to.isBefore(start)) {
                JsonObject row = record.deepCopy();
                row.remove("monthsAgo");
                row.addProperty("skssqq", from.toString());
                row.addProperty("skssqz", to.toString());
                rows.add(row);
            }
        }
        rows.sort((a, b) -> AppServer.string(b, "skssqq").compareTo(AppServer.string(a, "skssqq")));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return gson.toJson(list);
    }

    /** "yyyy-M-d", with or without leading zeros */
    private static LocalDate date(String text) throws AppServer.Refusal {
        try {
            String[] parts = text.trim().split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, "日期格式错误: " + text);
        }
    }

    // ---- QUERYQYXX, QUERYXYDJ: company and rating -------------------------------------------------

    private JsonObject company(String djxh) throws AppServer.Refusal {
        for (JsonElement element : data().getAsJsonArray("companies")) {
            if (djxh.equals(AppServer.string(element.getAsJsonObject(), "djxh"))) {
                return element.getAsJsonObject();
            }
        }
        throw new AppServer.Refusal(AppServer.REFUSED_CODE, "未查询到登记序号为" + djxh + "的纳税人");
    }

    private static JsonObject withoutRating(JsonObject company) {
        JsonObject copy = company.deepCopy();
        copy.remove("xydj");
        return copy;
    }

    /** The rating of the latest year rated: "yearsAgo" years before this one, at least 1. */
    private String rating(JsonObject company) throws AppServer.Refusal {
        JsonObject latest = null;
        if (company.has("xydj")) {
            for (JsonElement element : company.getAsJsonArray("xydj")) {
                int yearsAgo = element.getAsJsonObject().get("yearsAgo").getAsInt();
                if (yearsAgo >= 1 && (latest == null || yearsAgo < latest.get("yearsAgo").getAsInt())) {
                    latest = element.getAsJsonObject();
                }
            }
        }
        if (latest == null) {
            throw new AppServer.Refusal(AppServer.REFUSED_CODE, "暂无纳税信用评价结果");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("djxh", AppServer.string(company, "djxh"));
        answer.addProperty("pjnd", String.valueOf(LocalDate.now().getYear() - latest.get("yearsAgo").getAsInt()));
        answer.addProperty("pjjg", AppServer.string(latest, "pjjg"));
        return gson.toJson(answer);
    }

    // ---- helpers -----------------------------------------------------------------------------------

    private JsonObject data() {
        return server.data();
    }

    private static String required(JsonObject request, String name) throws AppServer.Refusal {
        String value = AppServer.string(request, name);
        if (value == null || value.isEmpty()) {
            throw new AppServer.Refusal(AppServer.BAD_REQUEST_CODE, "缺少参数" + name);
        }
        return value;
    }
}
