/*
 * Drives the app under Robolectric from its launcher through login, session upkeep and SDK calls.
 * setUp starts both servers fresh for each test and tearDown stops the app server. Login runs in
 * steps: startMain waits until the config has registered the SDK keys, a click opens
 * DependWebViewV1Activity, and openedPage launches that page and fires onPageFinished. send, call
 * and replyTo then act as the page's script: they feed bridge queue URLs into the WebViewClient
 * and read back the javascript: URL the native side loads. loggedIn chains these steps so later
 * tests begin with a session, and all steps share the application's AuthEntity, reached through
 * auth().
 */
package com.eltano.app.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV1Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dao.BioAuthInfoDao;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.BioAuthInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppChangeNaturalParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.DeviceParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RegisterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.DeviceInfoEncResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeWebView;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.HttpUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM4Util;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.DeviceUtils;
import com.eltano.app.tax.databinding.FragmentMainHomeBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.ui.activity.AboutActivity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.fragment.MineFragment;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/**
 * Login (app token → the SDK's H5 login page V1 over its JS bridge → user info → tabs), token
 * refresh and check, and the checks on resume and stop, from the app's start against the app's
 * server and the SDK's server stand-ins. The page's script is played by sending the bridge's own
 * messages. AppUtils.exitApp is shadowed for the whole class, which also gives it a sandbox of its own:
 * APIs.envServiceUrl keeps the first address the "standin" environment has in a sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppUtils.class)
public class LoginJobsTest {
    /** One for the sandbox, as APIs.envServiceUrl is fixed at its first use. */
    private static SdkServer sdk;
    /**
     * Replaced in each setUp and stopped in tearDown; a test can edit the data it serves.
     */
    private AppServer server;
    /**
     * Counter behind the cb_N ids that send hands out. JUnit builds a new instance for each test,
     * so ids only need to be unique within one test, which is what replyTo relies on to match a
     * reply to its message.
     */
    private int callbackIds;

    @Before
    public void setUp() {
        // The SDK server is started first so that setAuthUrl below has its address to give the app
        // server.
        sdk = Host.sdkServer();
        server = Host.appServer();
        server.setAuthUrl(sdk.url());
    }

    @After
    public void tearDown() {
        // Closing here as well as in the next Host.appServer call means no activity from this test
        // outlives its servers.
        Host.closeActivities();
        server.stop();
    }

    <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
        // T is inferred from the caller; sites that call get() right away name it, as in
        // this.<DependWebViewV1Activity>launch.
        ActivityController<T> controller = Host.launch(intent);
        return controller;
    }

    static AuthEntity auth() {
        // Tests poll its fields through Host.waitFor instead of reading them once, since they
        // change only after server replies reach the main looper.
        return ((AppApplication) RuntimeEnvironment.getApplication()).auth;
    }

    /** Launcher → WelcomeActivity → MainActivity, until the config has registered the SDK. */
    ActivityController<MainActivity> startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher runs, so the shadow application reports both storage
        // permissions as held when the app checks them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Host.launch loads the class named by the intent the launcher started; that class has to
        // be MainActivity for the controller's type to hold.
        ActivityController<MainActivity> main = launch(Host.nextStarted());
        // Host.waitFor gives up after 20 seconds, so a config that never arrives fails here with
        // "timed out".
        Host.waitFor(() -> auth().getSignKey() != null);
        return main;
    }

    /** Waits for the login page the SDK opens and finishes loading it (the bridge then sends initPage). */
    DependWebViewV1Activity openedPage(Activity from) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents without a component
        // are passed over until an explicit one appears.
        Host.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(DependWebViewV1Activity.class.getName(), started[0].getComponent().getClassName());
        DependWebViewV1Activity page = this.<DependWebViewV1Activity>launch(started[0]).get();
        // The WebView loads nothing under Robolectric, so onPageFinished is called by hand; this
        // is what makes the bridge send initPage.
        client(page).onPageFinished(page.mWebView, page.url);
        return page;
    }

    static WebViewClient client(DependWebViewV1Activity page) {
        return shadowOf(page.mWebView).getWebViewClient();
    }

    /** Plays the page's script: one message to a native handler, then its reply. */
    String call(DependWebViewV1Activity page, String handler, Object data) {
        // Only the last loaded URL is checked, so call waits for each reply before its caller
        // sends another message.
        String id = send(page, handler, data);
        String[] reply = new String[1];
        Host.waitFor(() -> (reply[0] = replyTo(page.mWebView, id)) != null);
        return reply[0];
    }

    /** Sends one message to a native handler the way the page's script does; returns its callbackId. */
    String send(DependWebViewV1Activity page, String handler, Object data) {
        // The pre-increment makes the first message of a test cb_1.
        String id = "cb_" + (++callbackIds);
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        // data always travels as a string holding JSON text: a JsonObject, a JsonElement or a
        // literal such as "{}" each yield that text from toString.
        message.addProperty("data", data.toString());
        message.addProperty("callbackId", id);
        JsonArray queue = new JsonArray();
        queue.add(message);
        // URLEncoder turns a space into '+', so "a b" becomes "a+b" and then "a%20b", which
        // decodes back to a space; a literal '+' was already encoded as %2B.
        String url = BridgeUtil.YY_FETCH_QUEUE + URLEncoder.encode(queue.toString(), StandardCharsets.UTF_8).replace("+", "%20");
        // The client has to claim the URL as a bridge message; if it lets the URL through as an
        // ordinary page load, the test fails here at once.
        assertTrue(client(page).shouldOverrideUrlLoading(page.mWebView, url));
        return id;
    }

    /** The responseData of the last message the native side sent the page, if it answers id. */
    static String replyTo(BridgeWebView web, String id) {
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        if (url == null || !url.startsWith(prefix)) {
            // Null tells waitFor that no reply has come yet.
            return null;
        }
        // Cuts off the prefix and the closing "');", leaving the escaped JSON argument.
        String escaped = url.substring(prefix.length(), url.length() - "');".length());
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < escaped.length(); i++) {
            char c = escaped.charAt(i);
            // Undoes the bridge's escaping: a backslash keeps the next character as it is, except
            // that n and r become a newline and a carriage return, so \" gives " and \n gives a
            // newline.
            if (c == '\\') {
                c = escaped.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            json.append(c);
        }
        JsonObject message = JsonParser.parseString(json.toString()).getAsJsonObject();
        // Calls from native carry no responseId and give null, as do replies to other ids.
        return message.has("responseId") && id.equals(message.get("responseId").getAsString())
                ? message.get("responseData").getAsString() : null;
    }

    static JsonObject json(String text) {
        // Throws for text that is not a JSON object, failing the test rather than returning null.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static JsonObject login(String userType, String account, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("user_type", userType);
        params.addProperty("account", account);
        params.addProperty("password", password);
        // Enterprise logins, user_type "2", add a credit code; natural-person logins ("1") leave
        // it out.
        if ("2".equals(userType)) {
            params.addProperty("creditCode", "91360100STANDIN001");
        }
        JsonObject request = new JsonObject();
        request.addProperty("urlPath", "api/v1.0/auth/h5/login");
        request.add("params", params);
        return request;
    }

    /** From the app's start, logs in through the home tab's login button and the login page. */
    ActivityController<MainActivity> loggedIn(String userType, String account, String password) throws Exception {
        ActivityController<MainActivity> controller = startMain();
        home(controller.get()).rlFirst.performClick();
        DependWebViewV1Activity page = openedPage(controller.get());
        // The login reply's data goes straight to closePage, as the script would do on success;
        // send does not wait, because closing finishes the page.
        send(page, "closePage", json(call(page, "sendRequest", login(userType, account, password))).get("data"));
        // The user info is set only after closePage returns, so it is polled for, and its presence
        // is this helper's mark of a finished login.
        Host.waitFor(() -> auth().getKxUserInfo() != null);
        return controller;
    }

    /** Whether the activity shows its loading popup. */
    static boolean loading(Activity activity) {
        // Only the decor view's direct children are searched, which is where the popup has to sit
        // to be found.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof LoadingPopupView) {
                return true;
            }
        }
        return false;
    }

    /** Whether a toast with this text was shown (utilcode's toasts carry their text in their view). */
    static boolean toasted(String text) {
        // ShadowToast matches toasts that were given text; toasts built around a custom view fall
        // through to the search of their view tree below.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && hasText(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares characters exactly, so a longer text that merely contains the
            // wanted one does not match.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and stops at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static FragmentMainHomeBinding home(MainActivity main) {
        // ll_menu can be any view in the home layout; findBinding goes up to the binding of that
        // layout's root.
        return DataBindingUtil.findBinding(main.findViewById(R.id.ll_menu));
    }

    static BottomNavigationView tabs(MainActivity main) {
        return main.findViewById(R.id.tab);
    }

    @Test
    public void homeLoginButtonLogsInANaturalPersonWithThreeTabs() throws Exception {
        MainActivity main = startMain().get();
        // Four tabs are shown before login; the natural-person login below brings this down to
        // three.
        assertEquals(4, tabs(main).getMenu().size());
        home(main).rlFirst.performClick();
        DependWebViewV1Activity page = openedPage(main);
        assertEquals(sdk.url() + "h5/login", page.url);
        // After onPageFinished, the native side's latest load is initPage, which carries a
        // callbackId for the page to answer.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().contains("_handleMessageFromNative('{\"callbackId\""));
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().contains("\"handlerName\":\"initPage\""));
        assertFalse(json(call(page, "getInitPageParams", "{}")).get("supportFaceID").getAsBoolean());

        // A wrong password comes back in an ordinary sendRequest reply, with code 1101 and a
        // message.
        JsonObject refused = json(call(page, "sendRequest", login("1", "lishili", "wrong")));
        assertEquals(1101, refused.get("code").getAsInt());
        assertEquals("账号或密码错误", refused.get("msg").getAsString());

        JsonObject answer = json(call(page, "sendRequest", login("1", "lishili", "Kx654321")));
        assertEquals(0, answer.get("code").getAsInt());
        send(page, "closePage", answer.get("data"));
        // closePage finishes the page inside send itself, before any looper run.
        assertTrue(page.isFinishing());
        // The tabs change only after the looper has processed the login result, so the count is
        // polled.
        Host.waitFor(() -> tabs(main).getMenu().size() == 3);
        assertEquals("1", auth().getKxUserInfo().getUser_type());
        assertEquals("李示例(自然人)", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
    }

    @Test
    public void aMenuThatNeedsLoginLogsInAnEnterpriseWithFourTabs() throws Exception {
        MainActivity main = startMain().get();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        // The menu fills in after start, five entries in all; clicking earlier would find no
        // second child.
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

    @Test
    public void homeLogoutEndsTheSessionAndTheButtonAsksForLoginAgain() throws Exception {
        MainActivity main = loggedIn("1", "lishili", "Kx654321").get();
        // While logged in, the button is the logout action: the first click logs out and the
        // second opens the login page.
        assertEquals("退出", home(main).tvLogin.getText().toString());
        home(main).tvLogin.performClick();
        assertTrue(toasted("已退出账号"));
        assertFalse(auth().isLogin());
        // Logout leaves the refresh token as an empty string, not null.
        assertEquals("", auth().getRefreshToken());
        assertEquals("未登录", home(main).tvUserName.getText().toString());
        home(main).tvLogin.performClick();
        assertEquals(sdk.url() + "h5/login", openedPage(main).url);
    }

    @Test
    public void aRefusedAppTokenOpensNoLoginPage() throws Exception {
        MainActivity main = startMain().get();
        // Without this, the check after the click could still see the popup left over from
        // start-up.
        Host.waitFor(() -> !loading(main));
        // The app server's client keys no longer match the authentication server's.
        server.data().getAsJsonArray("config").get(5).getAsJsonObject().getAsJsonObject("paramValue")
                .addProperty("sign", "another-sign-key");
        home(main).rlFirst.performClick();
        // The popup is up while the app token is requested and goes away once the refusal arrives.
        assertTrue(loading(main));
        Host.waitFor(() -> !loading(main));
        // Drains every started intent; one naming a component would be a new screen, so only
        // implicit ones may appear.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertNull(auth().getAppToken());
    }

    @Test
    public void loginPageKeepsLoginRecordsAndReminders() throws Exception {
        MainActivity main = startMain().get();
        home(main).rlFirst.performClick();
        DependWebViewV1Activity page = openedPage(main);

        JsonObject wang = new JsonObject();
        wang.addProperty("account", "wangshili");
        wang.addProperty("userName", "王示例");
        JsonObject li = new JsonObject();
        li.addProperty("account", "lishili");
        li.addProperty("userName", "李示例");
        assertTrue(json(call(page, "saveIndividualToDB", li)).get("success").getAsBoolean());
        // The sleeps give each save a different time, so the second save of lishili comes first in
        // the newest-first list.
        Thread.sleep(5);
        assertTrue(json(call(page, "saveIndividualToDB", wang)).get("success").getAsBoolean());
        Thread.sleep(5);
        assertTrue(json(call(page, "saveIndividualToDB", li)).get("success").getAsBoolean());
        JsonArray people = json(call(page, "queryIndividualsFromDB", "{\"maxLimit\":10}")).getAsJsonArray("data");
        // Saving the same account twice keeps a single record, so three saves leave two.
        assertEquals(2, people.size());
        assertEquals("lishili", people.get(0).getAsJsonObject().get("account").getAsString());
        assertEquals(1, json(call(page, "queryIndividualsFromDB", "{\"maxLimit\":1}")).getAsJsonArray("data").size());
        JsonObject delete = new JsonObject();
        // recordId is copied as it was returned, whatever its JSON type.
        delete.add("recordId", people.get(0).getAsJsonObject().get("recordId"));
        assertTrue(json(call(page, "deleteIndividualFromDB", delete)).get("success").getAsBoolean());
        people = json(call(page, "queryIndividualsFromDB", "{\"maxLimit\":10}")).getAsJsonArray("data");
        assertEquals(1, people.size());
        assertEquals("wangshili", people.get(0).getAsJsonObject().get("account").getAsString());

        JsonObject company = new JsonObject();
        company.addProperty("creditCode", "91360100STANDIN001");
        company.addProperty("enterpriseName", "示例科技有限公司");
        company.addProperty("account", "wangshili");
        company.addProperty("relatedType", "01");
        assertTrue(json(call(page, "saveEnterpriseToDB", company)).get("success").getAsBoolean());
        JsonArray companies = json(call(page, "queryEnterprisesFromDB", "{\"maxLimit\":10}")).getAsJsonArray("data");
        assertEquals("示例科技有限公司", companies.get(0).getAsJsonObject().get("enterpriseName").getAsString());
        // Reuses the delete object; add replaces the earlier recordId with the company's.
        delete.add("recordId", companies.get(0).getAsJsonObject().get("recordId"));
        call(page, "deleteEnterpriseFromDB", delete);
        // Checks that exactly one record fewer is left, without assuming how many there were
        // before.
        assertEquals(companies.size() - 1, json(call(page, "queryEnterprisesFromDB", "{\"maxLimit\":10}")).getAsJsonArray("data").size());

        // An unknown uid gives a reply with no data member at all.
        assertFalse(json(call(page, "querySkipRemind", "{\"uid\":\"U1002\"}")).has("data"));
        assertTrue(json(call(page, "setSkipRemind", "{\"uid\":\"U1002\",\"skipRemind\":true}")).get("success").getAsBoolean());
        assertTrue(json(call(page, "querySkipRemind", "{\"uid\":\"U1002\"}")).getAsJsonObject("data").get("skipRemind").getAsBoolean());
        // Without a uid the setting is refused.
        assertFalse(json(call(page, "setSkipRemind", "{\"skipRemind\":true}")).get("success").getAsBoolean());
    }

    @Test
    public void mineSettingsOpenTheSettingPageForTheSessionAndTurnQuickLoginOff() throws Exception {
        MainActivity main = loggedIn("1", "lishili", "Kx654321").get();
        String appToken = auth().getAppToken();
        tabs(main).setSelectedItemId(R.id.mineFragment);
        // mine gives null until the fragment is the shown destination and resumed.
        Host.waitFor(() -> mine(main) != null);
        // Runs the view model's command directly; with a session in place it opens the settings
        // page rather than the login page.
        new ViewModelProvider(mine(main)).get(MineFragmentViewModel.class).loginRequiredCommand.execute();
        DependWebViewV1Activity page = openedPage(main);
        assertEquals(sdk.url() + "h5/setting", page.url);
        assertEquals(DependWebViewV1Activity.TYPE_SET, page.type);
        // The settings page gets the app's current access token among its init parameters.
        String accessToken = json(call(page, "getInitPageParams", "{}")).get("access_token").getAsString();
        assertEquals(auth().getAccessToken(), accessToken);
        JsonObject identities = new JsonObject();
        identities.addProperty("urlPath", "api/v1.0/auth/h5/identities");
        identities.add("params", new JsonObject());
        identities.getAsJsonObject("params").addProperty("access_token", accessToken);
        // The natural person and the enterprise it is the agent of.
        assertEquals(2, json(call(page, "sendRequest", identities)).getAsJsonObject("data").getAsJsonArray("list").size());
        // The app token is replaced at some point after the page opens; the test waits for that
        // before going on.
        Host.waitFor(() -> !appToken.equals(auth().getAppToken()));

        // Quick login was turned on earlier (enableQuickLogin asks for the fingerprint).
        BioAuthInfo info = new BioAuthInfo();
        info.uid = "U1002";
        info.password = "Kx654321";
        info.realName = "李示例";
        // The record is written straight through the DAO instead of through enableQuickLogin.
        assertTrue(BioAuthInfoDao.save(info));
        JsonObject enabled = json(call(page, "isQuickLoginEnable", "{\"uid\":\"U1002\"}")).getAsJsonObject("data");
        assertTrue(enabled.get("enable").getAsBoolean());
        assertEquals("李示例", enabled.get("realName").getAsString());
        // disableQuickLogin takes no uid, yet the check for U1002 after it reads false.
        assertTrue(json(call(page, "disableQuickLogin", "{}")).get("success").getAsBoolean());
        assertFalse(json(call(page, "isQuickLoginEnable", "{\"uid\":\"U1002\"}")).getAsJsonObject("data").get("enable").getAsBoolean());
    }

    static Fragment mine(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The isResumed check keeps a fragment that is still mid-transition away from
        // ViewModelProvider.
        return shown instanceof MineFragment && shown.isResumed() ? shown : null;
    }

    @Test
    public void anExpiredSessionIsRefreshedOnResume() throws Exception {
        ActivityController<MainActivity> main = loggedIn("1", "lishili", "Kx654321");
        String accessToken = auth().getAccessToken();
        // Half an hour later: the access token has run out on both sides, the refresh token has not.
        sdk.passTime(1801);
        // The app keeps its own expiry, so setting it a millisecond in the past makes the app side
        // agree.
        auth().setExpireTime(System.currentTimeMillis() - 1);
        // A pause and resume runs the on-resume check, which notices the expiry and refreshes.
        main.pause().resume();
        Host.waitFor(() -> !accessToken.equals(auth().getAccessToken()));
        // 1,700,000 ms is about 28 minutes, so the new expiry has to lie nearly a full half hour
        // ahead.
        assertTrue(auth().getExpireTime() > System.currentTimeMillis() + 1_700_000L);
        assertTrue(auth().isLogin());
        assertEquals(3, tabs(main.get()).getMenu().size());
    }

    @Test
    public void aFailedRefreshLogsOutToFourTabs() throws Exception {
        ActivityController<MainActivity> main = loggedIn("1", "lishili", "Kx654321");
        assertEquals(3, tabs(main.get()).getMenu().size());
        // A day later even the refresh token has run out.
        sdk.passTime(86401);
        auth().setExpireTime(System.currentTimeMillis() - 1);
        main.pause().resume();
        // Four tabs is the logged-out layout, so this waits for the logout that the failed refresh
        // causes.
        Host.waitFor(() -> tabs(main.get()).getMenu().size() == 4);
        assertEquals("未登录", ((TextView) main.get().findViewById(R.id.tv_userName)).getText().toString());
    }

    @Test
    public void anAppCompatScreenLogsInAndChecksItsToken() throws Exception {
        startMain();
        // Launched directly, with no click, on top of MainActivity, which startMain left with the
        // SDK registered.
        AboutActivity about = this.<AboutActivity>launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).get();
        about.login();
        DependWebViewV1Activity page = openedPage(about);
        // user_type "2" with the natural person's account is what yields relatedType "04" below.
        send(page, "closePage", json(call(page, "sendRequest", login("2", "lishili", "Kx654321"))).get("data"));
        Host.waitFor(() -> auth().getKxUserInfo() != null);
        assertEquals("04", auth().getKxUserInfo().getRelatedType());
        assertTrue(auth().getExpireTime() > System.currentTimeMillis() + 1_700_000L);

        // checkToken's answer follows the SDK server's clock: 1801 seconds on, the same token
        // fails.
        assertTrue(about.checkToken());
        sdk.passTime(1801);
        assertFalse(about.checkToken());
    }

    @Test
    public void leavingForAnotherAppShowsTheBackgroundToast() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // The home key on a current Android: the process list holds only this app, in the background.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(
                main.get().getPackageName(), 1, new String[]{main.get().getPackageName()});
        // IMPORTANCE_CACHED marks the app as not in the foreground.
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the whole list the ActivityManager shadow reports.
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(own));
        // userLeaving marks this as a leave the user chose, as the home key does.
        main.userLeaving().pause().stop();
        Thread.sleep(500);
        // The sleep, followed by one looper run, gives any delayed check the chance to post a
        // toast before the assertion.
        Host.waitFor(() -> true);
        assertFalse(toasted("已切换至后台运行"));
        main.restart().resume();

        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.example.other", 2, new String[]{"com.example.other"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Now another app is in the foreground and this one is not listed.
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(other));
        main.pause().stop();
        Host.waitFor(() -> toasted("已切换至后台运行"));
    }

    @Test
    public void sdkRequestBodiesKeepReservedCharactersAndANullObjectSendsEmptyJson() throws Exception {
        startMain();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("q", "a&b=c+d%");
        params.put("n", 1);
        // Each reserved character is percent-encoded: & as %26, = as %3D, + as %2B and % as %25.
        // Entries keep the map's insertion order, which the LinkedHashMap ensures.
        assertEquals("q=a%26b%3Dc%2Bd%25&n=1", HttpUtil.generateParamString(params));
        assertNotNull(HttpUtil.newBuilder("x", (Object) null).build().postJson());
    }

    @Test
    public void sdkCallsWithoutAScreenAnswerAtOnce() throws Exception {
        MainActivity main = loggedIn("2", "wangshili", "Kx123456").get();
        CredibleAuthSDK api = CredibleAuthSDK.getInstance();
        List<DependResult<?>> answers = new ArrayList<>();
        // These calls answer before returning, so answers can be read by index without waiting.
        api.register(main, new RegisterParam(), answers::add);
        api.naturalLogin(main, new NaturalLoginParam(), answers::add);
        api.deviceInfoEnc(main, new DeviceParam(), answers::add);
        api.h5Login(null, new H5LoginParam(), answers::add);
        assertEquals(DependMessage.SERVICE_STOP.getCode(), answers.get(0).code);
        assertEquals(DependMessage.SERVICE_STOP.getCode(), answers.get(1).code);
        assertEquals(0, answers.get(2).code);
        String deviceInfo = ((DeviceInfoEncResult) answers.get(2).data).deviceInfo;
        // deviceInfo is Base64 of SM4-ECB ciphertext under the app's encrypt key; decrypting it
        // gives JSON whose deviceModel is Build.MODEL.
        assertEquals(Build.MODEL, json(new String(SM4Util.decryptData_ECB(Base64.decode(deviceInfo, Base64.DEFAULT),
                auth().getEncryptKey()), StandardCharsets.UTF_8)).get("deviceModel").getAsString());
        // A null Activity gives PARAM_EXCEPTION.
        assertEquals(DependMessage.PARAM_EXCEPTION.getCode(), answers.get(3).code);

        // An environment with no server address is a registration mismatch.
        api.registerApp(auth().getEncryptKey(), auth().getSignKey(), "nowhere");
        // Registered to an environment with no address, h5Login answers with the mismatch straight
        // away; "standin" is registered again at once so later calls reach the server.
        api.h5Login(main, new H5LoginParam(), answers::add);
        api.registerApp(auth().getEncryptKey(), auth().getSignKey(), "standin");
        assertEquals(DependMessage.MISMATCH_REGISTER_INFO_EXCEPTION.getCode(), answers.get(4).code);
        assertTrue(answers.get(4).msg.contains("nowhere"));

        // The enterprise session changes to the natural person's; the old one ends.
        AppChangeNaturalParam change = new AppChangeNaturalParam();
        change.appToken = auth().getAppToken();
        change.access_token = auth().getAccessToken();
        api.appChangeNaturalWithParam(main, change, answers::add);
        // This answer comes after a server round trip, so the list size is polled.
        Host.waitFor(() -> answers.size() == 6);
        assertEquals(0, answers.get(5).code);
        assertTrue(json((String) answers.get(5).data).getAsJsonObject("datagram").has("access_token"));
        // The same param now carries the ended access token, so it is answered with
        // ACCESS_TOKEN_INVALID.
        api.appChangeNaturalWithParam(main, change, answers::add);
        Host.waitFor(() -> answers.size() == 7);
        assertEquals(DependMessage.ACCESS_TOKEN_INVALID.getCode(), answers.get(6).code);
    }

    /** A rooted phone (not an emulator). */
    @Implements(DeviceUtils.class)
    public static class RootedDevice {
        /**
         * With both methods shadowed, the app sees a device that is not an emulator and is rooted.
         */
        @Implementation
        protected static boolean isEmulator() {
            return false;
        }

        @Implementation
        protected static boolean isDeviceRooted() {
            return true;
        }
    }

    @Test
    @Config(shadows = RootedDevice.class)
    public void aRootedDeviceIsToldAndExitsOnResume() throws Exception {
        // exits is a static field of ShadowAppUtils and survives between tests, so it is reset to
        // zero first.
        ShadowAppUtils.exits = 0;
        startMain();
        // startMain alone is enough: starting the app shows the toast and calls exitApp exactly
        // once.
        assertTrue(toasted("应用禁止在非安全设备运行"));
        assertEquals(1, ShadowAppUtils.exits);
    }
}
