/*
 * Data-binding model of ten String fields that layouts can bind to and that can be passed on as
 * Serializable. Nine getters carry @Bindable, so the binding library gives them property ids;
 * getNsrztmc does not. The setters only assign and never call notifyPropertyChanged, so a bound
 * view shows a new value only when the binding re-reads it, for example after notifyChange() or a
 * fresh bind.
 */
package com.eltano.app.tax.model.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class CompanyInfo extends BaseObservable implements Serializable {

    private String djrq;
    private String djxh;
    private String fddbrxm;
    private String nsrmc;
    private String nsrsbh;
    private String nsrztmc;
    private String qylx;
    private String swjgmc;
    private String swryxm;
    private String zcdz;

    @Bindable
    public String getDjrq() {
        return djrq;
    }

    @Bindable
    public String getDjxh() {
        return djxh;
    }

    @Bindable
    public String getFddbrxm() {
        return fddbrxm;
    }

    @Bindable
    public String getNsrmc() {
        return nsrmc;
    }

    @Bindable
    public String getNsrsbh() {
        return nsrsbh;
    }

    public String getNsrztmc() {
        return nsrztmc;
    }

    @Bindable
    public String getQylx() {
        return qylx;
    }

    @Bindable
    public String getSwjgmc() {
        return swjgmc;
    }

    @Bindable
    public String getSwryxm() {
        return swryxm;
    }

    @Bindable
    public String getZcdz() {
        return zcdz;
    }

    public void setDjrq(String djrq) {
        this.djrq = djrq;
    }

    public void setDjxh(String djxh) {
        this.djxh = djxh;
    }

    public void setFddbrxm(String fddbrxm) {
        this.fddbrxm = fddbrxm;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public void setNsrztmc(String nsrztmc) {
        this.nsrztmc = nsrztmc;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }

    public void setSwjgmc(String swjgmc) {
        this.swjgmc = swjgmc;
    }

    public void setSwryxm(String swryxm) {
        this.swryxm = swryxm;
    }

    public void setZcdz(String zcdz) {
        this.zcdz = zcdz;
    }
}
