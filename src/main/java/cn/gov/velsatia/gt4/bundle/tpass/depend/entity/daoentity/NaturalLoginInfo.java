package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity;

/**
 * 本机自然人登录记录
 */
public class NaturalLoginInfo {

    /**
     * 记录ID，保存时生成
     */
    public String recordId;

    /**
     * 账号
     */
    public String account;

    /**
     * 姓名
     */
    public String userName;

    /**
     * 最近登录时间（毫秒），保存时写入
     */
    public long updateTime;
}
