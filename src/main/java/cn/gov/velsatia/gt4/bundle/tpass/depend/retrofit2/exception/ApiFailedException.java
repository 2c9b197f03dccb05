/*
 * A checked exception that carries an integer result code alongside its message; the code is read
 * back through getCode.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception;

/**
 * 请求失败：服务端返回了非成功返回码（code为服务端返回码），或网络、数据异常（code为DependMessage的返回码）。
 */
public class ApiFailedException extends Exception {

    private final int code;

    public ApiFailedException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
