/*
 * Keeps the SDK's registration values in static volatile fields, so a value set on one thread is
 * seen by readers on any other, and builds the H5 page addresses. The setters just overwrite the
 * stored value and nothing here checks it, so each getter returns null until its setter has run.
 * Each page getter hands its fixed relative path and the caller's base to join. The stored
 * requestUrl is therefore used for a page only when the caller passes it in as that base.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.core;

/**
 * 认证SDK的注册信息：加密key、签名key、运行环境及该环境的服务地址，
 * 以及由服务地址拼出的各H5页面地址。
 * registerApp写入这些值；ApiManage、RequestUtil从这里读取。
 */
public class Setting {

    /**
     * Relative page paths with no leading slash, because join puts the separating slash in front
     * of them when the base lacks one.
     */
    private static final String H5_LOGIN = "h5/login";
    private static final String H5_HOME_PAGE = "h5/userCenter";
    private static final String H5_PERSON_SWITCH = "h5/personIdentifySwitch";
    private static final String H5_ENTERPRISE_SWITCH = "h5/enterpriseSwitch";
    private static final String H5_ENTERPRISE_IDENTITY_SWITCH = "h5/enterpriseIdentifySwitch";
    private static final String H5_SETTING = "h5/setting";
    private static final String H5_SIGNATURE_SCAN = "h5/signatureScan";
    private static final String H5_SMS_CERTIFY = "h5/smsCertify";
    private static final String H5_PIN_CERTIFY = "h5/pinCertify";
    private static final String H5_LQ_EMPOWER = "h5/lqEmpower";

    /**
     * 报文加密key（SM4）
     */
    private static volatile String encryptKey;

    /**
     * 报文签名key（HMacSM3）
     */
    private static volatile String signKey;

    /**
     * 运行环境
     */
    private static volatile String environment;

    /**
     * 服务地址，以"/"结尾
     */
    private static volatile String requestUrl;

    public static String getEncryptKey() {
        return encryptKey;
    }

    public static void setEncryptKey(String encryptKey) {
        Setting.encryptKey = encryptKey;
    }

    public static String getSignKey() {
        return signKey;
    }

    public static void setSignKey(String signKey) {
        Setting.signKey = signKey;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static void setEnvironment(String environment) {
        Setting.environment = environment;
    }

    public static String getRequestUrl() {
        return requestUrl;
    }

    public static void setRequestUrl(String requestUrl) {
        Setting.requestUrl = requestUrl;
    }

    public static String getH5LoginUrl(String baseUrl) {
        return join(baseUrl, H5_LOGIN);
    }

    public static String getH5HomePageUrl(String baseUrl) {
        return join(baseUrl, H5_HOME_PAGE);
    }

    public static String getH5PersonSwitchUrl(String baseUrl) {
        return join(baseUrl, H5_PERSON_SWITCH);
    }

    public static String getH5EnterpriseSwitchUrl(String baseUrl) {
        return join(baseUrl, H5_ENTERPRISE_SWITCH);
    }

    public static String getH5EnterpriseIdentitySwitchUrl(String baseUrl) {
        return join(baseUrl, H5_ENTERPRISE_IDENTITY_SWITCH);
    }

    public static String getH5SettingUrl(String baseUrl) {
        return join(baseUrl, H5_SETTING);
    }

    public static String getH5SignatureScanUrl(String baseUrl) {
        return join(baseUrl, H5_SIGNATURE_SCAN);
    }

    public static String getH5SmsCertifyUrl(String baseUrl) {
        return join(baseUrl, H5_SMS_CERTIFY);
    }

    public static String getH5PinCertifyUrl(String baseUrl) {
        return join(baseUrl, H5_PIN_CERTIFY);
    }

    public static String getH5LQEmpowerUrl(String baseUrl) {
        return join(baseUrl, H5_LQ_EMPOWER);
    }

    /**
     * 拼接地址，保证两段之间只有一个"/"
     */
    private static String join(String baseUrl, String path) {
        // A null base is treated as empty, so the login page comes out as "/h5/login" instead of
        // throwing a NullPointerException.
        if (baseUrl == null) {
            baseUrl = "";
        }
        // Example: base "api" gives "api/" + "h5/setting", and base "api/" is used as is, so both
        // yield "api/h5/setting".
        return baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path;
    }
}
