package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 删除自然人登录记录
 */
public class DeleteNaturalLoginInfo {

    /**
     * 记录ID
     */
    public String recordId;
}
