package com.eltano.app.tax;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.eltano.app.tax";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 14;

  public static final String VERSION_NAME = "1.1.5";

  public static final String SERVICE_PATH = "/etax-api/api/doService";

  public static final String BASE_URL = "https://etax.jiangxi.velsatia.gov.cn";
}
