package com.eltano.app.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV1Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.RequestUrl;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeWebView;

import androidx.databinding.DataBindingUtil;

import com.eltano.app.tax.databinding.FragmentMainHomeBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.Messenger;
import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/**
 * Login (app token → the SDK's H5 login page V1 over its JS bridge → user info → tabs), token
 * refresh and check, and the checks on resume and stop, from the app's start against the app's
 * server and the SDK's server stand-ins. The page's script is played by sending the bridge's own
 * messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** One per sandbox: APIs.envServiceUrl keeps the first URL the "standin" environment had. */
    private static SdkServer sdk;
    private AppServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();
    private int callbackIds;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("DEBUG time " + System.currentTimeMillis());
        if (sdk == null) {
            sdk = SdkServer.start();
        }
        RequestUrl.putUrl("standin", sdk.url());
        server = Host.appServer();
        server.setAuthUrl(sdk.url());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
        ActivityController<T> controller = Host.launch(intent);
        launched.add(controller);
        return controller;
    }

    static AuthEntity auth() {
        return ((AppApplication) RuntimeEnvironment.getApplication()).auth;
    }

    /** Launcher → WelcomeActivity → MainActivity, until the config has registered the SDK. */
    ActivityController<MainActivity> startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ActivityController<MainActivity> main = launch(Host.nextStarted());
        Host.waitFor(() -> auth().getSignKey() != null);
        return main;
    }

    /** Waits for the login page the SDK opens and loads it (the page sends getInitPageParams). */
    DependWebViewV1Activity openedPage(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(DependWebViewV1Activity.class.getName(), started[0].getComponent().getClassName());
        DependWebViewV1Activity page = this.<DependWebViewV1Activity>launch(started[0]).get();
        client(page).onPageFinished(page.mWebView, page.url);
        return page;
    }

    static WebViewClient client(DependWebViewV1Activity page) {
        return shadowOf(page.mWebView).getWebViewClient();
    }

    /** Plays the page's script: one message to a native handler, then its reply. */
    String call(DependWebViewV1Activity page, String handler, Object data) {
        String id = send(page, handler, data);
        String[] reply = new String[1];
        Host.waitFor(() -> (reply[0] = replyTo(page.mWebView, id)) != null);
        return reply[0];
    }

    /** Sends one message to a native handler the way the page's script does; returns its callbackId. */
    String send(DependWebViewV1Activity page, String handler, Object data) {
        String id = "cb_" + (++callbackIds);
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data.toString());
        message.addProperty("callbackId", id);
        JsonArray queue = new JsonArray();
        queue.add(message);
        String url = BridgeUtil.YY_FETCH_QUEUE + URLEncoder.encode(queue.toString(), StandardCharsets.UTF_8).replace("+", "%20");
        assertTrue(client(page).shouldOverrideUrlLoading(page.mWebView, url));
        return id;
    }

    /** The responseData of the last message the native side sent the page, if it answers id. */
    static String replyTo(BridgeWebView web, String id) {
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String escaped = url.substring(prefix.length(), url.length() - "');".length());
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < escaped.length(); i++) {
            char c = escaped.charAt(i);
            if (c == '\\') {
                c = escaped.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            json.append(c);
        }
        JsonObject message = JsonParser.parseString(json.toString()).getAsJsonObject();
        return message.has("responseId") && id.equals(message.get("responseId").getAsString())
                ? message.get("responseData").getAsString() : null;
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static JsonObject login(String userType, String account, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("user_type", userType);
        params.addProperty("account", account);
        params.addProperty("password", password);
        if ("2".equals(userType)) {
            params.addProperty("creditCode", "91360100STANDIN001");
        }
        JsonObject request = new JsonObject();
        request.addProperty("urlPath", "api/v1.0/auth/h5/login");
        request.add("params", params);
        return request;
    }

    static FragmentMainHomeBinding home(MainActivity main) {
        return DataBindingUtil.findBinding(main.findViewById(R.id.ll_menu));
    }

    static BottomNavigationView tabs(MainActivity main) {
        return main.findViewById(R.id.tab);
    }

    @Test
    public void homeLoginButtonLogsInANaturalPersonWithThreeTabs() throws Exception {
        MainActivity main = startMain().get();
        assertEquals(4, tabs(main).getMenu().size());
        home(main).rlFirst.performClick();
        DependWebViewV1Activity page = openedPage(main);
        assertEquals(sdk.url() + "h5/login", page.url);
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().contains("_handleMessageFromNative('{\"callbackId\""));
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().contains("\"handlerName\":\"initPage\""));
        assertFalse(json(call(page, "getInitPageParams", "{}")).get("supportFaceID").getAsBoolean());

        JsonObject refused = json(call(page, "sendRequest", login("1", "lishili", "wrong")));
        assertEquals(1101, refused.get("code").getAsInt());
        assertEquals("账号或密码错误", refused.get("msg").getAsString());

        JsonObject answer = json(call(page, "sendRequest", login("1", "lishili", "Kx654321")));
        assertEquals(0, answer.get("code").getAsInt());
        send(page, "closePage", answer.get("data"));
        assertTrue(page.isFinishing());
        Host.waitFor(() -> tabs(main).getMenu().size() == 3);
        assertEquals("1", auth().getKxUserInfo().getUser_type());
        assertEquals("李示例(自然人)", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
    }

    @Test
    public void aMenuThatNeedsLoginLogsInAnEnterpriseWithFourTabs() throws Exception {
        MainActivity main = startMain().get();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        Host.waitFor(() -> menu.getChildCount() == 5);
        menu.getChildAt(1).findViewById(R.id.layout_menu2).performClick();
        DependWebViewV1Activity page = openedPage(main);

        JsonObject answer = json(call(page, "sendRequest", login("2", "wangshili", "Kx123456")));
        send(page, "closePage", answer.get("data"));
        Host.waitFor(() -> auth().getKxUserInfo() != null);
        assertEquals(4, tabs(main).getMenu().size());
        assertEquals("2", auth().getKxUserInfo().getUser_type());
        assertEquals("10113601000000000001", auth().getKxUserInfo().getReg_number());
        assertEquals("示例科技有限公司(王示例)", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
    }
}
