/*
 * Checks that each SDK entry point opens the V2 web view activity with the expected extras, then
 * drives two pages end to end. The Mine tab's user centre and switch user pages change identity,
 * and the SMS certify page certifies and answers the SDK caller. No page script runs; instead Page
 * feeds JS bridge messages to the web view's client and reads the bridge's replies back from the
 * last URL it loaded. Stage must start first: it wires the app server to the SDK server and
 * launches the app until MainActivity is up and the SDK's request URL is set. Flows that need
 * tokens call login next, and tearDown stops the servers.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV2Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.Setting;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppPinCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSignatureScanParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSmsCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5EnterpriseIdentifySwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5EnterpriseSwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5PersonIdentifySwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5UserCenterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLQEmpowerParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.RequestUrl;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM3Util;

import com.alibaba.fastjson.JSON;
import com.eltano.app.tax.AppApplication;
import com.eltano.app.tax.Host;
import com.eltano.app.tax.R;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import standin.certserver.CertServer;
import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/**
 * The SDK's V2 H5 pages: opened by the SDK calls and from the Mine tab; their page side is played by
 * sending the JS bridge's messages, as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class V2PagesTest {
    /**
     * Created anew by setUp for every test and stopped by tearDown, so no test reuses the servers
     * or activity of another.
     */
    private Stage stage;

    @Before
    public void setUp() throws Exception {
        // Any failure while starting servers or launching the app throws here and fails the test
        // before its body runs.
        stage = Stage.start();
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    @Test
    public void sdkCallsOpenTheV2PageAtTheirUrls() {
        CredibleAuthSDK sdk = CredibleAuthSDK.getInstance();
        // Stage.start waited for this base to equal the "standin" entry, and every expected URL is
        // this base plus an h5 path.
        String base = Setting.getRequestUrl();
        H5UserCenterParam center = new H5UserCenterParam();
        center.appToken = "at";
        center.accessToken = "ac";
        // The callbacks are empty because only the started intent is checked; no page is opened or
        // answered in this test.
        sdk.h5UserCenter(stage.main, center, r -> { });
        assertOpened(base + "h5/userCenter", "ac");
        H5PersonIdentifySwitchParam person = new H5PersonIdentifySwitchParam();
        person.appToken = "at";
        person.access_token = "ac";
        sdk.h5PersonIdentifySwitch(stage.main, person, r -> { });
        assertOpened(base + "h5/personIdentifySwitch", "ac");
        H5EnterpriseSwitchParam enterprise = new H5EnterpriseSwitchParam();
        enterprise.appToken = "at";
        enterprise.access_token = "ac";
        sdk.h5EnterpriseSwitch(stage.main, enterprise, r -> { });
        assertOpened(base + "h5/enterpriseSwitch", "ac");
        H5EnterpriseIdentifySwitchParam identity = new H5EnterpriseIdentifySwitchParam();
        identity.appToken = "at";
        identity.access_token = "ac";
        sdk.h5EnterpriseIdentifySwitch(stage.main, identity, r -> { });
        assertOpened(base + "h5/enterpriseIdentifySwitch", "ac");
        AppSignatureScanParam scan = new AppSignatureScanParam();
        scan.appToken = "at";
        scan.access_token = "ac";
        sdk.appSignatureScanWithParam(stage.main, scan, r -> { });
        assertOpened(base + "h5/signatureScan", "ac");
        AppSmsCertifyParam sms = new AppSmsCertifyParam();
        sms.appToken = "at";
        sms.access_token = "ac";
        sdk.appSmsCertifyWithParam(stage.main, sms, r -> { });
        assertOpened(base + "h5/smsCertify", "ac");
        AppPinCertifyParam pin = new AppPinCertifyParam();
        pin.appToken = "at";
        pin.access_token = "ac";
        sdk.appPinCertifyWithParam(stage.main, pin, r -> { });
        assertOpened(base + "h5/pinCertify", "ac");
        UseQrCodeLQEmpowerParam empower = new UseQrCodeLQEmpowerParam();
        empower.appToken = "at";
        empower.access_token = "ac";
        empower.qrcode_id = "Q1";
        sdk.useQrCodeLQEmpower(stage.main, empower, r -> { });
        // Only the empower call adds a query parameter; its qrcode_id shows up both in the URL and
        // as the qrcodeId extra checked next.
        Intent opened = assertOpened(base + "h5/lqEmpower?qrcode_id=Q1", "ac");
        assertEquals("Q1", opened.getStringExtra("qrcodeId"));
    }

    /**
     * Takes the next started intent and checks its target class, url, app token and access token.
     * It returns the intent so callers can check further extras. Every call in this file passes
     * "at" as the app token, so that value is fixed here.
     */
    private static Intent assertOpened(String url, String accessToken) {
        Intent intent = Host.nextStarted();
        assertEquals(DependWebViewV2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals("at", intent.getStringExtra("appToken"));
        assertEquals(accessToken, intent.getStringExtra("accessToken"));
        return intent;
    }

    /** Mine tab: user centre switches to the enterprise, switch user back to the person; each time the app takes the new token. */
    @Test
    public void mineTabUserCentreAndSwitchUserChangeIdentity() throws Exception {
        // Logs in with the app server's user at index 1; the switch back at the end of the test
        // restores that same user's info.
        stage.login("lishili", "Kx654321", 1);
        BottomNavigationView tabs = stage.main.findViewById(R.id.tab);
        tabs.setSelectedItemId(R.id.mineFragment);
        // The Mine fragment is inflated after the tab change, so the test waits until its user
        // centre item exists before clicking it.
        Host.waitFor(() -> stage.main.findViewById(R.id.item_center) != null);

        stage.main.findViewById(R.id.item_center).performClick();
        Page center = Page.open(Host.nextStarted());
        assertTrue(center.url.endsWith("h5/userCenter"));
        // The page's first handler call must hand back the token the app holds now, which is the
        // person's token from login.
        assertEquals(stage.auth.getAccessToken(), center.call("getInitPageParams", "{}").get("access_token").getAsString());
        JsonObject identities = center.request("api/v1.0/auth/h5/identities", new JsonObject());
        // The second entry of the identities list is the enterprise whose id is sent in the change
        // request below.
        assertEquals("E2001", identities.getAsJsonObject("data").getAsJsonArray("list").get(1).getAsJsonObject().get("enterprise_id").getAsString());
        JsonObject change = new JsonObject();
        change.addProperty("user_type", "2");
        change.addProperty("enterprise_id", "E2001");
        String enterpriseToken = center.request("api/v1.0/auth/h5/changeIdentity", change).getAsJsonObject("data").get("access_token").getAsString();
        // appUser returns the object held in the server's data, so it is copied before user_id and
        // full_name are changed. Without the copy, user 0's stored info would be altered. The
        // rest, user_type included, stays as user 0 has it.
        JsonObject info = stage.appUser(0).deepCopy();
        info.addProperty("user_id", "U1002");
        info.addProperty("full_name", "李示例");
        // The token must be known to the app server before the page closes, since the app then
        // looks up the new token's user info.
        stage.knowToken(enterpriseToken, info);
        // Closing with a changeIdentity payload makes the app take the new token. The waits below
        // poll until the token and the tab count reflect it.
        center.closeWith(changeIdentity(enterpriseToken));
        Host.waitFor(() -> enterpriseToken.equals(stage.auth.getAccessToken()));
        assertEquals("2", stage.auth.getKxUserInfo().getUser_type());
        // The enterprise identity shows four tabs and the person shows three; the final assertion
        // checks the person's three.
        Host.waitFor(() -> stage.tabs().getMenu().size() == 4);

        stage.tabs().setSelectedItemId(R.id.mineFragment);
        Host.waitFor(() -> stage.main.findViewById(R.id.item_switch) != null);
        stage.main.findViewById(R.id.item_switch).performClick();
        Page switcher = Page.open(Host.nextStarted());
        assertTrue(switcher.url.endsWith("h5/enterpriseSwitch"));
        JsonObject natural = new JsonObject();
        natural.addProperty("user_type", "1");
        // request sends the page's access field, so it is set to the enterprise token that this
        // change starts from.
        switcher.access = enterpriseToken;
        String naturalToken = switcher.request("api/v1.0/auth/h5/changeIdentity", natural).getAsJsonObject("data").get("access_token").getAsString();
        stage.knowToken(naturalToken, stage.appUser(1));
        switcher.closeWith(changeIdentity(naturalToken));
        Host.waitFor(() -> naturalToken.equals(stage.auth.getAccessToken()));
        assertEquals("1", stage.auth.getKxUserInfo().getUser_type());
        Host.waitFor(() -> stage.tabs().getMenu().size() == 3);
    }

    /**
     * Builds the closePage payload, for example {"type":"changeIdentity","access_token":"T"} for
     * token T.
     */
    private static String changeIdentity(String accessToken) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "changeIdentity");
        data.addProperty("access_token", accessToken);
        return data.toString();
    }

    /** SMS certify page: the page sends the code through sendRequest and tells the app with onResponse. */
    @Test
    public void smsCertifyPageCertifiesAndAnswersTheApp() throws Exception {
        stage.login("lishili", "Kx654321", 1);
        // A one-slot array lets the callback lambda store the result, which the test then polls
        // for.
        DependResult<?>[] answer = new DependResult<?>[1];
        AppSmsCertifyParam param = new AppSmsCertifyParam();
        param.appToken = stage.auth.getAppToken();
        param.access_token = stage.auth.getAccessToken();
        CredibleAuthSDK.getInstance().appSmsCertifyWithParam(stage.main, param, r -> answer[0] = r);
        Page page = Page.open(Host.nextStarted());
        // The SDK server answers sendSms with the id that both certify attempts below must quote.
        String smsId = page.request("api/v1.0/auth/h5/sendSms", new JsonObject()).getAsJsonObject("data").get("smscode_id").getAsString();
        JsonObject wrong = new JsonObject();
        wrong.addProperty("smscode_id", smsId);
        wrong.addProperty("smsCode", "000000");
        // A wrong code is answered with code 1203 rather than a transport error, so the same page
        // can try again.
        assertEquals(1203, page.request("api/v1.0/auth/h5/smsCertify", wrong).get("code").getAsInt());
        JsonObject code = new JsonObject();
        code.addProperty("smscode_id", smsId);
        // Reads the code the SDK server recorded as sent to that number, which is the code a user
        // would type.
        code.addProperty("smsCode", stage.sdk.lastSmsCode("13900000002"));
        assertEquals(0, page.request("api/v1.0/auth/h5/smsCertify", code).get("code").getAsInt());
        // onResponse is sent without a callback id. The app answers the SDK caller with code 9014,
        // passes the data through unchanged and finishes the page.
        page.send("onResponse", "{\"certified\":true}", null);
        Host.waitFor(() -> answer[0] != null);
        assertEquals(9014, answer[0].code);
        assertEquals("{\"certified\":true}", answer[0].data);
        assertTrue(page.activity.isFinishing());
    }

    /**
     * The app as it starts, with the three stand-in servers on loopback: the app's server gives the SDK's
     * settings, which point at the SDK server; the certificate server is what a V2 page names in initCertFile.
     */
    public static final class Stage {
        /**
         * The app's own server, whose settings and user data the tests read and extend.
         */
        public AppServer app;
        public SdkServer sdk;
        public CertServer cert;
        public MainActivity main;
        public AuthEntity auth;

        /**
         * Builds the running app in a fixed order. The auth URL is set before launch so that the
         * settings the app fetches point at the SDK server. The method then waits until the SDK's
         * request URL is the "standin" entry before returning.
         */
        public static Stage start() throws Exception {
            Stage stage = new Stage();
            Application application = RuntimeEnvironment.getApplication();
            // Gives the device id a fixed value for the app to read.
            Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7d21b846");
            // Grants these permissions up front so permission checks pass without a prompt.
            shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            stage.app = Host.appServer();
            stage.sdk = Host.sdkServer();
            stage.app.setAuthUrl(stage.sdk.url());
            stage.cert = CertServer.start();
            Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Host.launch(launcher);
            // The launcher activity starts MainActivity; that started intent is launched and its
            // activity kept.
            stage.main = Host.<MainActivity>launch(Host.nextStarted()).get();
            Host.waitFor(() -> RequestUrl.getUrlByName("standin").equals(Setting.getRequestUrl()));
            stage.auth = ((AppApplication) application).auth;
            return stage;
        }

        /**
         * Stops the app server, the SDK server and the certificate server, in that order.
         */
        public void stop() {
            app.stop();
            sdk.stop();
            cert.stop();
        }

        public BottomNavigationView tabs() {
            // Looked up on each call rather than stored, so callers always get the view from the
            // current activity layout.
            return main.findViewById(R.id.tab);
        }

        /** The info the app's server keeps for its user at this index. */
        public JsonObject appUser(int index) {
            // Returns the stored object itself, not a copy, so changes to it reach the server's
            // data.
            return app.data().getAsJsonArray("users").get(index).getAsJsonObject().getAsJsonObject("info");
        }

        /** Lets the app's server answer this SDK access token with the user info, as a shared back end would. */
        public void knowToken(String accessToken, JsonObject info) {
            JsonObject user = new JsonObject();
            user.addProperty("access_token", accessToken);
            user.add("info", info);
            // Appends a new user entry rather than replacing any entry that already holds the
            // token.
            app.data().getAsJsonArray("users").add(user);
        }

        /**
         * The state a password login on the SDK's login page leaves (the login job's own tests cover that
         * page): an app token of the SDK server, the person's access token, and the app server's user info.
         */
        public void login(String account, String password, int appUser) throws Exception {
            // The same seconds-precision timestamp is used in the secret, the signature and the
            // request, so it is formatted once.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // The secret is an SM3 HMAC of the encrypt key followed by the time, keyed with the
            // sign key.
            String secret = SM3Util.sm3HashMac(auth.getEncryptKey() + time, auth.getSignKey());
            JsonObject tokenRequest = new JsonObject();
            tokenRequest.addProperty("clientId", auth.getClientId());
            tokenRequest.addProperty("secret", secret);
            tokenRequest.addProperty("signtype", "HMacSM3");
            tokenRequest.addProperty("timestamp", time);
            // The signature covers the client id, time, sign type and secret, concatenated in that
            // order and keyed the same way.
            tokenRequest.addProperty("signature", SM3Util.sm3HashMac(auth.getClientId() + time + "HMacSM3" + secret, auth.getSignKey()));
            // The app token is fetched by a plain POST; only the login after it goes through the
            // SDK's client.
            String appToken = post(sdk.url() + "api/v1.0/auth/oauth2/appToken", tokenRequest).get("token").getAsString();
            JsonObject params = new JsonObject();
            params.addProperty("account", account);
            params.addProperty("password", password);
            JsonObject login = sdkRequest(appToken, "api/v1.0/auth/h5/login", params);
            String accessToken = login.get("access_token").getAsString();
            auth.setAppToken(appToken);
            // The app token expires in one hour (3,600,000 ms) and the access token in 30 minutes
            // (1,800,000 ms), both counted from now.
            auth.setAppExpireTime(System.currentTimeMillis() + 3_600_000L);
            auth.setAccessToken(accessToken);
            auth.setRefreshToken(login.get("refresh_token").getAsString());
            auth.setExpireTime(System.currentTimeMillis() + 1_800_000L);
            // The app server learns the person's token before the app's user info is set from the
            // same stored entry.
            knowToken(accessToken, appUser(appUser));
            auth.setKxUserInfo(new Gson().fromJson(appUser(appUser), KxUserInfo.class));
        }

        /** One request to the SDK server through the SDK's own client; the datagram of its answer. */
        public static JsonObject sdkRequest(String appToken, String path, JsonObject params) {
            // Converts the Gson params to a fastjson object through their JSON text, since
            // SendRequest holds fastjson params.
            SendRequest request = new SendRequest();
            request.urlPath = path;
            request.params = JSON.parseObject(params.toString());
            String[] answer = new String[1];
            ApiManage.getInstance().sendRequest(appToken, request, new RxStringListener() {
                @Override
                public void onNext(String s) {
                    answer[0] = s;
                }

                @Override
                public void onError(Throwable e) {
                    // The message is passed through Gson so quotes in it stay valid JSON; a null
                    // message gives "error":null.
                    answer[0] = "{\"error\":" + JsonParser.parseString(new Gson().toJson(e.getMessage())) + "}";
                }
            });
            // The wait ends after either callback fires; an error fails the assertion below, with
            // the raw answer as its message.
            Host.waitFor(() -> answer[0] != null);
            JsonObject reply = JsonParser.parseString(answer[0]).getAsJsonObject();
            assertFalse(answer[0], reply.has("error"));
            // Callers get only the datagram object of the answer.
            return reply.getAsJsonObject("datagram");
        }

        private static JsonObject post(String url, JsonObject body) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here on an error status, so a refused token request fails
            // the test at this point.
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An SDK H5 page (V1 or V2) as its script drives it: bridge messages in, the bridge's replies out. */
    public static final class Page {
        public final Activity activity;
        public final String url;
        public String access;
        private final WebView web;
        /**
         * Counts callback ids, so the first reply-awaiting message gets "cb_1", the next "cb_2",
         * and so on.
         */
        private int ids;

        private Page(Activity activity) {
            this.activity = activity;
            this.web = activity.findViewById(cn.gov.velsatia.gt4.bundle.tpass.R.id.web_view);
            this.url = activity.getIntent().getStringExtra("url");
            // Starts as the intent's access token; tests may change it before a request.
            this.access = activity.getIntent().getStringExtra("accessToken");
            // Firing onPageFinished by hand stands in for the page load, which never happens under
            // Robolectric.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
        }

        /** Builds the activity the intent starts and finishes loading its page (the bridge sends initPage). */
        public static Page open(Intent intent) throws Exception {
            return new Page(Host.launch(intent).get());
        }

        /** Calls a handler of the app and returns its reply as JSON. */
        public JsonObject call(String handler, Object data) {
            String[] reply = new String[1];
            // Strings go as they are and other objects are serialized by Gson; send waits for the
            // reply, so the slot is filled when send returns.
            send(handler, data instanceof String ? (String) data : new Gson().toJson(data), r -> reply[0] = r);
            return JsonParser.parseString(reply[0]).getAsJsonObject();
        }

        /** The page's sendRequest with its access token; the reply {code, msg, data}. */
        public JsonObject request(String path, JsonObject params) {
            // Writes the token into the caller's params object itself before wrapping it as
            // {urlPath, params}.
            params.addProperty("access_token", access);
            JsonObject request = new JsonObject();
            request.addProperty("urlPath", path);
            request.add("params", params);
            return call("sendRequest", request);
        }

        public void closeWith(String data) {
            send("closePage", data, null);
            // A closePage the app accepts must leave the activity finishing.
            assertTrue(activity.isFinishing());
        }

        /** Sends one message; with a reply consumer, waits for the app's reply. */
        public void send(String handler, String data, Consumer<String> reply) {
            // A callback id is made only when a reply is wanted; without one the app is not asked
            // to answer.
            String id = reply == null ? null : "cb_" + (++ids);
            JsonObject message = new JsonObject();
            message.addProperty("handlerName", handler);
            message.addProperty("data", data);
            if (id != null) {
                message.addProperty("callbackId", id);
            }
            JsonArray queue = new JsonArray();
            queue.add(message);
            // URLEncoder writes spaces as "+". Replacing each with "%20" gives plain
            // percent-encoding, which decodes back to a space.
            String url = BridgeUtil.YY_FETCH_QUEUE + URLEncoder.encode(queue.toString(), StandardCharsets.UTF_8).replace("+", "%20");
            // The queue URL is handed straight to the web view client, the way a page's script
            // navigation would reach it.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
            if (id == null) {
                Host.waitFor(() -> true);
                return;
            }
            // The bridge's reply is a JavaScript call loaded into the web view. It is recognised
            // by its response id, for example "responseId":"cb_2" for the second call.
            String mark = "\"responseId\":\"" + id + "\"";
            Host.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(mark));
            String js = shadowOf(web).getLastLoadedUrl();
            // Takes the quoted argument between the first "('" and the last "');" and undoes its
            // escapes before parsing.
            String json = unescape(js.substring(js.indexOf("('") + 2, js.lastIndexOf("');")));
            // responseData is itself a JSON string, so it is passed on as text for the caller to
            // parse.
            reply.accept(JsonParser.parseString(json).getAsJsonObject().get("responseData").getAsString());
        }

        private static String unescape(String text) {
            StringBuilder out = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char next = text.charAt(++i);
                if (next == 'n') {
                    out.append('\n');
                } else if (next == 'r') {
                    out.append('\r');
                } else if (next == 'u') {
                    out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    out.append(next);
                }
            }
            return out.toString();
        }
    }
}
