package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.cert;

/**
 * 证书授权参数
 */
public class CertCertify {

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 统一社会信用代码
     */
    public String creditCode;

    /**
     * 证书口令
     */
    public String pin;

    /**
     * 关联关系类型
     */
    public String relatedType;
}
