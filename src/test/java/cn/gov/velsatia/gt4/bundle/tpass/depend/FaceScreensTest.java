/*
 * Drives every face-check screen of the SDK under Robolectric and records each callback answer
 * into one shared list, in arrival order. Results are checked against that list and against the
 * server's failure counts and QR-code states. setUp registers the app, grants the camera, fetches
 * an app token over HTTP and builds a blank host activity; tests then start screens from the host
 * or from hand-built intents. Helpers drain Robolectric's start queues, run the liveness activity
 * to its result and hand that result back, wait for dialogs, and decode replies sent to the web
 * page over the bridge.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravelin.ivs.easy.app.LiveDetectActivity;
import com.eltano.app.tax.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.gov.velsatia.gt4.bundle.tpass.R;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.AgencyLoginActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV1Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.EnterpriseIdentityLoginActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.EnterpriseLoginActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.LiveDetectTransitionActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.NaturalIdentityLoginActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.NaturalLoginActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.NaturalRegisterActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.RealPersonCertificationActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.SecondCertificationActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.SmsFaceSecondAuthActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.UseQrCodeElevateActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.Callback;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dialog.ConfirmDialog;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dialog.FaceRiskDialog;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AgencyLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ElevateParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RealPersonCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RegisterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.SecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureRequestParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureTokenParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM3Util;
import standin.sdkserver.SdkServer;

/**
 * The SDK's face-check screens, each from its CredibleAuthSDK call (or, where none starts it, from
 * the intent its own code reads) against the SDK server stand-in. The liveness screen they start
 * ends at its licence check (no licence ships), so each shows how it handles that refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {
    /**
     * Sent as clientId in the app-token request and also concatenated into its signature.
     */
    private static final String CLIENT = "standin-client";
    /**
     * Registered with the SDK and also hashed into the app-token secret, so both sides use the
     * same value.
     */
    private static final String ENCRYPT_KEY = "00112233445566778899aabbccddeeff";
    private static final String SIGN_KEY = "standin-sign-key";
    /**
     * The message that assertRefused and the V1 page test expect, together with code 2, from a
     * refused liveness run.
     */
    private static final String REFUSED = "SDK初始化失败";

    private SdkServer server;
    private String appToken;
    private Activity host;
    /**
     * Shared by every callback from record(). assertRefused reads an entry by its position, so
     * each test must know how many answers came before.
     */
    private final List<DependResult<?>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Host.sdkServer();
        // Registration comes first because appToken() and every later SDK call follow it.
        CredibleAuthSDK.getInstance().registerApp(ENCRYPT_KEY, SIGN_KEY, "standin");
        // With the camera granted, the screens go on to the liveness step;
        // deniedCameraIsRepliedToThePage revokes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Must be set before login() runs, because login sends this field with its request.
        appToken = appToken();
        // A blank activity that the SDK calls start their screens from; startedByHost reads those
        // starts back.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyFaceScreenReportsTheRefusedDetection() throws Exception {
        CredibleAuthSDK sdk = CredibleAuthSDK.getInstance();
        AppSecondCertificationParam app = new AppSecondCertificationParam();
        app.access_token = login("lishili", "Kx654321");
        app.appToken = appToken;
        sdk.appSecondCertification(host, app, record());
        // This is answer 1; expectRefusal works out the next index from the list size each time.
        expectRefusal(startedByHost());

        VerifyWithPictureRequestParam request = new VerifyWithPictureRequestParam();
        request.idCardType = "201";
        request.idCard = "360100199001010011";
        request.appToken = appToken;
        sdk.verifyWithPictureRequest(host, request, record());
        expectRefusal(startedByHost());

        VerifyWithPictureTokenParam token = new VerifyWithPictureTokenParam();
        token.idCardType = request.idCardType;
        token.idCard = request.idCard;
        token.appToken = appToken;
        token.verifyToken = "0123456789abcdef";
        sdk.verifyWithPictureToken(host, token, record());
        expectRefusal(startedByHost());

        // the screens no SDK call starts, from the intent each reads, reporting to its callback
        RealPersonCertificationParam realPerson = new RealPersonCertificationParam();
        // Reuses the ID card fields from the picture request.
        realPerson.idCardType = request.idCardType;
        realPerson.idCard = request.idCard;
        realPerson.appToken = appToken;
        // The callback field is set before the screen is launched, because that screen reports to
        // the field rather than to a parameter.
        sdk.realPersonCertificationCallback = record();
        expectRefusal(screen(RealPersonCertificationActivity.class).putExtra("param", realPerson));
        sdk.secondCertificationCallback = record();
        expectRefusal(screen(SecondCertificationActivity.class).putExtra("param", new SecondCertificationParam()));
        sdk.naturalLoginCallback = record();
        expectRefusal(screen(NaturalLoginActivity.class).putExtra("param", new NaturalLoginParam()));
        sdk.enterpriseLoginCallback = record();
        expectRefusal(screen(EnterpriseLoginActivity.class).putExtra("param", new EnterpriseLoginParam()));
        sdk.agencyLoginCallback = record();
        expectRefusal(screen(AgencyLoginActivity.class).putExtra("param", new AgencyLoginParam()));
        sdk.naturalIdentityLoginCallback = record();
        expectRefusal(screen(NaturalIdentityLoginActivity.class).putExtra("param", new NaturalIdentityLoginParam()));
        sdk.enterpriseIdentityLoginCallback = record();
        expectRefusal(screen(EnterpriseIdentityLoginActivity.class).putExtra("param", new EnterpriseIdentityLoginParam()));
        sdk.registerCallback = record();
        expectRefusal(screen(NaturalRegisterActivity.class).putExtra("param", new RegisterParam()));
        sdk.elevateCallback = record();
        expectRefusal(screen(UseQrCodeElevateActivity.class).putExtra("param", new ElevateParam()));

        // each failure that names the person (session, id card) was counted by the server
        assertEquals(4, server.faceFailures("lishili"));
    }

    @Test
    public void riskyQrCodeAsksFirstThenTheAgreementThenDetects() throws Exception {
        String qrcodeId = riskyQrCode();
        LiveDetectTransitionActivity screen = throughRiskAndAgreement(qrcodeId);
        Intent liveIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The pattern needs two different digits from 2 to 5, then 1. Example: "351" matches,
        // while "331" fails the look-ahead.
        assertTrue(liveIntent.getStringExtra("actionList").matches("([2-5])(?!\\1)[2-5]1"));
        assertTrue(liveIntent.getBooleanExtra("openLightLive", false));
        assertFalse(liveIntent.getBooleanExtra("checkOcclusion", true));

        // Runs liveness before assertRefused, so the refusal is the first answer.
        runLiveDetect(screen);
        assertRefused(screen, 1);
        // the server asked for the SMS step, which follows a passed detection only
        assertFalse(screen.mParamMap.get("smscode_uuid").isEmpty());
        // runLiveDetect took only the for-result entry; the same start still sits in the plain
        // queue and is consumed here.
        assertEquals(LiveDetectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Nothing further was started, so no SMS screen opened even though a uuid was set.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, server.faceFailures("wangshili"));
        // A refused detection neither confirms nor cancels the QR code.
        assertEquals("waiting", JSON.parseObject(server.qrCodeState(qrcodeId)).getString("status"));
    }

    @Test
    public void cancelledRiskPromptCancelsTheQrCode() throws Exception {
        String qrcodeId = riskyQrCode();
        Activity screen = launchQrCheck(qrcodeId);
        Dialog prompt = waitForDialog(ConfirmDialog.class);
        prompt.findViewById(R.id.kx_dialog_cancel).performClick();
        // The answer arrives after work that follows the click, so the test polls for it.
        Host.waitFor(() -> answers.size() == 1);

        assertEquals(DependMessage.LIVE_DETECT_CANCEL_RISK_MSG.getCode(), answers.get(0).code);
        assertTrue(screen.isFinishing());
        // Cancelling before the agreement means no liveness screen was ever started.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("cancelled", JSON.parseObject(server.qrCodeState(qrcodeId)).getString("status"));
    }

    @Test
    public void refusedFaceAgreementEndsBeforeDetection() throws Exception {
        VerifyWithPictureRequestParam request = new VerifyWithPictureRequestParam();
        request.idCardType = "201";
        request.idCard = "360100198505050022";
        request.appToken = appToken;
        CredibleAuthSDK.getInstance().verifyWithPictureRequest(host, request, record());
        Activity screen = Host.launch(startedByHost()).get();
        Dialog agreement = waitForDialog(FaceRiskDialog.class);
        assertEquals("人脸识别服务协议", ((TextView) agreement.findViewById(R.id.kx_dialog_title)).getText().toString());
        agreement.findViewById(R.id.kx_dialog_cancel).performClick();

        // Checked with no wait, because the answer is already recorded when the click returns.
        assertEquals(1, answers.size());
        assertEquals(DependMessage.RISK_AGREEMENT_CANCEL.getCode(), answers.get(0).code);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void smsStepSendsACodeCountsDownAndRefusesAWrongOne() throws Exception {
        String qrcodeId = riskyQrCode();
        LiveDetectTransitionActivity screen = throughRiskAndAgreement(qrcodeId);
        // started as LiveDetectTransitionActivity.startSMSActivity starts it
        Intent intent = new Intent(screen, SmsFaceSecondAuthActivity.class);
        // Copies the transition screen's extras, then adds the values that the screen collected in
        // mParamMap.
        intent.putExtras(screen.getIntent());
        intent.putExtra("smscode_uuid", screen.mParamMap.get("smscode_uuid"));
        intent.putExtra("mobile", screen.mParamMap.get("mobile"));
        intent.putExtra("smsNote", screen.mParamMap.get("smsNote"));
        intent.putExtra("qrcode_id", screen.mParamMap.get("qrcode_id"));
        intent.putExtra("appToken", screen.mParamMap.get("appToken"));
        SmsFaceSecondAuthActivity sms = Host.<SmsFaceSecondAuthActivity>launch(intent).get();
        // The phone number shows its first three and last four digits, with the rest masked.
        assertEquals("138****0001", sms.tvPhone.getText().toString());

        sms.tvSend.performClick();
        // smscodeId is set once the send request returns.
        Host.waitFor(() -> sms.smscodeId != null);
        assertEquals("验证码发送至138****0001", ShadowToast.getTextOfLatestToast());
        String code = server.lastSmsCode("13800000001");
        assertNotNull(code);
        assertEquals("60S重新获取", sms.tvSend.getText().toString());
        // A click during the countdown only raises a toast.
        sms.tvSend.performClick();
        assertEquals("倒计时结束后再点击", ShadowToast.getTextOfLatestToast());
        // 59 one-second steps take the label from 60S down to 1S; the next step restores the send
        // text.
        for (int second = 0; second < 59; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("1S重新获取", sms.tvSend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sms.getString(R.string.send_phone_code), sms.tvSend.getText().toString());

        ((EditText) sms.findViewById(R.id.et_phone_code)).setText(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        sms.findViewById(R.id.tv_next).performClick();
        Host.waitFor(() -> answers.size() == 1);
        assertEquals(1203, answers.get(0).code);
        assertEquals("短信验证码错误或已过期", answers.get(0).msg);
        // The screen closes with RESULT_OK even when the code is rejected, and the QR code stays
        // waiting.
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertTrue(sms.isFinishing());
        assertEquals("waiting", JSON.parseObject(server.qrCodeState(qrcodeId)).getString("status"));
    }

    @Test
    public void v1SendRequestDetectsBeforeSendingAndRepliesTheRefusal() throws Exception {
        DependWebViewV1Activity page = openH5Login();
        sendLoginWithFace(page);
        // Liveness starts before any request is sent, so the test waits for that start.
        Host.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

        runLiveDetect(page);
        JSONObject result = bridgeReply(page);
        // The refusal goes to the page as the bridge reply; the page stays open and no SDK
        // callback is called.
        assertEquals(2, result.getIntValue("code"));
        assertEquals(REFUSED, result.getString("msg"));
        assertFalse(page.isFinishing());
        assertEquals(1, server.faceFailures("lishili"));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void deniedCameraIsRepliedToThePage() throws Exception {
        // The camera is denied before the page opens, so the face request asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DependWebViewV1Activity page = openH5Login();
        sendLoginWithFace(page);
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Delivers the denial directly, as the system would after the request dialog.
        page.onRequestPermissionsResult(page.CAMERA_PERMISSION_REQUEST_CODE, asked, new int[] {PackageManager.PERMISSION_DENIED});

        JSONObject result = bridgeReply(page);
        assertEquals(DependMessage.NO_CAMERA_PERMISSION.getCode(), result.getIntValue("code"));
        assertFalse(page.isFinishing());
        // only the permission request was started, no liveness screen
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void aFailedImageLeavesTheBackKeyToThePage() throws Exception {
        DependWebViewV1Activity page = openH5Login();
        // A request for a sub-resource, with isForMainFrame false, so its error does not concern
        // the page itself.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.invalid/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // Passes a null WebResourceError; only the request is used here.
        shadowOf(page.mWebView).getWebViewClient().onReceivedError(page.mWebView, image, null);
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // The back press is passed to the page script as a loaded message instead of closing the
        // activity.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().contains("\"handlerName\":\"onBackPressed\""));
    }

    // ---- helpers ----

    private DependWebViewV1Activity openH5Login() throws Exception {
        H5LoginParam param = new H5LoginParam();
        param.appToken = appToken;
        CredibleAuthSDK.getInstance().h5Login(host, param, record());
        DependWebViewV1Activity page = Host.<DependWebViewV1Activity>launch(startedByHost()).get();
        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        // The shadow WebView runs no page, so the test fires onPageFinished itself with the last
        // loaded URL.
        client.onPageFinished(page.mWebView, shadowOf(page.mWebView).getLastLoadedUrl());
        return page;
    }

    /** The H5 login page's face login: sendRequest with liveDetect.required, as its script sends it. */
    private static void sendLoginWithFace(DependWebViewV1Activity page) throws Exception {
        // liveDetect.required makes the page run detection first; paramName names the request
        // parameter.
        JSONObject request = JSON.parseObject("{\"urlPath\":\"api/v1.0/auth/h5/login\","
                + "\"params\":{\"account\":\"lishili\",\"user_type\":\"1\"},"
                + "\"liveDetect\":{\"required\":true,\"paramName\":\"face_picture\"}}");
        // An ordered fastjson object, which keeps handlerName, data and callbackId in insertion
        // order.
        JSONObject message = new JSONObject(true);
        message.put("handlerName", "sendRequest");
        message.put("data", request.toJSONString());
        message.put("callbackId", "cb_1");
        // The message goes into a one-element JSON array that is URL-encoded after YY_FETCH_QUEUE,
        // the form in which the client reads the page's message queue.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView,
                BridgeUtil.YY_FETCH_QUEUE + URLEncoder.encode("[" + message.toJSONString() + "]", "UTF-8"));
    }

    /** The page's reply to cb_1: javascript:..._handleMessageFromNative('<escaped message>'). */
    private static JSONObject bridgeReply(DependWebViewV1Activity page) {
        // String.valueOf turns a null URL, before anything has loaded, into "null", so the check
        // cannot throw.
        Host.waitFor(() -> String.valueOf(shadowOf(page.mWebView).getLastLoadedUrl()).contains("cb_1"));
        String script = shadowOf(page.mWebView).getLastLoadedUrl();
        // Takes the text between "('" and the last "')" and turns each doubled backslash into one,
        // so the escaped JSON parses.
        JSONObject reply = JSON.parseObject(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")).replace("\\\\", "\\"));
        assertEquals("cb_1", reply.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time.
        return JSON.parseObject(reply.getString("responseData"));
    }

    private <T> Callback<T> record() {
        // One method reference serves every result type, because each answer is stored as
        // DependResult<?>.
        return answers::add;
    }

    /** The screen an SDK call started from the host; Robolectric lists each start in two queues. */
    private Intent startedByHost() {
        // Takes one start from the plain queue, then empties the for-result queue, so later peeks
        // see only new starts.
        Intent intent = shadowOf(host).getNextStartedActivity();
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // drained
        }
        return intent;
    }

    private static Intent screen(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Runs the screen to its liveness step, runs that and expects the refusal reported to the
     * screen's callback.
     */
    private void expectRefusal(Intent intent) throws Exception {
        LiveDetectTransitionActivity screen = Host.<LiveDetectTransitionActivity>launch(intent).get();
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // Computed before the run, so an answer that arrives during runLiveDetect still gets the
        // expected index. Example: with three answers already recorded, the refusal must be the
        // fourth.
        int count = answers.size() + 1;
        runLiveDetect(screen);
        assertRefused(screen, count);
    }

    /** The screen reported the liveness screen's refusal as the count-th answer and closed. */
    private void assertRefused(Activity screen, int count) {
        String name = screen.getClass().getSimpleName();
        // Waits for at least count answers, then asserts exactly count, so an extra answer makes
        // the test fail.
        Host.waitFor(() -> answers.size() >= count);
        assertEquals(name, count, answers.size());
        assertEquals(name, 2, answers.get(count - 1).code);
        assertEquals(name, REFUSED, answers.get(count - 1).msg);
        assertTrue(name, screen.isFinishing());
    }

    /** Runs the liveness screen the caller asked for, as Android would, and hands its result back. */
    private static void runLiveDetect(Activity caller) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LiveDetectActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Only created: the liveness activity sets its result during creation, and that result is
        // read straight afterwards.
        ActivityController<LiveDetectActivity> live = Robolectric.buildActivity(LiveDetectActivity.class, asked.intent).create();
        Intent result = shadowOf(live.get()).getResultIntent();
        int resultCode = shadowOf(live.get()).getResultCode();
        live.destroy();
        // Delivers the result to the caller's onActivityResult, matched by the intent that was
        // asked for.
        shadowOf(caller).receiveResult(asked.intent, resultCode, result);
    }

    private String riskyQrCode() throws Exception {
        // With the last argument true, checking the code brings up the unusual-device prompt, as
        // throughRiskAndAgreement asserts.
        String text = server.createQrCode("0004", login("wangshili", "Kx123456"), true);
        return Uri.parse(text).getQueryParameter("qrcode_id");
    }

    private Activity launchQrCheck(String qrcodeId) throws Exception {
        UseQrCodeSecondCertificationParam param = new UseQrCodeSecondCertificationParam();
        param.appToken = appToken;
        param.qrcode_id = qrcodeId;
        CredibleAuthSDK.getInstance().useQrCodeSecondCertification(host, param, record());
        return Host.launch(startedByHost()).get();
    }

    /** The QR face re-check up to its liveness step: risk prompt confirmed, face agreement signed. */
    private LiveDetectTransitionActivity throughRiskAndAgreement(String qrcodeId) throws Exception {
        LiveDetectTransitionActivity screen = (LiveDetectTransitionActivity) launchQrCheck(qrcodeId);
        Dialog prompt = waitForDialog(ConfirmDialog.class);
        assertEquals("该二维码来自非常用设备的请求，请确认是否本人操作",
                ((TextView) prompt.findViewById(R.id.kx_dialog_content)).getText().toString());
        prompt.findViewById(R.id.kx_dialog_sure).performClick();
        Dialog agreement = waitForDialog(FaceRiskDialog.class);
        agreement.findViewById(R.id.kx_dialog_sure).performClick();
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // Signing the agreement closes its dialog before the liveness start.
        assertFalse(agreement.isShowing());
        return screen;
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        // Only the latest dialog is checked, and it must be of the given type and showing.
        Host.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The app token the SDK server issues for the client's signed token request. */
    private String appToken() throws Exception {
        // The same time string goes into both the secret and the signature, formatted in the JVM's
        // default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The secret is sm3HashMac of ENCRYPT_KEY followed by the time, under SIGN_KEY.
        String secret = SM3Util.sm3HashMac(ENCRYPT_KEY + time, SIGN_KEY);
        JSONObject body = new JSONObject();
        body.put("clientId", CLIENT);
        body.put("secret", secret);
        body.put("signtype", "HMacSM3");
        body.put("timestamp", time);
        // The signature covers client, time, sign type and secret, concatenated in that order.
        body.put("signature", SM3Util.sm3HashMac(CLIENT + time + "HMacSM3" + secret, SIGN_KEY));
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api/v1.0/auth/oauth2/appToken").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The token is read from the reply's "token" field.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("token");
        }
    }

    /** Logs in through the H5 login page's request, as the page sends it over the bridge. */
    private String login(String account, String password) {
        SendRequest request = new SendRequest();
        request.urlPath = "api/v1.0/auth/h5/login";
        request.params = new JSONObject();
        request.params.put("account", account);
        request.params.put("password", password);
        // A one-element array lets the anonymous listener hand the reply back.
        String[] reply = new String[1];
        ApiManage.getInstance().sendRequest(appToken, request, new RxStringListener() {
            @Override
            public void onNext(String s) {
                reply[0] = s;
            }

            @Override
            public void onError(Throwable e) {
                // An error is stored as text so the wait ends; parsing that text then fails the
                // test.
                reply[0] = e.toString();
            }
        });
        Host.waitFor(() -> reply[0] != null);
        // The access token sits under "datagram" in the reply.
        return JSON.parseObject(reply[0]).getJSONObject("datagram").getString("access_token");
    }
}
