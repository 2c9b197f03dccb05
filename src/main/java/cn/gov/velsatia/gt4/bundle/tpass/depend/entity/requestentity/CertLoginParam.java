package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 证书登录参数（H5传入）
 */
public class CertLoginParam {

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
