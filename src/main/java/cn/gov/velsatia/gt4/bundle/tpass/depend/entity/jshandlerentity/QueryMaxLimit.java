package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 查询条数
 */
public class QueryMaxLimit {

    /**
     * 最多返回条数
     */
    public int maxLimit;
}
