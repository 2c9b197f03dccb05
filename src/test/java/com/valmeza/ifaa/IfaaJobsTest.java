package com.valmeza.ifaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV1Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.IFAAConst;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM3Util;

import com.eltano.app.tax.Host;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmeza.ifaa.activity.FingerPrintAuthActivity;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.zenletra.sdk.auth.AuthenticatorFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import standin.ifaaserver.IfaaServer;
import standin.sdkserver.SdkServer;

/**
 * IFAA fingerprint jobs of the SDK's H5 login page (DependWebViewV1Activity), the page's side played
 * through the JS bridge, against the IFAA and SDK server stand-ins; the sensor is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class IfaaJobsTest {
    /**
     * Used both by registerApp in setUp and by appToken's SM3 HMACs, so the token is signed with
     * the same keys the SDK was registered with.
     */
    private static final String ENCRYPT_KEY = "00112233445566778899aabbccddeeff";
    private static final String SIGN_KEY = "standin-sign-key";

    private IfaaServer ifaaServer;
    private SdkServer sdkServer;
    private Application app;
    private ShadowFingerprintManager sensor;
    private DependWebViewV1Activity page;
    private WebView webView;
    private WebViewClient client;
    /**
     * Counts bridge messages for this test; each send takes the next value, so the first
     * callbackId is "cb_1".
     */
    private int callbackIds;

    @Before
    public void setUp() throws Exception {
        ifaaServer = IfaaServer.start();
        // The URL goes into a static field, so every IFAA request the SDK makes during this test
        // reaches this instance; tearDown stops it again.
        IFAAConst.ALI_IFAA_SERVER_URL = ifaaServer.url();
        sdkServer = Host.sdkServer();
        CredibleAuthSDK.getInstance().registerApp(ENCRYPT_KEY, SIGN_KEY, "standin");

        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // the process-wide authenticator would keep the previous test's application
        AuthenticatorFactory.mFingerprintAuthenticatorCache = null;
        // The shadow behind the app's FingerprintManager; through it the tests set hardware
        // detection and the enrolled count, and decide whether each finger matches.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled finger by default; the enrolment test lowers this to zero.
        sensor.setDefaultFingerprints(1);

        H5LoginParam param = new H5LoginParam();
        param.appToken = appToken();
        // the app's login screen asks the SDK for its H5 login page
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        CredibleAuthSDK.getInstance().h5Login(login, param, result -> { });
        // h5Login starts the page through the login activity; Host.nextStarted takes that intent
        // and Host.launch builds the page from it.
        page = Host.<DependWebViewV1Activity>launch(Host.nextStarted()).get();
        webView = page.mWebView;
        // Kept so the tests can call the client's callbacks directly, in place of a WebView that
        // navigates.
        client = shadowOf(webView).getWebViewClient();
        // the page has loaded: the app sends it initPage, and the bridge answers it from now on
        client.onPageFinished(webView, webView.getUrl());
    }

    @After
    public void tearDown() {
        ifaaServer.stop();
        sdkServer.stop();
    }

    @Test
    public void pageLearnsWhetherTheDeviceTakesFingerprints() {
        // After setUp the last bridge call is the initPage the app sent; its data is a JSON
        // string, so the flag is checked as text.
        assertEquals("initPage", lastMessage().get("handlerName").getAsString());
        assertTrue(lastMessage().get("data").getAsString().contains("\"supportTouchID\":true"));

        sensor.setIsHardwareDetected(false);
        // Asked after detection is switched off, the answer shows supportTouchID follows the
        // sensor's current state.
        assertFalse(call("getInitPageParams", "{}").get("supportTouchID").getAsBoolean());
    }

    @Test
    public void quickLoginIsEnabledAfterAFingerprintAndThenLogsInWithTheStoredPassword() {
        String record = "{\"uid\":\"U1001\",\"password\":\"Kx123456\",\"realName\":\"王示例\"}";
        assertFalse(call("isQuickLoginEnable", "{\"uid\":\"U1001\"}").getAsJsonObject("data").get("enable").getAsBoolean());

        // Sent without waiting, because the answer only comes after the finger that touch lays
        // next.
        int id = send("enableQuickLogin", record);
        touch(true);
        assertTrue(reply(id).get("success").getAsBoolean());
        JsonObject state = call("isQuickLoginEnable", "{\"uid\":\"U1001\"}").getAsJsonObject("data");
        assertTrue(state.get("enable").getAsBoolean());
        assertEquals("王示例", state.get("realName").getAsString());

        // the page logs in with biometricsAuth: the password goes in only after the (now registered) finger
        id = send("sendRequest", "{\"urlPath\":\"api/v1.0/auth/h5/login\",\"params\":{\"user_type\":\"1\","
                + "\"account\":\"wangshili\"},\"biometricsAuth\":{\"required\":true,\"paramName\":\"password\"}}");
        touch(true);
        JsonObject login = reply(id);
        assertEquals(0, login.get("code").getAsInt());
        assertTrue(login.getAsJsonObject("data").has("access_token"));
    }

    @Test
    public void biometricsAuthWithoutEnrolledFingerOpensSystemEnrolment() {
        // No enrolled finger, so biometricsAuth should fail at once and send the user to the
        // system's enrolment screen.
        sensor.setDefaultFingerprints(0);
        JsonObject answer = call("biometricsAuth", "{}");
        assertFalse(answer.get("success").getAsBoolean());
        assertTrue(answer.get("msg").getAsString().startsWith("未录入指纹"));
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, Host.nextStarted().getAction());
    }

    @Test
    public void biometricsAuthFailsAfterThreeFingersThatDoNotMatch() throws Exception {
        int id = send("biometricsAuth", "{}");
        // First of three non-matching fingers; the reply is taken only after the third.
        touch(false);
        // the default fingerprint screen opened for the finger and tells of the miss
        Intent screen = shadowOf(page).getNextStartedActivity();
        assertEquals(FingerPrintAuthActivity.class.getName(), screen.getComponent().getClassName());
        FingerPrintAuthActivity ui = Host.<FingerPrintAuthActivity>launch(screen).get();
        // The status view is looked up by its resource name in the app's package.
        TextView status = ui.findViewById(ui.getResources().getIdentifier("ifaa_fp_status", "id", app.getPackageName()));
        assertEquals("指纹不匹配，请再试一次", status.getText().toString());
        touch(false);
        touch(false);
        JsonObject answer = reply(id);
        assertFalse(answer.get("success").getAsBoolean());
        assertEquals("认证失败", answer.get("msg").getAsString());
        assertEquals("指纹验证失败", status.getText().toString());
        // Moves the main looper one second ahead so the screen's delayed finish runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ui.isFinishing());
    }

    /** The rules under the jobs, as IFAAUtil calls sAuth: server refusal, and a registration the server dropped. */
    @Test
    public void serverRefusesDisabledUserAndADroppedRegistrationIsMadeAgain() {
        // The first call finds no registration on the server and registers; the second then
        // authenticates.
        assertEquals("注册成功", sAuth(true).getMsg());
        assertEquals("认证成功", sAuth(true).getMsg());

        ifaaServer.setUserDisabled("depend", true);
        // No finger is laid: the server's refusal for the disabled user ends the call with code
        // "9".
        IFAAResult refused = sAuth(false);
        assertEquals("9", refused.getCode());
        ifaaServer.setUserDisabled("depend", false);

        // dropped while the finger is awaited: the signed answer is refused (2018), so the client registers anew
        AtomicReference<AuthStatusCode> status = new AtomicReference<>();
        // Started directly so its status can be watched, letting the registration be dropped while
        // the finger is awaited.
        AtomicReference<IFAAResult> result = startSAuth(status);
        Host.waitFor(() -> status.get() == AuthStatusCode.STATUS_WAITING_FOR_INPUT);
        ifaaServer.dropRegistrations("depend");
        // Two fingers: one answers the authentication the server then refuses, the other the new
        // registration that follows.
        touch(true);
        touch(true);
        Host.waitFor(() -> result.get() != null);
        assertEquals("0", result.get().getCode());
        assertEquals("注册成功", result.get().getMsg());
        assertEquals("认证成功", sAuth(true).getMsg());
    }

    /**
     * Runs one sAuth and blocks until its callback result arrives; with finger false, nothing
     * touches the sensor, for calls that end without one.
     */
    private IFAAResult sAuth(boolean finger) {
        AtomicReference<IFAAResult> result = startSAuth(new AtomicReference<>());
        if (finger) {
            touch(true);
        }
        Host.waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Runs sAuth on its own thread so the test thread stays free to touch the sensor and poll. The
     * callbacks fill the AtomicReferences read from the test thread. Each call gets a transaction
     * ID from System.nanoTime, so calls are told apart.
     */
    private AtomicReference<IFAAResult> startSAuth(AtomicReference<AuthStatusCode> status) {
        AtomicReference<IFAAResult> result = new AtomicReference<>();
        IFAABaseInfo info = new IFAABaseInfo(app);
        info.setUserID("depend");
        info.setTransactionID("" + System.nanoTime());
        info.setTransactionPayload("depend");
        info.setAuthType(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        new Thread(() -> IFAAManager.sAuth(info, new IFAACallback() {
            @Override
            public void onResult(IFAAResult r) {
                result.set(r);
            }

            @Override
            public void onStatus(AuthStatusCode code) {
                status.set(code);
            }
        })).start();
        return result;
    }

    /** Waits for the sensor to listen, then lays a matching or a foreign finger on it. */
    private void touch(boolean match) {
        // The shadow throws IllegalStateException while no authentication is listening; returning
        // false keeps polling until one is.
        Host.waitFor(() -> {
            try {
                if (match) {
                    sensor.authenticationSucceeds();
                } else {
                    sensor.authenticationFails();
                }
                return true;
            } catch (IllegalStateException notListening) {
                return false;
            }
        });
    }

    // ---- the page's side of the JS bridge ----

    private JsonObject call(String handler, String data) {
        // Sends and waits for the answer; used for handlers that need no finger.
        return reply(send(handler, data));
    }

    private int send(String handler, String data) {
        int id = ++callbackIds;
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        message.addProperty("callbackId", "cb_" + id);
        JsonArray queue = new JsonArray();
        queue.add(message);
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), StandardCharsets.UTF_8));
        return id;
    }

    private JsonObject reply(int id) {
        // Polls until the last bridge call answers this message, e.g. responseId "cb_3" for id 3;
        // other URLs and replies to other ids keep it waiting.
        Host.waitFor(() -> "cb_".concat(String.valueOf(id)).equals(jsonOrEmpty("responseId")));
        // responseData is itself a JSON string, so it is parsed a second time.
        return JsonParser.parseString(lastMessage().get("responseData").getAsString()).getAsJsonObject();
    }

    private String jsonOrEmpty(String member) {
        String url = shadowOf(webView).getLastLoadedUrl();
        // Before any bridge message, or while the last URL is something else, "" is returned so
        // the wait goes on.
        if (url == null || !url.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative")) {
            return "";
        }
        JsonObject message = lastMessage();
        return message.has(member) ? message.get(member).getAsString() : "";
    }

    /** The message of the last javascript:WebViewJavascriptBridge._handleMessageFromNative('...'). */
    private JsonObject lastMessage() {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The JavaScript string literal between the first "('" and the last "')".
        String js = url.substring(url.indexOf("('") + 2, url.lastIndexOf("')"));
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < js.length(); i++) {
            char c = js.charAt(i);
            if (c == '\\') {
                c = js.charAt(++i);
                if (c == 'n') {
                    c = '\n';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 'u') {
                    // i is on the 'u': the four hex digits are i+1 to i+4, and i += 4 plus the
                    // loop's i++ moves past them.
                    c = (char) Integer.parseInt(js.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            json.append(c);
        }
        return JsonParser.parseString(json.toString()).getAsJsonObject();
    }

    /** The app token the app holds before it opens the SDK's pages (its client's keys, as registerApp's). */
    private String appToken() throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // secret is the HMAC-SM3 of ENCRYPT_KEY plus the timestamp under SIGN_KEY. The signature
        // covers clientId, timestamp, signtype and secret, in that order.
        String secret = SM3Util.sm3HashMac(ENCRYPT_KEY + time, SIGN_KEY);
        JsonObject body = new JsonObject();
        body.addProperty("clientId", "standin-client");
        body.addProperty("secret", secret);
        body.addProperty("signtype", "HMacSM3");
        body.addProperty("timestamp", time);
        body.addProperty("signature", SM3Util.sm3HashMac("standin-client" + time + "HMacSM3" + secret, SIGN_KEY));
        HttpURLConnection connection = (HttpURLConnection) new URL(sdkServer.url() + "api/v1.0/auth/oauth2/appToken").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The answer's token field is the app token set on H5LoginParam.
        return JsonParser.parseString(answer).getAsJsonObject().get("token").getAsString();
    }
}
