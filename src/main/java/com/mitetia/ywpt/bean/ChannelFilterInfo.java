/*
 * Plain mutable holder for one filter's code, name, class name, order and a custom parameter
 * string; the fields are public, so callers can bypass the getters and setters.
 */
package com.mitetia.ywpt.bean;

public class ChannelFilterInfo {

    public String customParam;
    public String filterClass;
    public String filterCode;
    public String filterName;
    /**
     * Boxed Integer, so an unset order reads as null rather than 0, and unboxing it without a null
     * check throws.
     */
    public Integer filterOrder;

    public String getCustomParam() {
        return this.customParam;
    }

    public String getFilterClass() {
        return this.filterClass;
    }

    public String getFilterCode() {
        return this.filterCode;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public Integer getFilterOrder() {
        return this.filterOrder;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterOrder(Integer filterOrder) {
        this.filterOrder = filterOrder;
    }
}
