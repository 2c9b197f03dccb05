package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 二维码登录参数
 */
public class UseQrCodeLoginParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 二维码ID
     */
    public String qrcode_id;

    /**
     * 访问令牌
     */
    public String access_token;
}
