/*
 * Gives each binding variable and bindable property a fixed int id;
 * DataBinderMapperImpl.InnerBrLookup maps the same ids back to their names, so the two must stay
 * in step.
 */
package com.eltano.app.tax;

/**
 * Ids of the binding variables and of CompanyInfo's bindable properties.
 */
public class BR {
  public static final int _all = 0;

  public static final int djrq = 1;

  public static final int djxh = 2;

  public static final int fddbrxm = 3;

  public static final int info = 4;

  public static final int nsrmc = 5;

  public static final int nsrsbh = 6;

  public static final int qylx = 7;

  public static final int swjgmc = 8;

  public static final int swryxm = 9;

  public static final int viewModel = 10;

  public static final int zcdz = 11;
}
