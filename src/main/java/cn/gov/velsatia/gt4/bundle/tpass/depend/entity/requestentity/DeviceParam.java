package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 设备信息参数
 */
public class DeviceParam {
}
