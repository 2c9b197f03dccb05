/*
 * Serializable data holder of fourteen String fields, each with a getter and a setter, and no
 * logic. Because it is Serializable, an instance can be written with Java serialization, for
 * example as an Intent extra. Every field is a String, so any numeric or date handling falls to
 * the caller. Every field must also be expected to be null, since nothing is set by default.
 */
package com.eltano.app.tax.model.entity;

import java.io.Serializable;

public class BonusEntity implements Serializable {
    /**
     * All fields are private and start null; only the setters or reflection-based tools such as
     * Gson fill them.
     */
    private String skssqq;
    private String skssqz;
    private String swjgMc;
    private String zcmc;
    private String zzsnsrlx;
    private String zsxmMc;
    private String djzclxMc;
    private String jmxmmc;
    private String jmxzDm;
    private String jmse;
    private String myqybz;
    private String zhhyMc;
    private String gbhyMc;
    private String djxh;

    /**
     * Accessors are ordered alphabetically while fields keep another order; serialization and Gson
     * go by field name, so reordering either list changes nothing.
     */
    public String getDjxh() {
        return djxh;
    }

    public String getDjzclxMc() {
        return djzclxMc;
    }

    public String getGbhyMc() {
        return gbhyMc;
    }

    public String getJmse() {
        return jmse;
    }

    public String getJmxmmc() {
        return jmxmmc;
    }

    public String getJmxzDm() {
        return jmxzDm;
    }

    public String getMyqybz() {
        return myqybz;
    }

    public String getSkssqq() {
        return skssqq;
    }

    public String getSkssqz() {
        return skssqz;
    }

    public String getSwjgMc() {
        return swjgMc;
    }

    public String getZcmc() {
        return zcmc;
    }

    public String getZhhyMc() {
        return zhhyMc;
    }

    public String getZsxmMc() {
        return zsxmMc;
    }

    public String getZzsnsrlx() {
        return zzsnsrlx;
    }

    public void setDjxh(String djxh) {
        this.djxh = djxh;
    }

    public void setDjzclxMc(String djzclxMc) {
        this.djzclxMc = djzclxMc;
    }

    public void setGbhyMc(String gbhyMc) {
        this.gbhyMc = gbhyMc;
    }

    public void setJmse(String jmse) {
        this.jmse = jmse;
    }

    public void setJmxmmc(String jmxmmc) {
        this.jmxmmc = jmxmmc;
    }

    public void setJmxzDm(String jmxzDm) {
        this.jmxzDm = jmxzDm;
    }

    public void setMyqybz(String myqybz) {
        this.myqybz = myqybz;
    }

    public void setSkssqq(String skssqq) {
        this.skssqq = skssqq;
    }

    public void setSkssqz(String skssqz) {
        this.skssqz = skssqz;
    }

    public void setSwjgMc(String swjgMc) {
        this.swjgMc = swjgMc;
    }

    public void setZcmc(String zcmc) {
        this.zcmc = zcmc;
    }

    public void setZhhyMc(String zhhyMc) {
        this.zhhyMc = zhhyMc;
    }

    public void setZsxmMc(String zsxmMc) {
        this.zsxmMc = zsxmMc;
    }

    public void setZzsnsrlx(String zzsnsrlx) {
        this.zzsnsrlx = zzsnsrlx;
    }

}
