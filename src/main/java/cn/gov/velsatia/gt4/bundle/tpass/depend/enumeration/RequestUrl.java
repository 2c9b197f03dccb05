/*
 * Keeps a process-wide table that maps an environment name to a service base URL, and defines the
 * relative path of each auth endpoint as a constant. putUrl writes the table and normalises every
 * base to end in "/". getUrlByName reads it and returns "" for a null or unregistered name. The
 * map is a ConcurrentHashMap, so registration and lookup may happen on different threads. Each
 * stored base ends with "/" and no path constant starts with one, so concatenating a base and a
 * path, e.g. "base/" + SERVER_HELLO, gives a single separator.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行环境对应的服务地址，以及认证服务各接口的路径（相对服务地址）。
 * registerApp按运行环境名取服务地址；无对应地址的环境视为注册信息不符。
 * 运行环境由宿主通过putUrl登记（例如测试把某环境指向本机的服务）。
 */
public class RequestUrl {

    /**
     * 运行环境 → 服务地址
     */
    private static final Map<String, String> ENVIRONMENT_URLS = new ConcurrentHashMap<>();

    // 二维码
    public static final String USE_QRCODE_LOGIN = "api/v1.0/auth/qrcodeAuth/useQRCodeLogin";
    public static final String USE_QRCODE_SECOND_CERTIFICATION = "api/v1.0/auth/qrcodeAuth/reinforce/useQRCode";
    public static final String GET_RISK_MSG = "api/v1.0/auth/qrcodeAuth/reinforce/getRiskMsg";
    public static final String CANCEL_PROMPT = "api/v1.0/auth/qrcodeAuth/reinforce/cancelPrompt";
    public static final String USE_QRCODE_ELEVATE = "api/v1.0/auth/qrcodeAuth/elevate";

    // 人脸识别
    public static final String FACE_AGREEMENT_QUERY = "api/v1.0/auth/ah/face/agreementQuery";
    public static final String FACE_AGREEMENT_SIGN = "api/v1.0/auth/ah/face/agreementSign";
    public static final String FACE_FAIL_COUNT = "api/v1.0/auth/ah/face/failCount";
    public static final String SECOND_CERTIFICATION = "api/v1.0/auth/face/secondCertification";
    public static final String APP_SECOND_CERTIFICATION = "api/v1.0/auth/face/appSecondCertification";
    public static final String REAL_PERSON_CERTIFICATION = "api/v1.0/auth/face/realPersonCertification";
    public static final String VERIFY_WITH_PICTURE_REQUEST = "api/v1.0/auth/face/verifyWithPictureRequest";
    public static final String VERIFY_WITH_PICTURE_TOKEN = "api/v1.0/auth/face/verifyWithPictureToken";

    // 登录、注册
    public static final String NATURAL_LOGIN = "api/v1.0/auth/face/naturalLogin";
    public static final String ENTERPRISE_LOGIN = "api/v1.0/auth/face/enterpriseLogin";
    public static final String AGENCY_LOGIN = "api/v1.0/auth/face/agencyLogin";
    public static final String NATURAL_IDENTITY_LOGIN = "api/v1.0/auth/face/naturalIdentityLogin";
    public static final String ENTERPRISE_IDENTITY_LOGIN = "api/v1.0/auth/face/enterpriseIdentityLogin";
    public static final String CREATE_NATURAL = "api/v1.0/auth/natural/create";
    public static final String CHANGE_NATURAL = "api/v1.0/auth/natural/change";

    // 证书
    public static final String SERVER_HELLO = "api/v1.0/auth/cert/serverHello";
    public static final String SERVER_AUTH = "api/v1.0/auth/cert/serverAuth";
    public static final String LOGIN_SERVER_HELLO = "api/v1.0/auth/cert/loginServerHello";
    public static final String LOGIN_SERVER_AUTH = "api/v1.0/auth/cert/loginServerAuth";

    /**
     * 登记运行环境的服务地址
     *
     * @param environment 运行环境名
     * @param url         服务地址，不以"/"结尾时补上
     */
    public static void putUrl(String environment, String url) {
        // Adds a slash only when one is missing: "a/b" is stored as "a/b/", and "a/b/" is stored
        // unchanged. A null url throws on endsWith, and ConcurrentHashMap rejects a null
        // environment. Registering the same environment again replaces its earlier URL.
        ENVIRONMENT_URLS.put(environment, url.endsWith("/") ? url : url + "/");
    }

    /**
     * @param environment 运行环境名
     * @return 该环境的服务地址（以"/"结尾）；未登记的环境返回""
     */
    public static String getUrlByName(String environment) {
        // ConcurrentHashMap.get throws on a null key, so null is answered here before the lookup.
        if (environment == null) {
            return "";
        }
        String url = ENVIRONMENT_URLS.get(environment);
        // Unknown names also yield "", so a null name and an unregistered one look the same to the
        // caller.
        return url == null ? "" : url;
    }
}
