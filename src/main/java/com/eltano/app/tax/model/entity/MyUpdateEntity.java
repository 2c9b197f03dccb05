/*
 * Holds the details of one update entry as six Strings. The md5, path, updateStatus and verDesc
 * fields each have two accessor pairs, an upper-case one and a camelCase one, which read and write
 * the same field. A value set by either name is therefore seen by both. appCode and verNo have one
 * pair each, and nothing here checks the md5 value against any content.
 */
package com.eltano.app.tax.model.entity;

import java.io.Serializable;

public class MyUpdateEntity implements Serializable {

    private String appCode;
    private String md5;
    private String path;
    private String updateStatus;
    private String verDesc;
    private String verNo;


    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Bean introspection reports getMD5 as property MD5 and getMd5 as md5, so a property-based
     * mapper sees two names for this one field. The same holds for PATH, UPDATE_STATUS and
     * VER_DESC.
     */
    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public String getPATH() {
        return path;
    }

    public void setPATH(String path) {
        this.path = path;
    }

    public String getUPDATE_STATUS() {
        return updateStatus;
    }

    public void setUPDATE_STATUS(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVER_DESC() {
        return verDesc;
    }

    public void setVER_DESC(String verDesc) {
        this.verDesc = verDesc;
    }

    public String getVerNo() {
        return verNo;
    }

    public void setVerNo(String verNo) {
        this.verNo = verNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public void setVerDesc(String verDesc) {
        this.verDesc = verDesc;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
