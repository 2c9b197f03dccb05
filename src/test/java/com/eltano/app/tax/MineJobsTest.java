/*
 * Drives the app's main screen under Robolectric to check the mine tab and the message tab against
 * the app's and the SDK's local servers. Each test calls startApp, which launches the launcher
 * activity, follows it to MainActivity and waits for the stored config and the menu. Most tests
 * then call logIn, which writes tokens and user info straight into the application's AuthEntity
 * and sends the messages the UI listens for. The helpers click, open and binding turn a click into
 * the started intent, launch that intent and reach the new screen's data binding. settle and until
 * run the main looper so that posted work and rebinding happen. setUp creates both servers, and
 * tearDown closes every activity before stopping them.
 */
package com.eltano.app.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV2Activity;

import com.eltano.app.tax.databinding.ActivityBonusBinding;
import com.eltano.app.tax.databinding.ActivityCampanyInfoBinding;
import com.eltano.app.tax.databinding.FragmentMineBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.ui.activity.BonusActivity;
import com.eltano.app.tax.ui.activity.CompanyInfoActivity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.activity.TimeSelectActivity;
import com.eltano.app.tax.ui.fragment.MineFragment;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel;
import com.eltano.app.tax.utils.DESUtilExt;
import com.eltano.app.tax.views.PersonalItemView;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.bus.Messenger;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/** Mine tab (bonus, company info, dial, clear cache, logout, user centre, switch user) and message tab. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Index 0 and index 1 of the server data's users array, as passed to logIn.
     */
    private static final int ENTERPRISE = 0;
    private static final int NATURAL = 1;

    private AppServer server;
    private SdkServer sdk;
    /**
     * Set by startApp. auth is the application's own AuthEntity, so writing to it changes what the
     * running screens read.
     */
    private MainActivity main;
    private AuthEntity auth;

    @Before
    public void setUp() {
        server = Host.appServer();
        sdk = Host.sdkServer();
    }

    @After
    public void tearDown() {
        // setUp makes both servers anew for each test, so each test stops its own pair here, after
        // its screens are closed.
        Host.closeActivities();
        server.stop();
        sdk.stop();
    }

    // ---- Mine tab ---------------------------------------------------------------------------------

    @Test
    public void mineTabShowsTheUserAndTheItems() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        FragmentMineBinding mine = mineTab();
        // The header shows the name from the user info that logIn stored, and once logged in the
        // button reads as logout.
        assertEquals("王示例", mine.phoneText.getText().toString());
        assertEquals("退出登录", mine.logoutButton.getText().toString());
        assertItem(mine.itemFirst, "红利账单");
        assertItem(mine.itemSecond, "企业信息");
        assertItem(mine.itemThird, "咨询热线 12366");
        assertItem(mine.itemFifth, "用户中心");
        assertItem(mine.itemSixth, "清除缓存");
        assertItem(mine.itemEighth, "切换身份");
    }

    @Test
    public void bonusItemPicksADateRangeAndListsTheBonusRecords() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        // The bonus item opens the date-range screen. open checks that the intent targets that
        // class before launching it.
        TimeSelectActivity select = open(click(mineTab().itemFirst), TimeSelectActivity.class);
        LocalDate today = LocalDate.now();
        LocalDate yearAgo = today.minusYears(1);
        // The range defaults to one year back through today. The start label is compared in
        // shown() form, while the end label is compared to LocalDate's ISO text, which also pads
        // the day.
        assertEquals(shown(yearAgo), text(select, R.id.tv_start_time));
        assertEquals(today.toString(), text(select, R.id.tv_end_time));

        BonusActivity bonus = open(click(select.findViewById(R.id.button)), BonusActivity.class);
        ExpandableListView list = bonus.findViewById(R.id.elv);
        // The list fills only after the query answers, so the wait polls the adapter and runs the
        // looper between checks.
        until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // the records of one and four months ago; the one of fifteen months ago is out of range
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // The group header shows the record's code, the same value the message tab sends as djxh.
        assertEquals("10113601000000000001", ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.tv_code)).getText().toString());
        View record = adapter.getChildView(0, 0, false, null, list);
        assertEquals("增值税", ((TextView) record.findViewById(R.id.textView7)).getText().toString());
        assertEquals("1200.00", ((TextView) record.findViewById(R.id.textView9)).getText().toString());
        // each record's group holds that record alone
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals("企业所得税", ((TextView) adapter.getChildView(1, 0, true, null, list).findViewById(R.id.textView7)).getText().toString());
        // With records present, the empty view stays hidden.
        assertEquals(View.GONE, ((ActivityBonusBinding) binding(bonus)).llEmpty.getRoot().getVisibility());
    }

    @Test
    public void bonusRangeWithoutRecordsShowsTheEmptyView() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        TimeSelectActivity select = open(click(mineTab().itemFirst), TimeSelectActivity.class);
        select.findViewById(R.id.ll_start_time).performClick();
        // Clicking the start field shows a DatePicker dialog, which is fetched as the latest
        // dialog.
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        // the start can't go further back than a year
        picker.getWheelLayout().setDefaultValue(DateEntity.yearOnFuture(-2));
        DateEntity earliest = DateEntity.yearOnFuture(-1);
        assertEquals(earliest.getYear(), picker.getWheelLayout().getSelectedYear());
        assertEquals(earliest.getMonth(), picker.getWheelLayout().getSelectedMonth());
        assertEquals(earliest.getDay(), picker.getWheelLayout().getSelectedDay());
        // Today is then picked and confirmed. settle lets the label update before the query is
        // sent.
        picker.getWheelLayout().setDefaultValue(DateEntity.today());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        Intent query = click(select.findViewById(R.id.button));
        // The query intent carries the start in shown() form. The end is still today, so picking
        // today makes the range a single day.
        assertEquals(shown(LocalDate.now()), query.getStringExtra("startTime"));
        BonusActivity bonus = open(query, BonusActivity.class);
        View empty = ((ActivityBonusBinding) binding(bonus)).llEmpty.getRoot();
        // None of the records fall on today, so the empty view appears once the answer arrives.
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ExpandableListView) bonus.findViewById(R.id.elv)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void companyItemShowsTheCompanyAndItsRating() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        CompanyInfoActivity company = open(click(mineTab().itemSecond), CompanyInfoActivity.class);
        ActivityCampanyInfoBinding info = (ActivityCampanyInfoBinding) binding(company);
        // The rating arrives with the company answer, so waiting on it also waits for the other
        // fields.
        until(() -> "A".contentEquals(info.evaluate.getText()));
        assertEquals("示例科技有限公司", info.companyName.getText().toString());
        assertEquals("91360100STANDIN001", info.taxpayerId.getText().toString());
        assertEquals("王示例", info.legalPersonName.getText().toString());
        assertEquals("示例市税务局第一税务分局", info.taxOfficeName.getText().toString());
        // The year shown is the previous calendar year: a run in year N expects N - 1.
        assertEquals(String.valueOf(LocalDate.now().getYear() - 1), info.tvYear.getText().toString());
    }

    @Test
    public void companyUnknownToTheServerShowsAFailure() throws Exception {
        // Emptying the server's companies list before startup makes the company lookup find
        // nothing.
        server.data().add("companies", new JsonArray());
        startApp();
        logIn(ENTERPRISE);
        CompanyInfoActivity company = open(click(mineTab().itemSecond), CompanyInfoActivity.class);
        until(() -> ShadowToast.showedToast("获取失败"));
        ActivityCampanyInfoBinding info = (ActivityCampanyInfoBinding) binding(company);
        // On failure, no field is filled.
        assertEquals("", info.companyName.getText().toString());
        assertEquals("", info.evaluate.getText().toString());
    }

    @Test
    public void phoneItemDials12366() throws Exception {
        startApp();
        // No login is needed here. The dial item starts ACTION_DIAL, which needs no call
        // permission.
        Intent dial = click(mineTab().itemThird);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12366", dial.getDataString());
    }

    @Test
    public void clearCacheEmptiesClientCacheCookiesCacheDirAndMenu() throws Exception {
        startApp();
        FragmentMineBinding mine = mineTab();
        // client is the view model's OkHttpClient field. The clear action must empty this client's
        // cache for cache.urls() below to run dry.
        OkHttpClient client = mine.getViewModel().client;
        // Reading the whole body lets OkHttp store the response, which gives the cache one URL.
        try (Response response = client.newCall(new Request.Builder().url(server.url() + "/img/menu.png").build()).execute()) {
            response.body().bytes();
        }
        Cache cache = client.cache();
        assertTrue(cache.urls().hasNext());
        // A cookie, a file in the cache dir and the stored menu each give the clear action one
        // more thing to remove.
        CookieManager.getInstance().setCookie(server.url(), "sid=1");
        File leftover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leftover.tmp");
        assertTrue(leftover.createNewFile());
        // menu_content is present because startApp waited for it.
        assertNotNull(MMKV.defaultMMKV().decodeString("menu_content"));

        // No settle follows the click, so everything asserted below must be done within the click
        // itself.
        mine.itemSixth.performClick();

        assertTrue(ShadowToast.showedToast("清除完毕"));
        assertFalse(cache.urls().hasNext());
        assertNull(CookieManager.getInstance().getCookie(server.url()));
        assertFalse(leftover.exists());
        assertNull(MMKV.defaultMMKV().decodeString("menu_content"));
    }

    @Test
    public void logoutClearsTheTokensAndRefreshesTabsAndMenu() throws Exception {
        startApp();
        logIn(NATURAL);
        // Logged in as user 1, the bottom bar has three tabs, and the mine tab shows the switch
        // item but hides the bonus item.
        assertEquals(3, tabs().getMenu().size());
        FragmentMineBinding mine = mineTab();
        assertEquals(View.VISIBLE, mine.itemEighth.getVisibility());
        assertEquals(View.GONE, mine.itemFirst.getVisibility());

        // Logout clears the AuthEntity. settle lets the tab refresh and the rebind run.
        mine.logoutButton.performClick();
        settle();

        // The tokens become empty strings, not null, while the user info becomes null.
        assertFalse(auth.isLogin());
        assertEquals("", auth.getAccessToken());
        assertEquals("", auth.getRefreshToken());
        assertEquals("", auth.getAppToken());
        assertNull(auth.getKxUserInfo());
        // Once logged out, the bar goes back to four tabs.
        assertEquals(4, tabs().getMenu().size());
        mine = mineTab();
        assertEquals("未登录", mine.phoneText.getText().toString());
        assertEquals("登录", mine.logoutButton.getText().toString());
        assertEquals(View.GONE, mine.itemEighth.getVisibility());
    }

    @Test
    public void userCentreOpensTheSdkUserCentrePage() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        // The user centre opens the SDK's V2 web page at the user centre path under the SDK
        // server's URL, with both tokens as extras.
        Intent page = click(mineTab().itemFifth);
        assertEquals(DependWebViewV2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(sdk.url() + "h5/userCenter", page.getStringExtra("url"));
        assertEquals(auth.getAppToken(), page.getStringExtra("appToken"));
        // The access token is the one logIn read from the server data for user 0.
        assertEquals("standin-access-enterprise", page.getStringExtra("accessToken"));
    }

    @Test
    public void switchUserOpensTheSdkSwitchPage() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        Intent page = click(mineTab().itemEighth);
        assertEquals(DependWebViewV2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(sdk.url() + "h5/enterpriseSwitch", page.getStringExtra("url"));
        assertEquals("standin-access-enterprise", page.getStringExtra("accessToken"));
        // the page's answer (changeIdentity → the new identity) is V2PagesTest's
    }

    // ---- Message tab ------------------------------------------------------------------------------

    @Test
    public void messageTabOpensTheSingleSignOnPageOfALoggedInEnterprise() throws Exception {
        startApp();
        logIn(ENTERPRISE);
        // Selects the message tab directly. settle lets the tab build its page.
        tabs().setSelectedItemId(R.id.messageFragment);
        settle();
        assertSingleSignOnPage();
    }

    @Test
    public void messageTabAsksALoggedOutUserToLogInThenOpensThePage() throws Exception {
        startApp();
        List<String> sent = new ArrayList<>();
        // Messenger's default instance is shared by every test. The receiver keyed by the sent
        // list is therefore unregistered in finally, even if selecting the tab throws.
        Messenger.getDefault().register(sent, "LOGIN_MESSAGE", () -> sent.add("LOGIN_MESSAGE"));
        try {
            tabs().setSelectedItemId(R.id.messageFragment);
            settle();
        } finally {
            Messenger.getDefault().unregister(sent);
        }
        assertTrue(ShadowToast.showedToast("请登录后使用"));
        // Exactly one login request message is sent.
        assertEquals(1, sent.size());
        // No WebView is built while the user is logged out.
        assertNull(findWebView(main.findViewById(R.id.framelaout2)));

        // Logging in afterwards is enough for the tab to load its page, without selecting the tab
        // again.
        logIn(ENTERPRISE);
        assertSingleSignOnPage();
    }

    /** The tab's page: the stored h5 url with the DES-sealed request for the taxpayer and the message menu. */
    private void assertSingleSignOnPage() throws Exception {
        // framelaout2 is the message tab's container. The first WebView found depth-first is the
        // page.
        WebView web = findWebView(main.findViewById(R.id.framelaout2));
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The url must end in body=, followed by the Base64 of the DES text. The app id and the
        // service id are fixed.
        String prefix = server.url() + "/h5/sso?appId=standin-app&serviceId=XXZX&body=";
        assertTrue(url, url.startsWith(prefix));
        // Base64 decoding gives the DES text, and decodeDes with the key shown turns it into the
        // JSON request.
        String des = new String(Base64.getDecoder().decode(url.substring(prefix.length())), StandardCharsets.UTF_8);
        JSONObject body = new JSONObject(DESUtilExt.decodeDes(des, "standin8"));
        // djxh must be user 0's value, the same code the bonus list shows.
        assertEquals("10113601000000000001", body.getString("djxh"));
        assertEquals("XXZX", body.getString("serviceId"));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** Launcher → main screen, until the version list, menu and config are loaded and the home tab has built its menu. */
    private void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the app sees these permissions as already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The launcher intent starts the first screen. Host.nextStarted then yields the
        // MainActivity intent that screen started.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Host.launch(launcher);
        ActivityController<MainActivity> controller = Host.launch(Host.nextStarted());
        main = controller.get();
        // AppApplication.auth is the live AuthEntity that logIn and the assertions both use.
        auth = ((AppApplication) app).auth;
        MMKV mmkv = MMKV.defaultMMKV();
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        // All three values together show that the stored env, the config menu and the home menu's
        // views are in place: kxenv and menu_content in MMKV, and children in ll_menu.
        until(() -> mmkv.decodeString("kxenv") != null && mmkv.decodeString("menu_content") != null && menu.getChildCount() > 0);
        // Leftover started intents are dropped, so click later sees only what a click starts.
        drainStarted();
    }

    /** What MyBaseActivity.login leaves behind on success: tokens, expiry, user info, then its messages. */
    private void logIn(int index) {
        // index is 0 or 1 (see ENTERPRISE and NATURAL). Each user entry supplies access_token,
        // refresh_token and info.
        JsonObject user = server.data().getAsJsonArray("users").get(index).getAsJsonObject();
        auth.setAppToken("standin-app-token");
        // 7200 * 700 ms is 5,040,000 ms, 84 minutes ahead. The access expiry below is 1800 * 700 =
        // 1,260,000 ms, 21 minutes ahead.
        auth.setAppExpireTime(System.currentTimeMillis() + 7200 * 700L);
        auth.setAccessToken(user.get("access_token").getAsString());
        auth.setRefreshToken(user.get("refresh_token").getAsString());
        auth.setExpireTime(System.currentTimeMillis() + 1800 * 700L);
        // info is mapped onto KxUserInfo with Gson, so its keys must match that class's fields.
        auth.setKxUserInfo(new Gson().fromJson(user.get("info"), KxUserInfo.class));
        // These messages make the screens reread the AuthEntity. settle runs their handlers.
        Messenger.getDefault().sendNoMsg("userInfo");
        Messenger.getDefault().sendNoMsg("refreshTab");
        settle();
    }

    /** Waits for the condition, letting frames run in between. */
    private static void until(BooleanSupplier condition) {
        // Each poll first runs the main looper for 100 ms of clock, so posted work and frames
        // progress between checks.
        Host.waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /** Runs what the main looper has, including the next frames (data binding rebinds on a frame). */
    private static void settle() {
        // idleFor advances the paused looper's clock by 100 ms and runs every task due in that
        // time, including the frame callbacks that data binding waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private BottomNavigationView tabs() {
        return main.findViewById(R.id.tab);
    }

    private FragmentMineBinding mineTab() {
        // Selecting the mine tab on every call makes it the current destination, even when another
        // tab is showing.
        tabs().setSelectedItemId(R.id.mineFragment);
        settle();
        // The nav host's child manager holds the destinations. Its primary navigation fragment is
        // the one on screen.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(fragment instanceof MineFragment);
        // The binding is looked up from the fragment's root view.
        FragmentMineBinding binding = DataBindingUtil.getBinding(fragment.requireView());
        assertTrue(binding.getViewModel() instanceof MineFragmentViewModel);
        return binding;
    }

    private static void assertItem(PersonalItemView item, String name) {
        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals(name, ((TextView) item.findViewById(R.id.name)).getText().toString());
        // The icon must have a drawable set.
        assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
    }

    /** Clicks the view and returns the activity it asked to start. */
    private static Intent click(View view) {
        // Intents queued earlier are dropped first, so the intent returned comes from this click.
        drainStarted();
        view.performClick();
        settle();
        Intent next = Host.nextStarted();
        // Fails here when the click started nothing.
        assertNotNull("nothing started", next);
        return next;
    }

    private <T extends android.app.Activity> T open(Intent intent, Class<T> type) throws Exception {
        // Checks the target first, so a wrong screen fails on the class name rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Host.launch(intent);
        return controller.get();
    }

    private static ViewDataBinding binding(android.app.Activity activity) {
        // The first child of android.R.id.content is the layout root the activity set, and that
        // root carries its binding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** A picked date as TimeSelectActivity shows it: month with two digits, day without padding. */
    private static String shown(LocalDate date) {
        // Day 5 of month 3 of year Y gives Y-03-5, whereas LocalDate.toString would give Y-03-05.
        return date.getYear() + "-" + String.format("%02d", date.getMonthValue()) + "-" + date.getDayOfMonth();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drainStarted() {
        // Each call removes one intent. The empty body repeats until the queue is empty.
        while (Host.nextStarted() != null) {
            // skip what the start opened (permission requests, ...)
        }
    }

    /**
     * Searches depth-first in child order and returns the first WebView, or null when there is
     * none under view.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
