package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 删除企业登录记录
 */
public class DeleteEnterpriseLoginInfo {

    /**
     * 记录ID
     */
    public String recordId;
}
