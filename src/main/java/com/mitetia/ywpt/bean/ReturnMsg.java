/*
 * JAXB-bound reply status that maps to a return_msg root element, with code, message and reason
 * children in that order, bound directly through the public fields.
 */
package com.mitetia.ywpt.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "return_msg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "returnMsg", propOrder = { "code", "message", "reason" })
public class ReturnMsg {
    public String code;
    public String message;
    public String reason;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, so an unset field can't be told
        // apart from one holding that word.
        return "ReturnMsg{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }

    // JAXB needs this no-arg constructor to build the object before it fills the fields.
    public ReturnMsg() {
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getReason() {
        return this.reason;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
