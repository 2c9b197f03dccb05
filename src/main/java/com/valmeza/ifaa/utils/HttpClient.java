package com.valmeza.ifaa.utils;

import android.content.Context;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.constants.Common;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasContextManager;

import cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.IFAAConst;
import cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.util.HTTPClient;
import okhttp3.FormBody;

/**
 * Talks to the IFAA server (IFAAConst.ALI_IFAA_SERVER_URL) through the SDK's HTTPClient, which
 * adds the app code of the flow. Returns the body, or null when the request failed.
 */
public class HttpClient {

    /**
     * The step of the silent flow a post belongs to: the first message (device and user), or
     * the authenticator's signed response.
     */
    public enum AliPostAction {
        SIMPLE_IFAA_INIT,
        SIMPLE_IFAA_AUTH
    }

    private final Common.IFAAProcess process;

    public HttpClient(Common.IFAAProcess process) {
        this.process = process;
    }

    private static HTTPClient client() {
        Context context = EtasContextManager.getInstance().getContext();
        return new HTTPClient(context, IFAAConst.ALI_IFAA_SERVER_URL);
    }

    /**
     * Posts the form's ifaaMsg field, the one field of the silent flow.
     */
    public String postFormAction(FormBody body, AliPostAction action) {
        String ifaaMsg = null;
        for (int i = 0; i < body.size(); i++) {
            if ("ifaaMsg".equals(body.name(i))) {
                ifaaMsg = body.value(i);
            }
        }
        if (ifaaMsg == null) {
            MyLog.error(action + ": the form has no ifaaMsg");
            return null;
        }
        MyLog.debug(">>>> " + action + " -> " + IFAAConst.ALI_IFAA_SERVER_URL);
        return client().aliPost(process, ifaaMsg);
    }

    /**
     * Posts a JSON body (the log upload).
     */
    public static String post(String json) {
        return client().post(json);
    }
}
