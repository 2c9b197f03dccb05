/*
 * JAXB-mapped login request whose root element is taxML, with the five fields written as child
 * elements in the order djxh, nsrsbh, sjhm, userType, password; the empty XmlType name makes the
 * type anonymous.
 */
package com.mitetia.ywpt.bean.access;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name ="taxML")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "djxh", "nsrsbh", "sjhm", "userType", "password" })
public class TwoFactorAuthLoginRequest {

    // Field access binding means JAXB reads and writes these public fields directly, not through
    // the getters and setters below.
    public String djxh;
    public String nsrsbh;
    public String sjhm;
    public String userType;
    public String password;

    @Override
    public String toString() {
        // The printed label is LoginRequest rather than the class name, and the fields are listed
        // in the same order as the XML elements.
        return "LoginRequest{" +
                "djxh='" + djxh + '\'' +
                ", nsrsbh='" + nsrsbh + '\'' +
                ", sjhm='" + sjhm + '\'' +
                ", userType='" + userType + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    // JAXB needs this no-arg constructor to create the object during unmarshalling.
    public TwoFactorAuthLoginRequest() {}

    public String getDjxh() {
        return this.djxh;
    }

    public String getNsrsbh() {
        return this.nsrsbh;
    }

    public String getPassword() {
        return this.password;
    }

    public String getSjhm() {
        return this.sjhm;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setDjxh(String djxh) {
        this.djxh = djxh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
