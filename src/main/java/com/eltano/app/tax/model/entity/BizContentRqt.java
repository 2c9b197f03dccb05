package com.eltano.app.tax.model.entity;

import com.mitetia.ywpt.bean.ParamListType;

import java.util.List;

/**
 * Head of a request envelope: the transaction code and the name/value tags of the device.
 * The tags are the tax interface's ParamListType entries.
 */
public class BizContentRqt {
    private String tranId;
    private List<ExpandDTO> expand;

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public List<ExpandDTO> getExpand() {
        return expand;
    }

    public void setExpand(List<ExpandDTO> expand) {
        this.expand = expand;
    }

    public static class ExpandDTO extends ParamListType {
    }
}
