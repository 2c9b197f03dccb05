package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 生物识别登录状态
 */
public class QueryBioLoginResult {

    /**
     * 是否已开启
     */
    public boolean enable;

    /**
     * 姓名
     */
    public String realName;
}
