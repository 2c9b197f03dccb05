package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 查询生物识别登录
 */
public class QueryBioLoginParam {

    /**
     * 用户ID
     */
    public String uid;
}
