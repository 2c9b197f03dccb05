package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

/**
 * 常量
 */
public class ConstUtil {

    /**
     * 开发调试用的H5页面地址；非空时H5页面从这里加载，为空时从注册环境的服务地址加载
     */
    public static String DEV_H5_URL = "";

    /**
     * 请求头：应用授权码
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * 请求头：加密的设备信息
     */
    public static final String HEADER_DEVICE_INFO = "X-Device-Info";

    /**
     * 服务端成功返回码
     */
    public static final int SERVER_SUCCESS_CODE = 1000;
}
