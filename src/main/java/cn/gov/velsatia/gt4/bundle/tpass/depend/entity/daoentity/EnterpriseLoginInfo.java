package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity;

/**
 * 本机企业登录记录
 */
public class EnterpriseLoginInfo {

    /**
     * 记录ID，保存时生成
     */
    public String recordId;

    /**
     * 统一社会信用代码
     */
    public String creditCode;

    /**
     * 企业名称
     */
    public String enterpriseName;

    /**
     * 账号
     */
    public String account;

    /**
     * 姓名
     */
    public String userName;

    /**
     * 关联关系类型
     */
    public String relatedType;

    /**
     * 最近登录时间（毫秒），保存时写入
     */
    public long updateTime;
}
