/*
 * Lists the SDK's result codes. Each constant pairs a numeric code with a Chinese message, and
 * both are exposed through getters.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration;

/**
 * 认证SDK返回码。
 * SUCCESS为0；SDK本地产生的错误为9xxx；ACCESS_TOKEN_INVALID是服务端表示access_token失效的返回码，
 * 由ApiManage原样带到ApiFailedException中。
 */
public enum DependMessage {

    SUCCESS(0, "成功"),
    PARAM_EXCEPTION(9001, "参数异常"),
    HAS_NOT_REGISTER_EXCEPTION(9002, "SDK未注册，请先调用registerApp"),
    /**
     * This message contains a %s placeholder, and getMsg returns it unformatted. Callers must fill
     * in the environment name, for example with String.format, before showing it.
     */
    MISMATCH_REGISTER_INFO_EXCEPTION(9003, "注册信息不符，运行环境%s无对应的服务地址"),
    SERVICE_STOP(9004, "该服务已停止"),
    HTTP_REQUEST_EXCEPTION(9005, "网络请求异常"),
    HTTP_RESPONSE_EXCEPTION(9006, "服务响应数据异常"),
    RISK_AGREEMENT_CANCEL(9007, "用户取消签署人脸识别风险协议"),
    LIVE_DETECT_RESULT_NULL(9008, "活体检测结果为空"),
    LIVE_DETECT_CANCEL(9009, "用户取消活体检测"),
    LIVE_DETECT_CANCEL_RISK_MSG(9010, "用户取消风险提示"),
    NO_CAMERA_PERMISSION(9011, "未获取相机权限"),
    JS_CALL_HANDLER_EXCEPTION(9012, "H5调用参数异常"),
    JS_SAVE_EXCEPTION(9013, "保存数据失败"),
    JS_TO_APP(9014, "H5通知应用"),
    /**
     * Code 1005 sits outside the 9xxx range because it is a server code, not one produced locally.
     */
    ACCESS_TOKEN_INVALID(1005, "access_token已失效");

    private final int code;

    private final String msg;

    DependMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
