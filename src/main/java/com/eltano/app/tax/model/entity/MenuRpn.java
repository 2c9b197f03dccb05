/*
 * Describes one menu entry and, through its children list, the subtree below it, so a whole menu
 * can be held as a tree of these nodes and serialized with it. Every field except children is a
 * String, and no method does more than read or write one field. Both parentUuid and the children
 * list express the hierarchy, but nothing here keeps them consistent. Nothing keeps leavesFlag in
 * step with whether children is empty either.
 */
package com.eltano.app.tax.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default is computed from the class shape. Adding,
 * removing or retyping a field therefore makes previously serialized instances fail to
 * deserialize.
 */
public class MenuRpn implements Serializable {

    private String menuName; // 菜单名
    private String menuType; // 菜单类型
    private String ywlx; // 业务类型
    private String menuCode; // 菜单code
    private String menuClass; // 菜单级别
    private String enable; // 启用状态
    private String buttonName; // 按钮名
    private String helpUrl; // 帮助链接
    private String pageUrl; // 文件操作地址
    private String imageUrl; // 图片地址
    private String parentUuid; // 父级UUID
    private String description; // 描述
    /**
     * The sort number is a String, so if callers compare it as text, "10" sorts before "9".
     * Numeric ordering needs parsing first.
     */
    private String sortNum; // 排序号
    private String menuuuid; // 用于管理端修改模块
    /**
     * maxSum is reached through two accessor pairs, getMaxsum/setMaxsum and getMaxSum/setMaxSum.
     * Both read and write this same field, so a value set through either is visible through both.
     */
    private String maxSum; // 最大使用次数
    private String appType; // 应用模式
    private String systemType; // 系统类型
    private String menuPly; // 菜单方案
    private String loginStatus; // 登录状态
    private String nsrType; // 纳税人类型
    private String thirdServerAddress; // 地址
    private String businessType; // 业务类型
    private String leavesFlag; // 是否有子结点 1有子结点,0没有子结点
    private String searchFlag; // 显示左侧菜单 0 不显示 1显示
    private String exfield1; // 扩展字段
    private String exfield2; // 扩展字段
    private String userInfo; // 默认是0: 1=单点登陆简单信息 需要加上扩展字段 2=单点登陆详细信息需要全部信息

    /**
     * Null until setChildren runs, so a node built without it has no list at all rather than an
     * empty one. Code walking the tree has to treat null and empty alike.
     */
    private ArrayList<MenuRpn> children;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuClass() {
        return menuClass;
    }

    public void setMenuClass(String menuClass) {
        this.menuClass = menuClass;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getMenuuuid() {
        return menuuuid;
    }

    public void setMenuuuid(String menuuuid) {
        this.menuuuid = menuuuid;
    }

    /**
     * Bean introspection sees these two methods as a separate property named maxsum, alongside
     * maxSum below, although both map to one field.
     */
    public String getMaxsum() {
        return maxSum;
    }
    public void setMaxsum(String maxsum) {
        this.maxSum = maxsum;
    }
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getMenuPly() {
        return menuPly;
    }

    public void setMenuPly(String menuPly) {
        this.menuPly = menuPly;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getNsrType() {
        return nsrType;
    }

    public void setNsrType(String nsrType) {
        this.nsrType = nsrType;
    }

    public String getThirdServerAddress() {
        return thirdServerAddress;
    }

    public void setThirdServerAddress(String thirdServerAddress) {
        this.thirdServerAddress = thirdServerAddress;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getLeavesFlag() {
        return leavesFlag;
    }

    public void setLeavesFlag(String leavesFlag) {
        this.leavesFlag = leavesFlag;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this node's
     * children directly.
     */
    public ArrayList<MenuRpn> getChildren() {
        return children;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up in this node. Passing null removes the children.
     */
    public void setChildren(ArrayList<MenuRpn> children) {
        this.children = children;
    }

    public String getMaxSum() {
        return maxSum;
    }

    public void setMaxSum(String maxSum) {
        this.maxSum = maxSum;
    }

    public String getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(String searchFlag) {
        this.searchFlag = searchFlag;
    }

    public String getExfield1() {
        return exfield1;
    }

    public void setExfield1(String exfield1) {
        this.exfield1 = exfield1;
    }

    public String getExfield2() {
        return exfield2;
    }

    public void setExfield2(String exfield2) {
        this.exfield2 = exfield2;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

}
