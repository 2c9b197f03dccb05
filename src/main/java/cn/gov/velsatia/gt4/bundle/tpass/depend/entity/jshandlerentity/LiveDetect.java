package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * sendRequest的活体检测要求
 */
public class LiveDetect {

    /**
     * 是否须先活体检测
     */
    public boolean required;

    /**
     * 人脸数据放入params的参数名
     */
    public String paramName;
}
