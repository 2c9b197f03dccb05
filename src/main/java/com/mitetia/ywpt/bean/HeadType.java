/*
 * Holds the header of an exchanged XML message: transaction code, channel, sequence number, date
 * and time, organization, user, return code and message, file path, service version, and a list of
 * extra name-value parameters. JAXB reads and writes it through its fields, emitting each one as
 * the named element in the propOrder sequence. The constructor seeds the parameter list with an
 * encryption flag, so every header built this way carries that entry unless a caller replaces the
 * list.
 */
package com.mitetia.ywpt.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the public fields directly rather than the getters, and propOrder
 * fixes the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "headType", propOrder = {
        "tranId",
        "channelId",
        "tranSeq",
        "tranDate",
        "tranTime",
        "tranOrg",
        "tranUser",
        "returnCode",
        "returnMsg",
        "filePath",
        "serviceVersion",
        "expand"
})
public class HeadType {

    /**
     * 交易代码
     */
    @XmlElement(name = "tran_id", required = true)
    public String tranId;

    /**
     * 渠道代码
     */
    @XmlElement(name = "channel_id", required = true)
    public String channelId;

    /**
     * 交易流水号
     */
    @XmlElement(name = "tran_seq", required = true)
    public String tranSeq;

    /**
     * 交易日期
     */
    @XmlElement(name = "tran_date", required = true)
    public String tranDate;

    /**
     * 交易时间
     */
    @XmlElement(name = "tran_time", required = true)
    public String tranTime;

    /**
     * 机构代码
     */
    @XmlElement(name = "tran_org")
    public String tranOrg;

    /**
     * 操作员ID
     */
    @XmlElement(name = "tran_user")
    public String tranUser;

    /**
     * 交易返回码
     */
    @XmlElement(name = "return_code")
    public String returnCode;

    /**
     * 交易返回信息
     */
    @XmlElement(name = "return_msg")
    public ReturnMsg returnMsg;

    /**
     * 文件路径
     */
    @XmlElement(name = "file_path")
    public String filePath;

    /**
     * 服务版本号
     */
    @XmlElement(name = "service_ver")
    public String serviceVersion;

    // No element name is given, so with field access each list item is written as a repeated
    // element named expand.
    public List<ParamListType> expand;

    // Creates the list lazily, so callers never get null; a list set to null through setExpand
    // comes back as a new empty list without the default entry.
    public List<ParamListType> getExpand() {
        if (expand != null) {
            return expand;
        }
        expand = new ArrayList<>();
        return expand;
    }

    // Every instance starts with one parameter, encryptFlag = 1, added through getExpand because
    // the field is still null at this point.
    public HeadType() {
        getExpand().add(new ParamListType("encryptFlag", "1"));
    }

    // Reads expand directly rather than through getExpand, so a null list prints as null instead
    // of being created.
    @Override
    public String toString() {
        return "HeadType{" +
                "tranId='" + tranId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", tranSeq='" + tranSeq + '\'' +
                ", tranDate='" + tranDate + '\'' +
                ", tranTime='" + tranTime + '\'' +
                ", tranOrg='" + tranOrg + '\'' +
                ", tranUser='" + tranUser + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", returnMsg=" + returnMsg +
                ", filePath='" + filePath + '\'' +
                ", serviceVersion='" + serviceVersion + '\'' +
                ", expand=" + expand +
                '}';
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public ReturnMsg getReturnMsg() {
        return returnMsg;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getTranId() {
        return tranId;
    }

    public String getTranOrg() {
        return tranOrg;
    }

    public String getTranSeq() {
        return tranSeq;
    }

    public String getTranTime() {
        return tranTime;
    }

    public String getTranUser() {
        return tranUser;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    // Replaces the whole list, including the encryptFlag entry added by the constructor; a caller
    // that needs the flag must put it in the new list.
    public void setExpand(List<ParamListType> expand) {
        this.expand = expand;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(ReturnMsg returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public void setTranOrg(String tranOrg) {
        this.tranOrg = tranOrg;
    }

    public void setTranSeq(String tranSeq) {
        this.tranSeq = tranSeq;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }

    public void setTranUser(String tranUser) {
        this.tranUser = tranUser;
    }
}
