package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * H5登录参数
 */
public class H5LoginParam {

    /**
     * 应用授权码
     */
    public String appToken;
}
