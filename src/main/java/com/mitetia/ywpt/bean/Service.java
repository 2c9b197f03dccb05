/*
 * Root service element of the XML message, pairing a header with a body. JAXB binds the two fields
 * in head-then-body order, and both are marked required. The body is a plain string, so any markup
 * it holds is written as escaped text, not as nested elements.
 */
package com.mitetia.ywpt.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "service")
@XmlType(name = "", propOrder = {
        "head",
        "body"
})
public class Service {

    @XmlElement(required = true)
    public HeadType head;

    @XmlElement(required = true)
    public String body;

    @Override
    public String toString() {
        return "Service{" +
                "head=" + head +
                ", body='" + body + '\'' +
                '}';
    }

    public String getBody() {
        return body;
    }

    public HeadType getHead() {
        return head;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHead(HeadType head) {
        this.head = head;
    }
}
