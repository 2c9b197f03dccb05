/*
 * Plain data holder of thirteen String fields, each with one getter and one setter, and no logic
 * or validation. Every value starts null until it is set. With Gson's default naming, JSON keys
 * must match the field names, such as exfield1, and not the accessor spelling.
 */
package com.eltano.app.tax.model.entity;

public class BizContentRpn {

    private String appType;
    private String exfield1;
    private String exfield2;
    private String exfield3;
    private String lrrq;
    private String sxrq;
    private String updateCode;
    private String updateDescr;
    private String updateName;
    private String updateValue;
    private String uuid;
    private String xgrq;
    private String yxbz;

    public String getAppType() {
        return appType;
    }

    /**
     * The three exfield accessors use the upper-case spelling EXFIELD1 to EXFIELD3. Bean-style
     * property lookup therefore sees the property name EXFIELD1, not exfield1, while field-based
     * tools still see exfield1.
     */
    public String getEXFIELD1() {
        return exfield1;
    }

    public String getEXFIELD2() {
        return exfield2;
    }

    public String getEXFIELD3() {
        return exfield3;
    }

    public String getLrrq() {
        return lrrq;
    }

    public String getSxrq() {
        return sxrq;
    }

    public String getUpdateCode() {
        return updateCode;
    }

    public String getUpdateDescr() {
        return updateDescr;
    }

    public String getUpdateName() {
        return updateName;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXgrq() {
        return xgrq;
    }

    public String getYxbz() {
        return yxbz;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setEXFIELD1(String exfield1) {
        this.exfield1 = exfield1;
    }

    public void setEXFIELD2(String exfield2) {
        this.exfield2 = exfield2;
    }

    public void setEXFIELD3(String exfield3) {
        this.exfield3 = exfield3;
    }

    public void setLrrq(String lrrq) {
        this.lrrq = lrrq;
    }

    public void setSxrq(String sxrq) {
        this.sxrq = sxrq;
    }

    public void setUpdateCode(String updateCode) {
        this.updateCode = updateCode;
    }

    public void setUpdateDescr(String updateDescr) {
        this.updateDescr = updateDescr;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setXgrq(String xgrq) {
        this.xgrq = xgrq;
    }

    public void setYxbz(String yxbz) {
        this.yxbz = yxbz;
    }
}
