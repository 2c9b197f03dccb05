package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 加密的设备信息
 */
public class DeviceInfoEncResult {

    /**
     * 加密的设备信息
     */
    public String deviceInfo;
}
