/*
 * Drives the app from its launcher against a local app server whose data each test may edit before
 * start. The tests check what start-up stores in MMKV and on the application's auth object. They
 * also check how the home, consult and mine tabs and the screens they open behave. startMain
 * launches welcome and then the main screen, and Host.nextStarted hands each test the intents its
 * clicks start. Clicks that need a login are counted through a LOGIN_MESSAGE registration. logIn
 * fakes a session from a server user entry. find, webViewIn and loadingShown search view trees
 * depth-first.
 */
package com.eltano.app.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.Setting;

import com.eltano.app.tax.databinding.FragmentMainHomeBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.eltano.app.tax.ui.activity.InvoiceScannerActivity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.activity.MoreMenuActivity;
import com.eltano.app.tax.ui.activity.SearchActivity;
import com.eltano.app.tax.ui.activity.WelcomeActivity;
import com.eltano.app.tax.ui.viewmodel.MainViewModel;
import com.eltano.app.tax.utils.DESUtilExt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.http.cookie.CookieJarImpl;
import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.server.AppServer;

/**
 * The app server's jobs from the app's start: version list, app update, menu, licence and config
 * (MainViewModel.requestUpdate); the home tab built from the menu and the screens it opens (H5 page,
 * more-menu, search), the help bubble, the consult tab and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private AppServer server;
    /**
     * Counts LOGIN_MESSAGE broadcasts. Tests expect exactly one after tapping an entry that needs
     * a login while logged out.
     */
    private int loginMessages;

    @Before
    public void setUp() {
        server = Host.appServer();
        // Registered with this test as owner so tearDown's unregister(this) drops it and later
        // tests start counting from zero.
        Messenger.getDefault().register(this, "LOGIN_MESSAGE", () -> loginMessages++);
    }

    @After
    public void tearDown() {
        // Unregistering first, then closing activities, then stopping the server keeps open
        // screens from reaching a stopped server while the test is still listening.
        Messenger.getDefault().unregister(this);
        Host.closeActivities();
        server.stop();
    }

    <T extends Activity> T launch(Intent intent) throws Exception {
        // The type parameter lets callers assign the activity without a cast. A mismatched type
        // fails with ClassCastException at the caller's assignment.
        ActivityController<T> controller = Host.launch(intent);
        return controller.get();
    }

    /** Launcher → WelcomeActivity → MainActivity, as AppStartTest does. */
    MainActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the welcome screen goes straight on to the main screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The intent the welcome screen started is taken and launched as the main screen.
        MainActivity main = launch(Host.nextStarted());
        // Remaining started intents are drained, so later Host.nextStarted calls see only what the
        // test itself triggers.
        while (Host.nextStarted() != null) {
            // the permission request
        }
        return main;
    }

    static MMKV mmkv() {
        // The default MMKV instance holds what start-up stores: versions, menu, keys, domain and
        // search history.
        return MMKV.defaultMMKV();
    }

    static AuthEntity auth() {
        // The auth object lives on the application; login state and start-up config are read and
        // written there.
        return ((AppApplication) RuntimeEnvironment.getApplication()).auth;
    }

    @Test
    public void startupStoresMenuAndConfigAndMovesToTheConfiguredDomain() throws Exception {
        // The config moves the app to a second server; the view model's next call must go there.
        AppServer moved = AppServer.start();
        try {
            // Config entry 2 carries the domain, asserted below to be stored as "domain". Pointing
            // it at the second server, and bumping that server's version value, means only the
            // second server can raise the stored menu version to 2.
            server.data().getAsJsonArray("config").get(2).getAsJsonObject().addProperty("paramValue", moved.url());
            moved.data().getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("updateValue", "2");
            MainActivity main = startMain();
            // -1 is the default for a missing key; both versions read 1 once start-up has stored
            // the first server's config and menu.
            Host.waitFor(() -> mmkv().decodeInt("config", -1) == 1 && mmkv().decodeInt("menu", -1) == 1);

            assertTrue(mmkv().decodeString("menu_content").contains("\"menuCode\":\"HOME\""));
            assertEquals(server.sm4Key(), mmkv().decodeString("sm4"));
            assertEquals("standin8", mmkv().decodeString("des"));
            assertEquals(moved.url(), mmkv().decodeString("domain"));
            assertEquals(server.url() + "/h5/sso", mmkv().decodeString("h5"));
            assertEquals("standin-app", mmkv().decodeString("appid"));
            assertEquals("00112233445566778899aabbccddeeff", auth().getEncryptKey());
            assertEquals("standin-client", auth().getClientId());
            assertEquals("standin", Setting.getEnvironment());

            // Calling requestUpdate again proves the stored domain is used: the wait below
            // succeeds only if the menu came from the moved server.
            new ViewModelProvider(main).get(MainViewModel.class).requestUpdate();
            Host.waitFor(() -> mmkv().decodeInt("menu", -1) == 2);
        } finally {
            moved.stop();
        }
    }

    @Test
    public void licenceConfirmStoresItsVersion() throws Exception {
        MainActivity main = startMain();
        // The licence dialog appears asynchronously; btn_confirm exists only while it is shown.
        Host.waitFor(() -> main.findViewById(R.id.btn_confirm) != null);
        TextView content = main.findViewById(R.id.framelayout_content);
        assertTrue(content.getText().toString().contains("使用本应用前"));
        assertEquals(-1, mmkv().decodeInt("licence", -1));

        main.findViewById(R.id.btn_confirm).performClick();
        // Confirming stores licence version 1 and removes the dialog, so the button can no longer
        // be found.
        assertEquals(1, mmkv().decodeInt("licence", -1));
        assertNull(main.findViewById(R.id.btn_confirm));
    }

    @Test
    @Config(shadows = ShadowAppUtils.class)
    public void licenceCancelExitsWithoutStoring() throws Exception {
        // The counter is static, so it is reset to count only this test's exits.
        ShadowAppUtils.exits = 0;
        MainActivity main = startMain();
        Host.waitFor(() -> main.findViewById(R.id.btn_cancle) != null);
        main.findViewById(R.id.btn_cancle).performClick();
        assertEquals(1, ShadowAppUtils.exits);
        // Cancel exits the app and leaves the licence key unset, so the dialog would show again
        // next start.
        assertEquals(-1, mmkv().decodeInt("licence", -1));
    }

    @Test
    public void licenceLinkOpensTheNoticeItNames() throws Exception {
        MainActivity main = startMain();
        Host.waitFor(() -> main.findViewById(R.id.framelayout_content) != null);
        TextView content = main.findViewById(R.id.framelayout_content);
        Spanned text = (Spanned) content.getText();
        // links[0] is the first clickable span in the licence text; its intent carries code 02,
        // which the notice page uses to fetch its content.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(content);

        Intent page = Host.nextStarted();
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("02", page.getStringExtra("code"));
        H5WebviewActivity notice = launch(page);
        // The WebView is added under framelaout only once the notice arrives, so the test waits
        // for it.
        Host.waitFor(() -> webViewIn(notice.findViewById(R.id.framelaout)) != null);
        WebView web = webViewIn(notice.findViewById(R.id.framelaout));
        // The notice is loaded as HTML data with a base URL, not by URL, so the text is checked in
        // the shadow's last data load.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本应用仅为办理税务事项收集必要的信息"));
    }

    @Test
    public void newerVersionDownloadsTheForcedUpdate() throws Exception {
        // verNo 15 is above the app's build 14 shown on the about screen, and updateStatus 1 makes
        // the update forced. The dialog therefore cannot be cancelled, unlike the updateStatus 0
        // release in the about test.
        JsonObject release = JsonParser.parseString("{\"appType\":\"ANDROID\",\"verNo\":\"15\",\"appCode\":\"1.1.6\","
                + "\"verDesc\":\"新增功能\",\"updateStatus\":\"1\",\"file\":\"tax-1.1.6.apk\"}").getAsJsonObject();
        server.data().getAsJsonArray("releases").add(release);
        MainActivity main = startMain();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("发现新版本1.1.6", shadowOf(dialog).getTitle().toString());

        // Accepting downloads the file to appupdate.apk in the external cache dir. The toast marks
        // completion, and a non-empty file proves bytes were written.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "新版本下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(main.getExternalCacheDir(), "appupdate.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void refusedNoticeShowsNothing() throws Exception {
        // The server refuses code 09. The page waits until the loading popup goes away so the
        // checks come after the answer, then shows no WebView and not the generic content-error
        // toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebviewActivity.class).putExtra("code", "09");
        H5WebviewActivity page = launch(intent);
        Host.waitFor(() -> !loadingShown(page));
        assertNull(webViewIn(page.findViewById(R.id.framelaout)));
        assertNotEquals("获取内容异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMenuLeavesTheHomeTabEmpty() throws Exception {
        // An empty menus array still counts as menu version 1, stores "[]" as content and builds
        // no home rows.
        server.data().add("menus", new JsonArray());
        MainActivity main = startMain();
        Host.waitFor(() -> mmkv().decodeInt("menu", -1) == 1);
        assertEquals("[]", mmkv().decodeString("menu_content"));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ll_menu)).getChildCount());
    }

    /**
     * The XPopup loading view is attached inside the activity's decor view, so finding one there
     * means a request is still pending.
     */
    static boolean loadingShown(Activity activity) {
        return find(activity.getWindow().getDecorView(), LoadingPopupView.class) != null;
    }

    /**
     * The view itself is checked first, then children in index order, depth-first. The first match
     * wins, and null comes back when the subtree holds none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static WebView webViewIn(View view) {
        return find(view, WebView.class);
    }

    @Test
    public void homeTabShowsTheMenuGroupsAndOpensThem() throws Exception {
        MainActivity main = startMain();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        // Five rows come from the default menu; the test uses row 0 as banners, 1 as the four-slot
        // grid, 2 and 3 as titled groups and 4 as the hot list.
        Host.waitFor(() -> menu.getChildCount() == 5);
        View grid4 = menu.getChildAt(1);
        assertEquals("常用服务", ((TextView) grid4.findViewById(R.id.tv_line1)).getText().toString());
        // The more label carries the group's size, 5, matching the five cells MoreMenuActivity
        // lists in its own test.
        assertEquals("更多[5]", ((TextView) grid4.findViewById(R.id.tv_more1)).getText().toString());
        assertEquals("查询服务", ((TextView) menu.getChildAt(2).findViewById(R.id.tv_title_line4)).getText().toString());
        assertEquals(View.INVISIBLE, menu.getChildAt(3).findViewById(R.id.layout_menu2).getVisibility());

        // Slot 4 is an H5 entry, so its intent carries the page URL under the server's /h5 path
        // and the entry's service id BSDT.
        grid4.findViewById(R.id.layout_menu4).performClick();
        Intent page = Host.nextStarted();
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/h5/map", page.getStringExtra("url"));
        assertEquals("BSDT", page.getStringExtra("sid"));

        grid4.findViewById(R.id.layout_menu1).performClick();
        assertEquals(InvoiceScannerActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        grid4.findViewById(R.id.tv_more1).performClick();
        Intent more = Host.nextStarted();
        assertEquals(MoreMenuActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("常用服务", more.getStringExtra("title"));

        ViewPager2 banners = find(menu.getChildAt(0), ViewPager2.class);
        // Counts come from the server's data: three banners and two hot items.
        assertEquals(3, banners.getAdapter().getItemCount());
        ViewPager2 hot = find(menu.getChildAt(4), ViewPager2.class);
        assertEquals(2, hot.getAdapter().getItemCount());
        // Pager item views are created after layout, so the test waits before reading them.
        Host.waitFor(() -> banners.findViewById(R.id.banner_image) != null && hot.findViewById(R.id.tv_tong_title) != null);
        assertEquals("增值税申报", ((TextView) hot.findViewById(R.id.tv_tong_title)).getText().toString());
        ((View) banners.findViewById(R.id.banner_image).getParent()).performClick();
        assertEquals(server.url() + "/h5/guide", Host.nextStarted().getStringExtra("url"));

        // Slot 2 needs a login. While logged out, tapping it sends one LOGIN_MESSAGE and starts
        // nothing. The test then waits for the loading popup it leaves to close.
        grid4.findViewById(R.id.layout_menu2).performClick();
        assertEquals(1, loginMessages);
        assertNull(Host.nextStarted());
        Host.waitFor(() -> !loadingShown(main));
    }

    /** A logged-in session as the login job leaves it (login itself is another job's). */
    void logIn(int user) {
        // Each users entry supplies an access_token and an info object shaped like KxUserInfo.
        JsonObject entry = server.data().getAsJsonArray("users").get(user).getAsJsonObject();
        auth().setAccessToken(entry.get("access_token").getAsString());
        // Expiry is set one hour (3,600,000 ms) ahead so the session counts as valid.
        auth().setExpireTime(System.currentTimeMillis() + 3_600_000L);
        auth().setKxUserInfo(new Gson().fromJson(entry.get("info"), KxUserInfo.class));
        // The userInfo broadcast makes open screens react: home shows the user name, and the
        // more-menu screen finishes.
        Messenger.getDefault().sendNoMsg("userInfo");
    }

    @Test
    public void loggedInEnterpriseSeesItsMenusAndSingleSignOn() throws Exception {
        MainActivity main = startMain();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        Host.waitFor(() -> menu.getChildCount() == 5);
        logIn(0);
        assertEquals("示例科技有限公司(王示例)", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
        View grid4 = menu.getChildAt(1);
        // Logged in as this enterprise user, the more label is GONE and the grid's second slot
        // gets a different title.
        assertEquals(View.GONE, grid4.findViewById(R.id.tv_more1).getVisibility());
        assertEquals("申报纳税", ((TextView) grid4.findViewById(R.id.tv_shuang_title)).getText().toString());

        grid4.findViewById(R.id.layout_menu2).performClick();
        H5WebviewActivity page = launch(Host.nextStarted());
        String url = shadowOf(webViewIn(page.findViewById(R.id.framelaout))).getLastLoadedUrl();
        // The SSO URL is the h5 base with appId, serviceId and a body parameter. The body is the
        // Base64 text of DES ciphertext made with the des key stored at start-up.
        String prefix = server.url() + "/h5/sso?appId=standin-app&serviceId=SBNS&body=";
        assertTrue(url, url.startsWith(prefix));
        // Undoing both steps, Base64 first and then DES with the same key, yields JSON naming the
        // user's djxh from the server entry.
        String body = DESUtilExt.decodeDes(new String(Base64.getDecoder().decode(url.substring(prefix.length()))), "standin8");
        assertEquals("10113601000000000001", new JSONObject(body).getString("djxh"));
    }

    /** A cookie the app's client kept from the server in an earlier run. */
    void keepCookie(String cookie) {
        // Cookies are written through the same persistent store the app's client reads. Path=/
        // makes them match every path on the server, /h5/map included.
        HttpUrl site = HttpUrl.parse(server.url());
        new CookieJarImpl(new PersistentCookieStore(RuntimeEnvironment.getApplication()))
                .saveFromResponse(site, List.of(Cookie.parse(site, cookie + "; Path=/")));
    }

    @Test
    public void h5PageLoadsItsUrlWithTheClientCookies() throws Exception {
        keepCookie("SESSION=s1");
        keepCookie("LANG=zh");
        MainActivity main = startMain();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        Host.waitFor(() -> menu.getChildCount() == 5);

        menu.getChildAt(1).findViewById(R.id.layout_menu4).performClick();
        H5WebviewActivity page = launch(Host.nextStarted());
        assertEquals(server.url() + "/h5/map", shadowOf(webViewIn(page.findViewById(R.id.framelaout))).getLastLoadedUrl());
        // The H5 page copies the client's cookies into CookieManager for its URL, so both kept
        // cookies show up there.
        assertTrue(CookieManager.getInstance().getCookie(server.url() + "/h5/map").contains("SESSION=s1"));
        assertTrue(CookieManager.getInstance().getCookie(server.url() + "/h5/map").contains("LANG=zh"));
    }

    @Test
    public void helpBubbleCollapsesExpandsAndOpensConsult() throws Exception {
        MainActivity main = startMain();
        View close = main.findViewById(R.id.iv_close);
        View bubble = main.findViewById(R.id.cardItemFx);
        // Close collapses the bubble and hides itself. A tap on the collapsed bubble only expands
        // it and opens nothing; the next tap opens the consult page.
        close.performClick();
        assertEquals(View.GONE, close.getVisibility());
        bubble.performClick();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNull(Host.nextStarted());

        bubble.performClick();
        Intent consult = Host.nextStarted();
        assertEquals(H5WebviewActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("咨询", consult.getStringExtra("title"));
        assertEquals(CONSULT_URL, consult.getStringExtra("url"));
    }

    /**
     * The consult page's address, expected both in the bubble's intent and in the consult tab's
     * WebView.
     */
    static final String CONSULT_URL = "https://12366.velsatia.gov.cn/xiaohui-wap/?_state=0#/";

    @Test
    public void consultTabLoadsTheConsultPageAndHidesTheBubble() throws Exception {
        keepCookie("SESSION=s2");
        keepCookie("LANG=en");
        MainActivity main = startMain();

        ((BottomNavigationView) main.findViewById(R.id.tab)).setSelectedItemId(R.id.consultFragment);
        Host.waitFor(() -> webViewIn(main.findViewById(R.id.framelaout1)) != null);
        assertEquals(CONSULT_URL, shadowOf(webViewIn(main.findViewById(R.id.framelaout1))).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(CONSULT_URL).contains("SESSION=s2"));
        assertTrue(CookieManager.getInstance().getCookie(CONSULT_URL).contains("LANG=en"));
        assertNull(main.findViewById(R.id.cardItemFx));

        ((BottomNavigationView) main.findViewById(R.id.tab)).setSelectedItemId(R.id.mainHomeFragment);
        // The bubble returns once the home tab is shown again.
        Host.waitFor(() -> main.findViewById(R.id.cardItemFx) != null);
    }

    @Test
    public void moreMenuListsTheGroupAndClosesOnLogin() throws Exception {
        MainActivity main = startMain();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        Host.waitFor(() -> menu.getChildCount() == 5);
        menu.getChildAt(1).findViewById(R.id.tv_more1).performClick();
        MoreMenuActivity more = launch(Host.nextStarted());
        ViewGroup grid = more.findViewById(R.id.grid);
        assertEquals(5, grid.getChildCount());
        assertEquals("发票开具", ((TextView) grid.getChildAt(4).findViewById(R.id.tv_title)).getText().toString());

        // Cells open what the home grid opens: cell 3 the map page, cell 0 the invoice scanner,
        // and cell 4 needs a login, so it only broadcasts LOGIN_MESSAGE.
        grid.getChildAt(3).performClick();
        assertEquals(server.url() + "/h5/map", Host.nextStarted().getStringExtra("url"));
        grid.getChildAt(0).performClick();
        assertEquals(InvoiceScannerActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        grid.getChildAt(4).performClick();
        assertEquals(1, loginMessages);
        Host.waitFor(() -> !loadingShown(main) && !loadingShown(more));
        // The more-menu screen stays open while logged out; the userInfo broadcast from logIn is
        // what finishes it.
        assertFalse(more.isFinishing());
        logIn(0);
        assertTrue(more.isFinishing());
    }

    @Test
    public void searchFiltersAsYouTypeAndKeepsSixInHistory() throws Exception {
        MainActivity main = startMain();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        Host.waitFor(() -> menu.getChildCount() == 5);
        logIn(0);
        // findBinding climbs from ll_menu to the home fragment's bound root, giving access to its
        // search button.
        FragmentMainHomeBinding home = DataBindingUtil.findBinding(menu);
        home.ibSecond.performClick();
        SearchActivity search = launch(Host.nextStarted());
        EditText query = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Each setText runs the filter: two entries match the first query and eight match the
        // second.
        query.setText("发票");
        assertEquals(2, results.getAdapter().getItemCount());
        query.setText("税");
        assertEquals(8, results.getAdapter().getItemCount());

        // Seven distinct results are opened, one more than the history holds. The oldest drops,
        // leaving six entries under U1001search.
        for (int i = 0; i < 7; i++) {
            int position = i;
            Host.waitFor(() -> results.findViewHolderForAdapterPosition(position) != null);
            results.findViewHolderForAdapterPosition(position).itemView.performClick();
            assertEquals(H5WebviewActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        }
        List<?> history = new Gson().fromJson(mmkv().decodeString("U1001search"), List.class);
        assertEquals(6, history.size());
        ViewGroup shown = search.findViewById(R.id.flowLayout);
        assertEquals(6, shown.getChildCount());
        String newest = ((TextView) shown.getChildAt(0).findViewById(R.id.tv_search_record)).getText().toString();
        // Storage and display run in opposite orders: the newest entry is last in the stored list
        // but first among the shown chips.
        assertEquals(newest, ((Map<?, ?>) history.get(5)).get("name"));

        // Clear removes the whole key, so decodeString returns null, and removes every chip.
        search.findViewById(R.id.clear).performClick();
        assertNull(mmkv().decodeString("U1001search"));
        assertEquals(0, shown.getChildCount());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.tab)).setSelectedItemId(R.id.mineFragment);
        Host.waitFor(() -> main.findViewById(R.id.item_update) != null);
        main.findViewById(R.id.item_update).performClick();
        Activity about = launch(Host.nextStarted());
        // The version line shows name 1.1.5 and build 14, the build a release's verNo must exceed
        // to be offered.
        assertEquals("版本:V1.1.5   (Build:14)", ((TextView) about.findViewById(R.id.tv_ver)).getText().toString());

        about.findViewById(R.id.btn_update).performClick();
        // With no newer release the check ends in a toast and no dialog.
        Host.waitFor(() -> "没有发现新版本".equals(ShadowToast.getTextOfLatestToast()));

        // updateStatus 0 makes this the optional case: the dialog shows the same title but can be
        // cancelled, unlike the forced one.
        server.data().getAsJsonArray("releases").add(JsonParser.parseString("{\"appType\":\"ANDROID\",\"verNo\":\"15\","
                + "\"appCode\":\"1.1.6\",\"verDesc\":\"新增功能\",\"updateStatus\":\"0\",\"file\":\"tax-1.1.6.apk\"}"));
        about.findViewById(R.id.btn_update).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.1.6", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).isCancelable());
    }
}
