package com.mitetia.ywpt.bean.access.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the public fields directly, not the getters, so the accessors below have no effect on
 * the XML. The element is named "nsrxx", and every mapped field must appear in propOrder. A new
 * field left out of propOrder makes JAXB reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="",propOrder={"djxh","nsrsbh","shxydm","nsrmc","zgswjDm","zgswjmc","zgswskfjDm","zgswskfjmc","nsrztDm"})
@XmlRootElement(name="nsrxx")
public class NsrxxInfo {

    // Child elements are written in propOrder order, starting with this one, whatever order the
    // accessors are declared in. Fields with no value are left out of the XML.
    public String djxh;

    public String nsrsbh;

    public String shxydm;

    public String nsrmc;

    public String zgswjDm;

    public String zgswjmc;

    public String zgswskfjDm;

    public String zgswskfjmc;

    public String nsrztDm;

    /**
     * 获取 djxh 属性值
     * @return
     */
    public String getDjxh() {
        return djxh;
    }

    /**
     * 设置 djxh 属性值
     * @param djxh
     */
    public void setDjxh(String djxh) {
        this.djxh = djxh;
    }

    /**
     * 获取 nsrmc 属性值
     * @return
     */
    public String getNsrmc() {
        return nsrmc;
    }

    /**
     * 设置 nsrmc 属性值
     * @param nsrmc
     */
    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    /**
     * 获取 nsrsbh 属性值
     * @return
     */
    public String getNsrsbh() {
        return nsrsbh;
    }

    /**
     * 设置 nsrsbh 属性值
     * @param nsrsbh
     */
    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    /**
     * 获取 nsrztDm 属性值
     * @return
     */
    public String getNsrztDm() {
        return nsrztDm;
    }

    /**
     * 设置 nsrztDm 属性值
     * @param nsrztDm
     */
    public void setNsrztDm(String nsrztDm) {
        this.nsrztDm = nsrztDm;
    }

    /**
     * 获取 shxydm 属性值
     * @return
     */
    public String getShxydm() {
        return shxydm;
    }

    /**
     * 设置 shxydm 属性值
     * @param shxydm
     */
    public void setShxydm(String shxydm) {
        this.shxydm = shxydm;
    }

    /**
     * 获取 zgswjDm 属性值
     * @return
     */
    public String getZgswjDm() {
        return zgswjDm;
    }

    /**
     * 设置 zgswjDm 属性值
     * @param zgswjDm
     */
    public void setZgswjDm(String zgswjDm) {
        this.zgswjDm = zgswjDm;
    }

    /**
     * 获取 zgswjmc 属性值
     * @return
     */
    public String getZgswjmc() {
        return zgswjmc;
    }

    /**
     * 设置 zgswjmc 属性值
     * @param zgswjmc
     */
    public void setZgswjmc(String zgswjmc) {
        this.zgswjmc = zgswjmc;
    }

    /**
     * 获取 zgswskfjDm 属性值
     * @return
     */
    public String getZgswskfjDm() {
        return zgswskfjDm;
    }

    /**
     * 设置 zgswskfjDm 属性值
     * @param zgswskfjDm
     */
    public void setZgswskfjDm(String zgswskfjDm) {
        this.zgswskfjDm = zgswskfjDm;
    }

    /**
     * 获取 zgswskfjmc 属性值
     * @return
     */
    public String getZgswskfjmc() {
        return zgswskfjmc;
    }

    /**
     * 设置 zgswskfjmc 属性值
     * @param zgswskfjmc
     */
    public void setZgswskfjmc(String zgswskfjmc) {
        this.zgswskfjmc = zgswskfjmc;
    }

    @Override
    public String toString() {
        // A null field shows up as the text null inside the quotes, for example djxh='null', so it
        // cannot be told apart from the literal string "null".
        return "NsrxxInfo{" +
                "djxh='" + djxh + '\'' +
                ", nsrsbh='" + nsrsbh + '\'' +
                ", shxydm='" + shxydm + '\'' +
                ", nsrmc='" + nsrmc + '\'' +
                ", zgswjDm='" + zgswjDm + '\'' +
                ", zgswjmc='" + zgswjmc + '\'' +
                ", zgswskfjDm='" + zgswskfjDm + '\'' +
                ", zgswskfjmc='" + zgswskfjmc + '\'' +
                ", nsrztDm='" + nsrztDm + '\'' +
                '}';
    }
}
