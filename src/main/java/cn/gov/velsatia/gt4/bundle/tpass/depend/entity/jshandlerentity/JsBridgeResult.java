package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 应用回复H5的处理结果
 */
public class JsBridgeResult<T> {

    /**
     * 信息
     */
    public String msg;

    /**
     * 是否成功
     */
    public boolean success;

    /**
     * 数据
     */
    public T data;
}
