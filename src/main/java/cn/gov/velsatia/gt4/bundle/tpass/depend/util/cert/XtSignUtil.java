/*
 * Turns an error code from the certificate component into a user message, appending the code only
 * when it is non-empty.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util.cert;

import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

/**
 * 证书控件（SafetyShieldApis）结果的处理
 */
public class XtSignUtil {

    /**
     * 把证书控件onFailure给出的错误码转为提示信息
     */
    public static String formatError(String errorCode) {
        if (StringUtil.isEmpty(errorCode)) {
            return "证书控件操作失败";
        }
        return "证书控件操作失败，错误码：" + errorCode;
    }
}
