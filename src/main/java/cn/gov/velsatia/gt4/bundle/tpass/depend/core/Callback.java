package cn.gov.velsatia.gt4.bundle.tpass.depend.core;

/**
 * 认证SDK各功能的结果回调。
 */
public interface Callback<T> {

    /**
     * @param result 结果
     */
    void onResponse(DependResult<T> result);
}
