// Stand-in for the cloud-sign SDK's ResultVO (com.byzk.cloudsignsdk, not served by any registry here):
// a result code, an optional state flag, an optional message and the data text.
package com.byzk.cloudsignsdk.vo;

public class ResultVO {

    public String code;

    public Integer flag;

    public String msg;

    public String data;

    public ResultVO(String code) {
        this.code = code;
    }

    public ResultVO(String code, Integer flag) {
        this.code = code;
        this.flag = flag;
    }

    public ResultVO(String code, String data) {
        this.code = code;
        this.data = data;
    }

    public ResultVO(String code, int flag, String data) {
        this.code = code;
        this.flag = flag;
        this.data = data;
    }

    public ResultVO(String code, int flag, String msg, String data) {
        this.code = code;
        this.flag = flag;
        this.msg = msg;
        this.data = data;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getData() {
        return data;
    }
}
