package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 查询生物识别提醒
 */
public class QueryBioRemind {

    /**
     * 用户ID
     */
    public String uid;
}
