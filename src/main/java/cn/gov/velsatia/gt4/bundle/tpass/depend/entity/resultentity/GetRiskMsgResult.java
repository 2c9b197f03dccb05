package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 二维码风险提示
 */
public class GetRiskMsgResult {

    /**
     * 风险提示信息
     */
    public String riskMsg;
}
