/*
 * Name/value pair bound by JAXB through its fields, written as name then value elements under the
 * type name paramListType; equality is decided by the name alone.
 */
package com.mitetia.ywpt.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paramListType", propOrder = { "name", "value" })
public class ParamListType {

    public String name;
    public String value;

    // JAXB needs this no-arg constructor to create instances while unmarshalling.
    public ParamListType() {

    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null) return false;
        if(obj instanceof ParamListType)
        {
            ParamListType p = (ParamListType) obj;
            // Pairs with the same name but different values are equal, e.g. (a,1) equals (a,2); a
            // null name on obj throws NullPointerException, while a null name here just gives
            // false.
            return p.getName().equals(this.getName());
        }
        else
        {
            return false;
        }
    }

    @Override
    public String toString() {
        return "ParamListType{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public ParamListType(String name, String value)
    {
        this.setName(name);
        this.setValue(value);
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
