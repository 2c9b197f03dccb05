/*
 * Sends log records to a server on background threads: init fills one shared BaseLogInfo with app
 * and device details and turns uploads on. Each upLog call then stamps that record with an id,
 * logs, extra data and time, and serializes it to JSON. It then AES-CBC encrypts and
 * Base64-encodes the JSON and posts it through HttpClient. Unless init has run with true, upLog
 * does nothing.
 */
package com.valmeza.ifaa.utils;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.valmeza.core.utils.MyLog;
import com.zenletra.sdk.util.AESUtils;

public class LogManager {

    private static LogManager manager = new LogManager();
    private static String businessId;
    private static Boolean isInit=false;
    /**
     * A single record shared by every upload and overwritten in place by each worker thread.
     */
    private static LogManager.BaseLogInfo info;


    private LogManager() {
    }

    /** 初始化接口
     * @param context
     * @param optionLog 是否有上传权限*/
    public static void init(Context context,boolean optionLog){
        // Uploads are enabled only when optionLog is true; a second init replaces info with a
        // fresh record.
        isInit=optionLog;
        info=new BaseLogInfo();
        info.service="simpleifaa";
        info.version="1.4.10.release";
        info.platform="Android";
        info.deviceModel=Build.MODEL;
        info.appName=IfaaCommonUtils.getAppName(context);
    }

    /**
     * The key and IV are instance fields of the singleton and are shared by every upload; the
     * 16-byte IV matches the AES block size that CBC needs.
     */
    byte[] aes = "YOUR_AES_KEY_16B".getBytes();
    byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public void upLog(String businessId, final String logs, final String extData) {
        try {
            // Calls made before init, or after init with false, return here without starting a
            // thread.
            if (!isInit)
                return;
            // A null argument keeps the last stored id; if no id has ever been stored, the upload
            // is dropped.
            if (businessId != null)
                LogManager.businessId = businessId;
            if (LogManager.businessId == null)
                return;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String content;
                    // Setting the fields and serializing them happen under one lock so that
                    // concurrent uploads can't mix each other's values into one JSON string.
                    synchronized (LogManager.class) {
                        // The business id is followed by the millisecond clock, e.g. id B1 at 1234
                        // ms gives B11234.
                        info.id = LogManager.businessId + System.currentTimeMillis();
                        info.logs = logs;
                        info.extData = extData;
                        MyLog.debug("日志长度logs:"+(logs == null ? 0 : logs.length())+"extData:"+(extData == null ? 0 : extData.length()));

                        info.currentTime = System.currentTimeMillis() + "";
                        content = JSON.toJSONString(info);
                    }

                    try {
                        byte[] encrybyte = AESUtils.encrypt(aes, iv, content.getBytes(), AESUtils.AESAlgorithm.CBC.getAlgorithm());

                        // The ciphertext is decrypted straight back and the plaintext written to
                        // the error log before the upload.
                        byte[] truebyte = AESUtils.decrypt(aes, iv, encrybyte, AESUtils.AESAlgorithm.CBC.getAlgorithm());

                        MyLog.error(new String(truebyte));

                        // NO_WRAP keeps the Base64 text on one line, with no newline characters.
                        final String base64 = Base64.encodeToString(encrybyte, Base64.NO_WRAP);
                        if (base64 == null) {
                            return;
                        }
                        final java.lang.String result = HttpClient.post(base64);
                        MyLog.debug("日志上传结果："+result);

                    } catch (Exception e) {
                        // Encryption and network failures are only printed; the record is not
                        // retried.
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Same as the three-argument upLog, with no extra data.
     */
    public void upLog(String businessId, String logs) {
        upLog(businessId, logs, null);
    }

    public static LogManager getInstance(){
        return manager;
    }

    public static void setBusinessId(String businessId) {
        LogManager.businessId = businessId;
    }

    /**
     * Upload record that fastjson serializes through its getters; init sets service, version,
     * platform, device model and app name once, and each upload sets the rest.
     */
    public static class BaseLogInfo {
        private String appName;
        private String currentTime;
        private String deviceModel;
        private String extData;
        private String id;
        private String logs;
        private String platform;
        private String service;
        private String version;

        public String getAppName() {
            return this.appName;
        }
        public String getCurrentTime() {
            return this.currentTime;
        }
        public String getDeviceModel() {
            return this.deviceModel;
        }
        public String getExtData() {
            return this.extData;
        }
        public String getId() {
            return this.id;
        }
        public String getLogs() {
            return this.logs;
        }
        public String getPlatform() {
            return this.platform;
        }
        public String getService() {
            return this.service;
        }
        public String getVersion() {
            return this.version;
        }
        public void setAppName(String appName) {
            this.appName = appName;
        }
        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }
        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }
        public void setExtData(String extData) {
            this.extData = extData;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setLogs(String logs) {
            this.logs = logs;
        }
        public void setPlatform(String platform) {
            this.platform = platform;
        }
        public void setService(String service) {
            this.service = service;
        }
        public void setVersion(String version) {
            this.version = version;
        }
    }
}
