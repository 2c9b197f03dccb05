/*
 * A plain holder with public fields for a response's code text and its typed data.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

/**
 * {"code":...,"data":...}形式的响应
 */
public class JsonResponse<T> {

    public String code;

    public T data;
}
