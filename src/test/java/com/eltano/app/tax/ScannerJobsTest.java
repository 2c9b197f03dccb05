/*
 * Runs whole user paths through the QR scanner and the invoice scanner under Robolectric.
 * startMain launches the app and waits for its config. loggedIn optionally fetches real tokens
 * from the SDK server. openScanner opens the scanner from the home tab, and frame feeds QR
 * pictures through the library's analyzer. Results are read back from toasts, started intents and
 * the SDK server's record of each code's status. The static sdk field is also read by state to
 * query codes, and every helper reads and writes the application's AuthEntity. Gallery picks reach
 * the scan through the MediaStore shadow, which decodes the PNG a test registers.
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
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.camera.core.ImageProxy;
import androidx.databinding.DataBindingUtil;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV1Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV2Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.UseQrCodeSecondCertificationActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.alibaba.fastjson.JSON;
import com.dravelin.ivs.easy.app.LiveDetectActivity;
import com.eltano.app.tax.databinding.FragmentMainHomeBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.eltano.app.tax.ui.activity.InvoiceScannerActivity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.activity.ScannerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/**
 * The QR scanner (from the home tab's scan button) and the invoice scanner (from the home tab's
 * invoice menu), from the app's start against the app's and the SDK's server stand-ins. CameraX
 * binds no camera on this host, so a QR picture goes in as a camera frame through the scan's own
 * analyzer (DefaultCameraScan's ImageAnalysis analyzer, the activity's MultiFormatAnalyzer and
 * result callback); the gallery's picker is played by handing its result listener the picked
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerJobsTest.ShadowMediaStoreImages.class)
public class ScannerJobsTest {
    /** One per sandbox: APIs.envServiceUrl keeps the first URL the "standin" environment had. */
    private static SdkServer sdk;
    /**
     * Made fresh for each test and stopped in tearDown. The SDK server is not stopped there.
     */
    private AppServer server;

    /**
     * The host's MediaStore decode: SDK 35 decodes through ImageDecoder, which Robolectric's legacy
     * graphics leaves blank, so the picture is decoded as MediaStore did before it (stream +
     * BitmapFactory), which Robolectric reads for real.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaStoreImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        // The static field is reassigned from Host in every setUp.
        sdk = Host.sdkServer();
        server = Host.appServer();
        // Points the app server at the SDK server's URL, so the config it serves registers the SDK
        // there.
        server.setAuthUrl(sdk.url());
    }

    @After
    public void tearDown() {
        Host.closeActivities();
        server.stop();
    }

    private <T extends Activity> T launch(Intent intent) throws Exception {
        ActivityController<T> controller = Host.launch(intent);
        return controller.get();
    }

    /**
     * The application's AuthEntity, fetched again on each call.
     */
    private static AuthEntity auth() {
        return ((AppApplication) RuntimeEnvironment.getApplication()).auth;
    }

    /** Launcher → WelcomeActivity → MainActivity, until the config has registered the SDK. */
    private MainActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera is left out here. Each test grants it after startup, except the test that
        // checks a denied camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher screen starts MainActivity, and Host.nextStarted yields that intent.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = launch(Host.nextStarted());
        // A sign key is set once the config has registered the SDK.
        Host.waitFor(() -> auth().getSignKey() != null);
        return main;
    }

    /**
     * What the login success path leaves: the app token (KXRZFWLP), and the tokens of the SDK
     * login the login page sends (h5/login) with their expiry.
     */
    private void loggedIn(MainActivity main) {
        // Asks for a new app token and waits for it, because the SDK login below is sent with that
        // token.
        main.refreshAppToken();
        Host.waitFor(() -> auth().getAppToken() != null);
        SendRequest login = new SendRequest();
        login.urlPath = "api/v1.0/auth/h5/login";
        // The same request path the login page sends, with the account and password this test logs
        // in with.
        login.params = JSON.parseObject("{\"user_type\":\"1\",\"account\":\"lishili\",\"password\":\"Kx654321\"}");
        // A single-element array, so the anonymous listener can hand its answer back.
        String[] answer = new String[1];
        ApiManage.getInstance().sendRequest(auth().getAppToken(), login, new RxStringListener() {
            @Override
            public void onNext(String s) {
                answer[0] = s;
            }

            @Override
            public void onError(Throwable e) {
                // An error also fills the slot, so the wait below ends.
                answer[0] = e.toString();
            }
        });
        Host.waitFor(() -> answer[0] != null);
        LoginResult result = ResponseUtil.getDatagram(answer[0], LoginResult.class);
        auth().setAccessToken(result.access_token);
        auth().setRefreshToken(result.refresh_token);
        // expires_in is in seconds: "1800" gives 1,800,000 ms from now.
        auth().setExpireTime(System.currentTimeMillis() + Integer.parseInt(result.expires_in) * 1000L);
    }

    /** The home tab's scan button; the scanner refreshes the app token as it opens. */
    private ScannerActivity openScanner(MainActivity main) throws Exception {
        // findBinding walks up from the menu layout to the home tab binding that holds it.
        FragmentMainHomeBinding home = DataBindingUtil.findBinding(main.findViewById(R.id.ll_menu));
        home.ibFirst.performClick();
        // next waits for the first started intent that has a component.
        Intent started = next(main);
        assertEquals(ScannerActivity.class.getName(), started.getComponent().getClassName());
        // The token before opening. The wait below ends only once the scanner's refresh has
        // replaced it.
        String appToken = auth().getAppToken();
        ScannerActivity scanner = launch(started);
        Host.waitFor(() -> auth().getAppToken() != null && !auth().getAppToken().equals(appToken));
        return scanner;
    }

    /** A square QR picture's pixels, black on white, with a wide quiet zone. */
    private static BitMatrix qr(String text) throws Exception {
        // 360 x 360 pixels with a margin of 8 modules, the same size that frame uses for its
        // plane.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360, Map.of(EncodeHintType.MARGIN, 8));
    }

    /**
     * One camera frame (YUV_420_888, its Y plane made from the picture; blank when text is null)
     * through DefaultCameraScan's analyzer, as the bound ImageAnalysis would hand it over.
     */
    private static void frame(CameraScan scan, String text) throws Exception {
        int size = 360;
        // One luminance byte per pixel, row by row. Index i is x = i % size, y = i / size, so i =
        // 361 is pixel (1, 1).
        byte[] y = new byte[size * size];
        BitMatrix picture = text == null ? null : qr(text);
        for (int i = 0; i < y.length; i++) {
            // Dark modules become 0 and light ones 0xFF. With no text, every byte is 0xFF, which
            // makes a blank frame.
            y[i] = picture != null && picture.get(i % size, i / size) ? 0 : (byte) 0xFF;
        }
        // The plane proxy wraps the bytes and reports a pixel stride of 1. Every other method
        // returns size, so the row stride is 360.
        Object plane = Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.PlaneProxy.class},
                (proxy, method, args) -> "getBuffer".equals(method.getName()) ? ByteBuffer.wrap(y)
                        : "getPixelStride".equals(method.getName()) ? 1 : size);
        Object image = Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFormat":
                            // 35 is ImageFormat.YUV_420_888. Width and height are the picture's
                            // size, and every call not listed returns null.
                            return 35;
                        case "getWidth":
                        case "getHeight":
                            return size;
                        case "getPlanes":
                            return new ImageProxy.PlaneProxy[] {(ImageProxy.PlaneProxy) plane};
                        default:
                            return null;
                    }
                });
        // The analyzer that DefaultCameraScan sets on ImageAnalysis, looked up by its declared
        // name in the library. If that name differs, getDeclaredMethod throws
        // NoSuchMethodException.
        Method analyze = DefaultCameraScan.class.getDeclaredMethod("lambda$null$3", ImageProxy.class);
        analyze.setAccessible(true);
        // Runs the analyzer on this thread with the proxy frame, as the camera would hand it over.
        analyze.invoke(scan, image);
        Host.waitFor(() -> true);
    }

    /** Clicks the text the screen shows (in a popup too). */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        Host.waitFor(() -> true);
    }

    private static View find(View view, String text) {
        // Matches only a TextView whose text is exactly this and which is shown, so hidden copies
        // of the same text are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so a child added later, which is drawn above
            // its siblings, wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject state(String qr) {
        // "qrcode_id=" is 10 characters, so the id is the rest of the URL: ...qrcode_id=abc gives
        // abc. The SDK server reports that code's status as JSON.
        return JsonParser.parseString(sdk.qrCodeState(qr.substring(qr.indexOf("qrcode_id=") + 10))).getAsJsonObject();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen started (permission dialogs left aside). */
    private static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        // Each poll pops one intent. Intents with no component, such as permission requests, are
        // popped and dropped.
        Host.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return started[0];
    }

    /** Whether a screen (not a permission dialog) has been started since the last look. */
    private static boolean startedScreen() {
        boolean found = false;
        // Drains the whole queue. |= keeps the loop going after a match, so no old intent remains
        // for the next look.
        for (Intent started; (started = Host.nextStarted()) != null; ) {
            found |= started.getComponent() != null;
        }
        return found;
    }

    @Test
    public void scanToLoginConfirmsThePcLogin() throws Exception {
        MainActivity main = startMain();
        loggedIn(main);
        // Granted only after startup and before the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner(main);
        // A 0003 code is the scan-to-login case this test confirms.
        String qr = sdk.createQrCode("0003", null, false);

        // A blank frame decodes to nothing, so no success text shows.
        frame(scanner.cameraScan, null);
        assertNull(find(scanner.getWindow().getDecorView(), "扫码成功"));
        frame(scanner.cameraScan, qr);
        assertNotNull(find(scanner.getWindow().getDecorView(), "是否登录电子税务局"));
        click(scanner, "确定");
        Host.waitFor(scanner::isFinishing);
        assertEquals("扫码成功", toast());
        // The SDK server records the confirmation against the account loggedIn used.
        assertEquals("confirmed", state(qr).get("status").getAsString());
        assertEquals("U1002", state(qr).get("confirmed_by").getAsString());
    }

    @Test
    public void faceRecheckReachesTheLivenessLicenceCheck() throws Exception {
        MainActivity main = startMain();
        loggedIn(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner(main);
        // A 0004 code made with the current access token leads to the second-certification screen.
        String qr = sdk.createQrCode("0004", auth().getAccessToken(), false);

        frame(scanner.cameraScan, qr);
        click(scanner, "确定");
        Intent started = next(scanner);
        assertEquals(UseQrCodeSecondCertificationActivity.class.getName(), started.getComponent().getClassName());
        UseQrCodeSecondCertificationParam param = started.getParcelableExtra("param");
        // The screen receives the code's id and the app token in its param.
        assertEquals(qr.substring(qr.indexOf("qrcode_id=") + 10), param.qrcode_id);
        assertEquals(auth().getAppToken(), param.appToken);

        UseQrCodeSecondCertificationActivity check = launch(started);
        Intent live = next(check);
        assertEquals(LiveDetectActivity.class.getName(), live.getComponent().getClassName());
        LiveDetectActivity detect = launch(live);
        // No liveness licence: the detector does not start and the screen ends with init failure.
        assertTrue(detect.isFinishing());
        Intent result = shadowOf(detect).getResultIntent();
        assertEquals(2, result.getBundleExtra("result").getInt("errorCode"));

        // Delivering the liveness result to the certification screen as its activity result ends
        // that screen.
        shadowOf(check).receiveResult(live, shadowOf(detect).getResultCode(), result);
        Host.waitFor(check::isFinishing);
        assertTrue(toast(), toast().startsWith("msg:"));
        // The scanner stays open, and the code is still waiting because nothing was confirmed.
        assertFalse(scanner.isFinishing());
        assertEquals("waiting", state(qr).get("status").getAsString());
    }

    @Test
    public void authorisationOpensTheV2Page() throws Exception {
        MainActivity main = startMain();
        loggedIn(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner(main);
        // A 0007 code opens the SDK's V2 page at h5/lqEmpower. The id appears both in the query
        // and as the qrcodeId extra.
        String qr = sdk.createQrCode("0007", auth().getAccessToken(), false);
        String id = qr.substring(qr.indexOf("qrcode_id=") + 10);

        frame(scanner.cameraScan, qr);
        click(scanner, "确定");
        Intent started = next(scanner);
        assertEquals(DependWebViewV2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(sdk.url() + "h5/lqEmpower?qrcode_id=" + id, started.getStringExtra("url"));
        assertEquals(id, started.getStringExtra("qrcodeId"));
        assertEquals(auth().getAccessToken(), started.getStringExtra("accessToken"));
        DependWebViewV2Activity page = launch(started);
        // The page loads exactly the url extra.
        assertEquals(sdk.url() + "h5/lqEmpower?qrcode_id=" + id, shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void galleryPictureOfAnotherCodeIsShownAsIllegal() throws Exception {
        MainActivity main = startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner(main);
        // A moment later (the picker ignores a tap within 800 ms of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(scanner, "相册");
        assertEquals(PictureSelectorSupporterActivity.class.getName(), next(scanner).getComponent().getClassName());

        // The user picks a photo of a QR code that is not the SDK's.
        BitMatrix picture = qr("ELTANO-GIFT-CARD-0001");
        // Copies the QR modules into an RGB image, 0 for dark and 0xFFFFFF for light, for PNG
        // encoding.
        BufferedImage image = new BufferedImage(360, 360, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 360; x++) {
            for (int y = 0; y < 360; y++) {
                image.setRGB(x, y, picture.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Registering the stream for this URI lets the MediaStore shadow read the PNG through the
        // resolver.
        Uri uri = Uri.parse("content://media/external/images/media/41");
        shadowOf(scanner.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the picker's result listener directly, as the picker would after a pick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        // The decoded text is shown even though the code is rejected.
        assertEquals("ELTANO-GIFT-CARD-0001", ((TextView) scanner.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("非法二维码", toast());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void codesTheScannerCannotRun() throws Exception {
        MainActivity main = startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner(main);
        String base = sdk.url() + "qrcode?";

        // An interfaceCode the scanner has no case for: the prompt shows, confirming runs nothing.
        frame(scanner.cameraScan, base + "interfaceCode=0009&qrcode_id=abc");
        assertNotNull(find(scanner.getWindow().getDecorView(), "是否登录电子税务局"));
        click(scanner, "确定");
        // No screen starts, and the scanner stays open.
        assertFalse(startedScreen());
        assertFalse(scanner.isFinishing());

        // Without an interfaceCode, the scanner shows a toast instead of the prompt.
        frame(scanner.cameraScan, base + "qrcode_id=abc");
        assertEquals("未获取到二维码中接口编码", toast());

        // Logged out, a scan-to-login code asks for a login first (the login page opens).
        String qr = sdk.createQrCode("0003", null, false);
        frame(scanner.cameraScan, qr);
        click(scanner, "确定");
        assertEquals("用户授权失效，请重新登录使用", toast());
        assertEquals(DependWebViewV1Activity.class.getName(), next(scanner).getComponent().getClassName());
        // Nothing was confirmed, so the code stays waiting.
        assertEquals("waiting", state(qr).get("status").getAsString());
    }

    @Test
    public void deniedCameraToastsAndNeverAskAgainOpensTheSettings() throws Exception {
        MainActivity main = startMain();
        ScannerActivity scanner = openScanner(main);
        // The scanner asks for the camera as it opens, because this test never granted it.
        String[] asked = shadowOf(scanner).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The device's settings app shows an app's details.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + scanner.getPackageName()));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.applications.InstalledAppDetails";
        shadowOf(scanner.getPackageManager()).addResolveInfoForIntent(details, settingsApp);

        // With a rationale to show, a denial only toasts. Without one, the scanner toasts and
        // opens the app's details settings.
        shadowOf(scanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        scanner.onRequestPermissionsResult(3, asked, denied);
        assertEquals("用户未授权相机，无法使用扫码", toast());
        shadowOf(scanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        scanner.onRequestPermissionsResult(3, asked, denied);
        assertEquals("请手动打开应用相机权限使用扫描功能", toast());
        assertTrue(startedAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // Toasts are reset, so a null toast afterwards means the grant showed none.
        ShadowToast.reset();
        scanner.onRequestPermissionsResult(3, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(toast());

        // The invoice scanner goes through the same checks with its own request.
        InvoiceScannerActivity invoice = launch(new Intent(scanner, InvoiceScannerActivity.class));
        assertEquals(Manifest.permission.CAMERA, shadowOf(invoice).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(scanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        invoice.onRequestPermissionsResult(0, asked, denied);
        assertEquals("用户未授权相机，无法使用扫码", toast());
        shadowOf(scanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        invoice.onRequestPermissionsResult(0, asked, denied);
        assertEquals("请手动打开应用相机权限使用扫描功能", toast());
        assertTrue(startedAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        invoice.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // A grant opens no settings.
        assertFalse(startedAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
    }

    /** Whether an activity with this action was started since the last look. */
    private static boolean startedAction(String action) {
        boolean found = false;
        for (Intent started; (started = Host.nextStarted()) != null; ) {
            found |= action.equals(started.getAction());
        }
        return found;
    }

    @Test
    public void invoiceCodeOpensTheH5PageWithItsDesCipher() throws Exception {
        MainActivity main = startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        // The menu is built after the config loads, so the test waits for the item's text.
        Host.waitFor(() -> find(menu, "发票扫码查验") != null);
        View item = find(menu, "发票扫码查验");
        // The text sits inside the clickable item, so the loop climbs to the first ancestor that
        // has a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent started = next(main);
        assertEquals(InvoiceScannerActivity.class.getName(), started.getComponent().getClassName());
        InvoiceScannerActivity scanner = launch(started);

        String invoice = "01,04,036001900111,12345678,283.02,20250102,12345678901234567890,ABCD";
        // The invoice scanner takes the scanned text, finishes, and opens the H5 page.
        frame(scanner.cameraScan, invoice);
        assertTrue(scanner.isFinishing());
        Intent page = next(scanner);
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The result query carries the invoice text, DES-encrypted and then hex-encoded.
        String prefix = "https://wxbs.jiangxi.velsatia.gov.cn/faceServer2/jsp/qywx/jxzzsfp.jsp?result=";
        assertTrue(url, url.startsWith(prefix));
        // DES/ECB/PKCS5Padding with the key shown decrypts the hex back to exactly the scanned
        // text.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES".getBytes(StandardCharsets.UTF_8), "DES"));
        byte[] cipherText = HexFormat.of().parseHex(url.substring(prefix.length()));
        assertEquals(invoice, new String(des.doFinal(cipherText), StandardCharsets.UTF_8));

        // The H5 screen loads the url extra unchanged.
        H5WebviewActivity h5 = launch(page);
        WebView web = find(h5.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches depth-first in child order and returns the first view of the given type, or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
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
}
