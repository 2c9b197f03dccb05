package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * sendRequest的生物识别要求
 */
public class BiometricsAuth {

    /**
     * 是否须先指纹认证
     */
    public boolean required;

    /**
     * 快捷登录密码放入params的参数名
     */
    public String paramName;
}
