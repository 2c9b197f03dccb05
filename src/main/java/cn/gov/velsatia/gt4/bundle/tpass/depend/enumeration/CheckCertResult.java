/*
 * Maps the integer flags returned by a certificate check to enum constants and their user-facing
 * messages.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration;

/**
 * 证书校验（SafetyShieldApis.checkCert）返回的flag：
 * 1 本地证书可用；0 未申请证书，需申请；3 证书已失效或本地证书缺失，需更新。
 */
public enum CheckCertResult {

    OK(1, "证书正常"),
    NEED_APPLY(0, "未申请证书，请先申请证书"),
    NEED_UPDATE(3, "证书已失效，请更新证书");

    private final int value;

    private final String name;

    CheckCertResult(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * @param flag checkCert返回的flag
     * @return 该flag的说明；未列出的flag返回带flag值的说明
     */
    public static String getNameByValue(Integer flag) {
        if (flag != null) {
            for (CheckCertResult result : values()) {
                // Compares against the unboxed int; the null check above prevents an unboxing
                // NullPointerException.
                if (result.value == flag) {
                    return result.name;
                }
            }
        }
        // Reached for null or an unlisted flag: a flag of 2 gives the message ending in (2), and
        // null gives (null).
        return "证书状态异常(" + flag + ")";
    }
}
