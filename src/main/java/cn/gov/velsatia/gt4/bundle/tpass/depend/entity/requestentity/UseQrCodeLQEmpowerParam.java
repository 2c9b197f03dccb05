package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 二维码授权参数
 */
public class UseQrCodeLQEmpowerParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String access_token;

    /**
     * 二维码ID
     */
    public String qrcode_id;
}
