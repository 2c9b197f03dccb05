package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity;

/**
 * 快捷（指纹）登录信息
 */
public class BioAuthInfo {

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 登录密码（H5给出的值）
     */
    public String password;

    /**
     * 姓名
     */
    public String realName;
}
