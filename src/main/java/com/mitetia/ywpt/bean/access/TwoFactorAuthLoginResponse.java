/*
 * Maps a taxML root response for a two-factor login. It carries a list of nsrxxlb records, an
 * access token, a notice message and an expiry value. JAXB binds the fields directly in the order
 * listed.
 */
package com.mitetia.ywpt.bean.access;

import com.mitetia.ywpt.bean.access.vo.NsrxxInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxML")
@XmlType(name = "", propOrder = {
        "nsrxx",
        "accessToken",
        "noticeMessage",
        "expireTime"
})
public class TwoFactorAuthLoginResponse {

    // Written as one nsrxx wrapper element holding one nsrxxlb element per entry; the list starts
    // empty, so the getter returns null only after setNsrxx(null).
    @XmlElementWrapper(name = "nsrxx")
    @XmlElement(name = "nsrxxlb")
    public List<NsrxxInfo> nsrxx = new ArrayList<>();

    // Fields without annotations map to elements named exactly like the field.
    public String accessToken;

    public String noticeMessage;

    // A primitive long, so it stays 0 when the element is absent from the response.
    public long expireTime;

    @Override
    public String toString() {
        return "TwoFactorAuthLoginResponse{" +
                "nsrxx=" + nsrxx +
                ", accessToken='" + accessToken + '\'' +
                ", noticeMessage='" + noticeMessage + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public List<NsrxxInfo> getNsrxx() {
        return nsrxx;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public void setNsrxx(List<NsrxxInfo> nsrxx) {
        this.nsrxx = nsrxx;
    }
}
