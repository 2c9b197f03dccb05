/*
 * Sends string payloads by blocking HTTP POST to the URL given at construction and returns the
 * response body text, or null on failure. The first constructor call copies the three access codes
 * from IFAAConst into static fields shared by every instance, so later edits to IFAAConst are not
 * seen. post sends the payload as a JSON body. aliPost chooses a code and builds a form body by
 * process type, then adds an APPCODE authorization header and a random nonce.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.IFAAConst;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.constants.Common;

import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPClient {
    public Context context;
    public String url;
    /**
     * Set after the first construction whether or not the package lookup succeeded, so later
     * constructions skip the code copy.
     */
    public static boolean isInit = false;
    public static String IFAA_CODE;
    public static String MNO_CODE;
    public static String SMS_CODE;

    public HTTPClient(Context context, String url) {
        this.context = context;
        this.url = url;
        if (!isInit) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // The returned info is discarded; the lookup only gates the copy below, since a
                // NameNotFoundException skips it and leaves the static codes as they were.
                packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                IFAA_CODE = IFAAConst.SIMPLE_IFAA_CODE;
                MNO_CODE = IFAAConst.MNO_IFAA_CODE;
                SMS_CODE = IFAAConst.SMS_IFAA_CODE;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            isInit = true;
        }
    }

    /**
     * Returns the body text only for a 2xx response. Any other status closes the response and
     * yields null, and any exception during the call, such as a network error, is printed and
     * yields null.
     */
    public String post(String requestParams) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestParams);
        OkHttpClient httpClient = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);

        Request request = requestBuilder.build();
        try {
            Response response = null;
            try {
                response = httpClient.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    return response.body().string();
                } else {
                    if (response != null) response.close();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } finally {
        }
    }

    /**
     * Chooses the access code and the form fields from the process type. SIMPLE sends
     * requestParams unchanged as ifaaMsg. MNO and SMS parse requestParams as JSON and copy named
     * keys, and MNO renames appId to cAppId. For example,
     * {"accessCode":"a","appId":"b","authCode":"c","ifaaMsg":"d"} becomes the form accessCode=a,
     * cAppId=b, authCode=c, ifaaMsg=d. Bad JSON or a missing key returns null before any request
     * is made.
     */
    public String aliPost(Common.IFAAProcess ifaaProcess, String requestParams){
        RequestBody requestBody = null;
        String appcode = null;
        if (ifaaProcess == Common.IFAAProcess.IFAA_SIMPLE){
            appcode = IFAA_CODE;
            requestBody = new FormBody.Builder().add("ifaaMsg", requestParams).build();
        }else if (ifaaProcess == Common.IFAAProcess.IFAA_MNO){
            appcode = MNO_CODE;
            try {
                JSONObject jsonObject = new JSONObject(requestParams);
                requestBody = new FormBody.Builder()
                        .add("accessCode", jsonObject.getString("accessCode"))
                        .add("cAppId", jsonObject.getString("appId"))
                        .add("authCode", jsonObject.getString("authCode"))
                        .add("ifaaMsg", jsonObject.getString("ifaaMsg"))
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }else if (ifaaProcess == Common.IFAAProcess.IFAA_SMS){
            appcode = SMS_CODE;
            try {
                JSONObject jsonObject = new JSONObject(requestParams);
                requestBody = new FormBody.Builder()
                        .add("ifaaMsg", jsonObject.getString("ifaaMsg"))
                        .add("requestId", jsonObject.getString("requestId"))
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        // Unlike the client in post, this one retries when a connection fails.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();

        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.addHeader("Authorization", "APPCODE "+ appcode);
        // A fresh random UUID is generated for each call, so each request carries its own nonce.
        requestBuilder.addHeader("X-Ca-Nonce", UUID.randomUUID().toString());
        requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        requestBuilder.post(requestBody);

        Request request = requestBuilder.build();
        try {

            Response response = null;
            try {
                response = httpClient.newCall(request).execute();
                // Status 598 is treated like a 2xx status here, so its body is returned instead of
                // null.
                if(response!=null && (response.isSuccessful() || response.code() == 598)){
                    String result = response.body().string();
                    MyLog.debug("header:" + response.headers().toString());
                    return result;
                }else {
                    if (response != null) response.close();
                    return null;
                }

            } catch ( Exception e) {
                e.printStackTrace();
                return null;
            }
            finally {
            }
        } finally {
        }
    }

}
