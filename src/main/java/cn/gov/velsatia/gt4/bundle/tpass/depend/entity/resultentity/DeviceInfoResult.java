package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 设备信息
 */
public class DeviceInfoResult {

    /**
     * 品牌
     */
    public String deviceBrand;

    /**
     * 系统
     */
    public String deviceSystem;

    /**
     * 设备名
     */
    public String deviceName;

    /**
     * 型号
     */
    public String deviceModel;

    /**
     * 厂商
     */
    public String deviceManufacturer;

    /**
     * CPU
     */
    public String cpuModel;

    /**
     * 系统版本
     */
    public String systemVersion;

    /**
     * MAC地址
     */
    public String physicalAddress;

    /**
     * 序列号
     */
    public String diskSerialNum;

    /**
     * IMEI
     */
    public String imei;

    /**
     * 设备识别号
     */
    public String deviceIdentyNo;

    /**
     * 本机号码
     */
    public String devicePhone;

    /**
     * 国家码
     */
    public String countryCode;

    /**
     * IP
     */
    public String srcIp;

    /**
     * 运营商
     */
    public String isp;

    /**
     * 网络代码
     */
    public String networkCode;

    /**
     * 设备标识
     */
    public String deviceIdent;

    /**
     * 应用名
     */
    public String srcAppName;

    /**
     * 应用版本
     */
    public String srcAppVersion;

    /**
     * 位置
     */
    public String reverseGeocode;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;
}
