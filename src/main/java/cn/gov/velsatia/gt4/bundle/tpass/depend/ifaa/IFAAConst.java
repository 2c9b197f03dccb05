/*
 * Holds static, reassignable settings: a service endpoint and three access codes that HTTPClient
 * copies once into its own fields.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa;

public class IFAAConst {
    public static String ALI_IFAA_SERVER_URL = "https://simpleifaa.market.alicloudapi.com/ifaa/sAuth";
    public static String SIMPLE_IFAA_CODE = "";
    public static String MNO_IFAA_CODE = "";
    public static String SMS_IFAA_CODE = "";
}
