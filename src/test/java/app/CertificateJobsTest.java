package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.gov.velsatia.gt4.bundle.tpass.depend.V2PagesTest.Page;
import cn.gov.velsatia.gt4.bundle.tpass.depend.V2PagesTest.Stage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppPinCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLQEmpowerParam;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.eltano.app.tax.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import app.path.AppPaths;

/**
 * The certificate work of app.* as the SDK's pages start it: a page's certificate handlers →
 * SafetyShieldApis → the app.cert.task threads, CloudSignService and AuthClient → the key device
 * stand-in and the certificate server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest {
    private static final String MOBILE = "13900000002";
    private static final String CREDIT_CODE = "91360100STANDIN001";
    private static final String PIN = "246810";

    private Stage stage;

    @Before
    public void setUp() throws Exception {
        stage = Stage.start();
        stage.login("lishili", "Kx654321", 1);
    }

    @After
    public void tearDown() {
        stage.stop();
    }

    /** initCertFile, getXtDeviceId, checkCert before and after applyCert, getCertInfo; update and logout as the code has them. */
    @Test
    public void certificateLifeCycleOnThePinCertifyPage() throws Exception {
        Page page = pinCertifyPage();
        init(page);
        assertEquals("5f3a9c0e7d21b846", page.call("getXtDeviceId", "{}").get("data").getAsString());
        assertEquals("0", page.call("checkCert", holder(PIN)).getAsJsonObject("data").get("flag").getAsString());
        JsonObject applied = page.call("applyCert", holder(PIN));
        assertTrue(applied.toString(), applied.get("success").getAsBoolean());
        assertEquals("1", page.call("checkCert", holder(PIN)).getAsJsonObject("data").get("flag").getAsString());

        JsonObject info = page.call("getCertInfo", holder(PIN));
        assertTrue(info.toString(), info.get("success").getAsBoolean());
        JsonObject details = JsonParser.parseString(info.get("data").getAsString()).getAsJsonObject();
        assertEquals("standin_" + MOBILE + "_" + CREDIT_CODE, details.get("userId").getAsString());
        assertEquals("valid", details.get("status").getAsString());

        // A certificate in force is neither applied for again nor updated.
        JsonObject again = page.call("applyCert", holder(PIN));
        assertFalse(again.get("success").getAsBoolean());
        assertEquals("证书正常", again.get("msg").getAsString());
        assertEquals("证书正常", page.call("updateCert", holder(PIN)).get("msg").getAsString());
        // Logout (types 1 and 4) builds the container folder without its "1" prefix (a blanked literal),
        // so it opens a container that does not exist (device code 3) and the certificate stays.
        JsonObject logout = page.call("logoutCert", holder(PIN));
        assertFalse(logout.get("success").getAsBoolean());
        assertEquals(ResultEnum.LOGOUT_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + 3, logout.get("data").getAsString());
        assertEquals("1", page.call("checkCert", holder(PIN)).getAsJsonObject("data").get("flag").getAsString());
    }

    /**
     * A second holder (type 3, by number) on the device: the server answers the first holder's operation
     * token as invalid, the client fetches the holder's own token and retries, for apply and for info alike.
     */
    @Test
    public void secondHolderGetsItsOwnTokenAndCertificate() throws Exception {
        Page page = pinCertifyPage();
        init(page);
        page.call("applyCert", holder(PIN));
        JsonObject byNumber = new JsonObject();
        byNumber.addProperty("ryType", "3");
        byNumber.addProperty("userNumber", "13800000001");
        byNumber.addProperty("userPin", "97531");
        assertEquals("0", page.call("checkCert", byNumber).getAsJsonObject("data").get("flag").getAsString());
        JsonObject applied = page.call("applyCert", byNumber);
        assertTrue(applied.toString(), applied.get("success").getAsBoolean());
        assertEquals("1", page.call("checkCert", byNumber).getAsJsonObject("data").get("flag").getAsString());

        JsonObject first = page.call("getCertInfo", holder(PIN));
        assertTrue(first.toString(), first.get("success").getAsBoolean());
        JsonObject second = page.call("getCertInfo", byNumber);
        assertTrue(second.toString(), second.get("success").getAsBoolean());
        assertTrue(second.get("data").getAsString().contains("\"standin_13800000001\""));
    }

    /** certCertify: the certificate's key raises the login on the SDK server; a wrong PIN is refused by the device. */
    @Test
    public void pinCertifyCertifiesTheLoginAndRefusesAWrongPin() throws Exception {
        Page page = pinCertifyPage();
        init(page);
        page.call("applyCert", holder(PIN));
        stage.sdk.bindCertificate(MOBILE, publicKey());

        JsonObject wrong = page.call("certCertify", certify("135790"));
        assertFalse(wrong.get("success").getAsBoolean());
        assertEquals(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode() + 4, wrong.get("msg").getAsString());
        JsonObject certified = page.call("certCertify", certify(PIN));
        assertEquals(certified.toString(), 0, certified.get("code").getAsInt());
    }

    /** useQrCodeLQEmpower → resolvingScan: identification and an SM2 signature of the QR code; a key the certificate does not hold is refused. */
    @Test
    public void lqEmpowerSignsTheQrCodeAndRefusesABadSignature() throws Exception {
        Page pin = pinCertifyPage();
        init(pin);
        pin.call("applyCert", holder(PIN));
        pin.closeWith("");

        String qrcode = stage.sdk.createQrCode("0007", stage.auth.getAccessToken(), false);
        Page page = empowerPage(qrcode.substring(qrcode.indexOf("qrcode_id=") + 10));
        JsonObject signed = page.call("resolvingScan", holder(PIN));
        assertTrue(signed.toString(), signed.get("success").getAsBoolean());
        String qrcodeId = page.url.substring(page.url.indexOf('=') + 1);
        assertEquals(qrcodeId, signed.get("data").getAsString());
        JsonObject empower = new JsonObject();
        empower.addProperty("qrcode_id", qrcodeId);
        assertEquals(0, page.request("api/v1.0/auth/qrcodeAuth/empower", empower).get("code").getAsInt());
        assertTrue(stage.sdk.qrCodeState(qrcodeId).contains("\"confirmed\""));

        // Another private key beside the certified public key: the server's check of the client auth fails.
        Path secret = container().resolve("Denrandom.Data");
        Files.write(secret, "1F".repeat(32).getBytes(StandardCharsets.US_ASCII));
        String second = stage.sdk.createQrCode("0007", stage.auth.getAccessToken(), false);
        JsonObject refused = empowerPage(second.substring(second.indexOf("qrcode_id=") + 10)).call("resolvingScan", holder(PIN));
        assertFalse(refused.get("success").getAsBoolean());
        assertTrue(refused.toString(), refused.get("data").getAsString().endsWith("20004"));
    }

    /** V1 certLogin: check, ClientHello/ServerHello, ClientAuth/ServerAuth against the SDK server, a login result back. */
    @Test
    public void certLoginOnTheLoginPageLogsInWithTheCertificate() throws Exception {
        Page pin = pinCertifyPage();
        init(pin);
        pin.call("applyCert", holder(PIN));
        pin.closeWith("");
        stage.sdk.bindCertificate(MOBILE, publicKey());

        H5LoginParam param = new H5LoginParam();
        param.appToken = stage.auth.getAppToken();
        CredibleAuthSDK.getInstance().h5Login(stage.main, param, r -> { });
        Page login = Page.open(Host.nextStarted());
        JsonObject result = login.call("certLogin", certify(PIN));
        assertEquals(result.toString(), 0, result.get("code").getAsInt());
        assertFalse(result.getAsJsonObject("data").get("access_token").getAsString().isEmpty());
    }

    private Page pinCertifyPage() throws Exception {
        AppPinCertifyParam param = new AppPinCertifyParam();
        param.appToken = stage.auth.getAppToken();
        param.access_token = stage.auth.getAccessToken();
        CredibleAuthSDK.getInstance().appPinCertifyWithParam(stage.main, param, r -> { });
        return Page.open(Host.nextStarted());
    }

    private Page empowerPage(String qrcodeId) throws Exception {
        UseQrCodeLQEmpowerParam param = new UseQrCodeLQEmpowerParam();
        param.appToken = stage.auth.getAppToken();
        param.access_token = stage.auth.getAccessToken();
        param.qrcode_id = qrcodeId;
        CredibleAuthSDK.getInstance().useQrCodeLQEmpower(stage.main, param, r -> { });
        return Page.open(Host.nextStarted());
    }

    private void init(Page page) {
        JsonObject init = new JsonObject();
        init.addProperty("appId", "standin");
        init.addProperty("address", stage.cert.url());
        JsonObject reply = page.call("initCertFile", init);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
    }

    private static JsonObject holder(String pin) {
        JsonObject holder = new JsonObject();
        holder.addProperty("ryType", "1");
        holder.addProperty("userNumber", MOBILE);
        holder.addProperty("userSbh", CREDIT_CODE);
        holder.addProperty("userPin", pin);
        return holder;
    }

    private static JsonObject certify(String pin) {
        JsonObject certify = new JsonObject();
        certify.addProperty("mobile", MOBILE);
        certify.addProperty("creditCode", CREDIT_CODE);
        certify.addProperty("pin", pin);
        certify.addProperty("relatedType", "04");
        return certify;
    }

    /** The container the key device made for the user. */
    private static Path container() throws Exception {
        try (Stream<Path> files = Files.walk(new File(AppPaths.basePath).toPath())) {
            return files.filter(p -> p.endsWith("PUBKEY.Data")).findFirst().orElseThrow().getParent();
        }
    }

    private static String publicKey() throws Exception {
        return new String(Files.readAllBytes(container().resolve("PUBKEY.Data")), StandardCharsets.US_ASCII);
    }
}
