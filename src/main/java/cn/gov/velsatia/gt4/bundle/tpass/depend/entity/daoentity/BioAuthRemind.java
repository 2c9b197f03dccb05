package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity;

/**
 * 是否不再提醒开启快捷登录
 */
public class BioAuthRemind {

    /**
     * 用户ID
     */
    public String uid;

    /**
     * true:不再提醒
     */
    public boolean skipRemind;
}
