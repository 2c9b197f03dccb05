/*
 * Holds the base addresses for network calls: two fixed URLs, plus one resolved once, when the
 * interface is first initialized, from the environment name stored in MMKV.
 */
package com.eltano.app.tax.api.service;

import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.RequestUrl;

import com.blankj.utilcode.util.GsonUtils;
import com.eltano.app.tax.model.entity.KxConfig;
import com.tencent.mmkv.MMKV;

public interface APIs {
    String etaxBaseUrl = "https://etax.jiangxi.velsatia.gov.cn";
    String h5ServiceUrl = "http://203.0.113.10/etaxAppYsc/h5/serviceController?";
    // URL resolved from the environment name stored in MMKV under "kxenv"
    String envServiceUrl = RequestUrl.getUrlByName(GsonUtils.fromJson(MMKV.defaultMMKV().decodeString("kxenv", "{}"), KxConfig.class).getEnv());
}
