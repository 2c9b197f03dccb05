package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.cert;

/**
 * 证书操作参数；ryType为1、4时用userNumber+userSbh，为2、3时只用userNumber
 */
public class CertHandler {

    /**
     * 人员类型
     */
    public String ryType;

    /**
     * 用户号码
     */
    public String userNumber;

    /**
     * 纳税人识别号
     */
    public String userSbh;

    /**
     * 证书口令
     */
    public String userPin;
}
