package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.cert;

/**
 * 证书控件初始化参数
 */
public class CertInit {

    /**
     * 应用ID
     */
    public String appId;

    /**
     * 证书服务地址
     */
    public String address;
}
