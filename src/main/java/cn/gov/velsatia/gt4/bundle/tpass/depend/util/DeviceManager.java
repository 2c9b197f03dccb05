/*
 * Gathers device, SIM, app and location details into one shared static DeviceInfoResult.
 * getDeviceInfoResult fills that object synchronously from the individual getters; the telephony
 * and app getters return an empty string when a permission is missing or a lookup throws. It then
 * starts a reverse geocode, whose address reaches the same object later through the static
 * handler. Location is read from LocationUtil's static latitude and longitude, where 0.0 means
 * unknown. Because the result object is shared and mutable, every call overwrites fields that
 * earlier callers still hold.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.DeviceInfoResult;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备管理器
 */
public class DeviceManager {

    public static final String system = "Android";

    /**
     * Message code the handler accepts as a reverse-geocode result.
     */
    public static final int MSG_GET_LOCATION = 2;

    /**
     * The single instance returned by every getDeviceInfoResult call. Its reverseGeocode field is
     * written on the handler's thread, so it can change after that call returns.
     */
    public static DeviceInfoResult deviceInfoResult = new DeviceInfoResult();

    /**
     * Built at class load with no explicit Looper, so it binds to the Looper of the thread that
     * first touches this class. That thread must have a Looper, or the Handler constructor throws.
     */
    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored. The cast relies on sendStringMessage always putting
            // a String in obj.
            if (msg.what == MSG_GET_LOCATION) {
                deviceInfoResult.reverseGeocode = (String) msg.obj;
            }
        }
    };

    /**
     * @return java.lang.String
     * @description: 获取应用名称
     * @method getAppName
     */
    public static String getAppName(Context context) {
        try {
            // A missing label or any other failure yields "" instead of an exception.
            return String.valueOf(context.getApplicationContext().getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return java.lang.String
     * @description: 获取应用版本
     * @method getAppVersionName
     */
    public static String getAppVersionName(Context context) {
        try {
            // An unknown package throws NameNotFoundException, which becomes "". A package without
            // a versionName returns null.
            return context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return java.lang.String
     * @description: 获取国家代码
     * @method getCountryCode
     */
    public static String getCountryCode(Context context) {
        try {
            // Without READ_PHONE_STATE the lookup is skipped and "" is returned; the other
            // telephony getters use the same guard.
            if(!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return "" ;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Two-letter ISO country code of the SIM provider; empty when no SIM is present.
            return telephonyManager.getSimCountryIso();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return java.lang.String
     * @description: 获取cpu架构类型
     * @method getCpuAbi
     */
    public static String getCpuAbi() {

        return Build.CPU_ABI;
    }

    /**
     * @return java.lang.String
     * @description: 获取设备品牌，如Xiaomi
     * @method getDeviceBrand
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @param context
     * @return boolean
     * @description: 判断是否含有权限
     * @method checkPermission
     */
    public static boolean checkPermission(Context context, String permission) {
            // Consulted on every call rather than cached, so a permission granted or revoked at
            // runtime takes effect on the next lookup.
            return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return DeviceInfoResult
     * @description: 获取实体类结果数据
     * @method getDeviceInfoResult
     */
    public static DeviceInfoResult getDeviceInfoResult(Context context) {
        // Fields are filled in this order. If a step throws, the empty catch skips the remaining
        // assignments, and those fields keep whatever the shared object held before.
        try {
            deviceInfoResult.deviceBrand = getDeviceBrand();
            deviceInfoResult.deviceSystem = system;
            deviceInfoResult.deviceName = getDeviceName();
            deviceInfoResult.deviceModel = getModel();
            deviceInfoResult.deviceManufacturer = getManufacturer();
            deviceInfoResult.cpuModel = getCpuAbi();
            deviceInfoResult.systemVersion = getSystemVersion();
            //设备硬件信息
            deviceInfoResult.physicalAddress = MacAddressUtil.getMacAddress(context);
            deviceInfoResult.diskSerialNum = getSerial(context);
            deviceInfoResult.imei = getIMEI(context);
            // Copies the result of getIMEI, which is ANDROID_ID when no IMEI was available.
            deviceInfoResult.deviceIdentyNo = deviceInfoResult.imei;
            deviceInfoResult.devicePhone = getPhoneNumber(context);
            deviceInfoResult.countryCode = getCountryCode(context);
            deviceInfoResult.srcIp = "";
            // isp holds the registered network's operator code and networkCode the SIM's; the two
            // can differ while roaming.
            deviceInfoResult.isp = getNetworkOperator(context);
            deviceInfoResult.networkCode = getMNC(context);
            //放MAC地址
            deviceInfoResult.deviceIdent = MacAddressUtil.getMacAddress(context);
            deviceInfoResult.srcAppName = getAppName(context);
            deviceInfoResult.srcAppVersion = getAppVersionName(context);
            // Only starts the lookup. reverseGeocode still holds its previous value when this
            // method returns, until the handler processes the posted message.
            getReverseGeocode(context);
            // Exactly 0.0 counts as unknown and becomes "". For example, latitude 31.2 becomes
            // "31.2" and latitude 0.0 becomes "".
            deviceInfoResult.longitude = LocationUtil.longitude == 0.0 ? "" : String.valueOf(LocationUtil.longitude);
            deviceInfoResult.latitude = LocationUtil.latitude == 0.0 ? "" : String.valueOf(LocationUtil.latitude);
        } catch (Exception e) {

        }
        return deviceInfoResult;
    }

    /**
     * @return java.lang.String
     * @description: 获取设备名称
     * @method getDeviceName
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * @return java.lang.String
     * @description: 获取唯一标识码，没有则生成并保存
     * @method getDeviceUUID
     */
    public static String getDeviceUUID() {
        // Persisted under "pref_device_uuid". The first call with nothing stored generates a
        // random UUID and saves it; later calls return the saved value.
        String uuid = SharedPreferencesUtil.getInstance().get("pref_device_uuid", "");
        if (!StringUtil.isEmpty(uuid)) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        SharedPreferencesUtil.getInstance().put("pref_device_uuid", uuid);
        return uuid;
    }

    /**
     * @return java.lang.String
     * @description: 获取IMEI
     * @method getIMEI
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String result = "";
        try {
            if(!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // An exception here skips the ANDROID_ID fallback and returns "".
            String imei = tm.getDeviceId();
            if (!StringUtil.isEmpty(imei)) {
                result = imei;
            } else {
                // When no IMEI is reported, the value stored under the ANDROID_ID key is used; if
                // that is also empty, result stays "".
                String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!StringUtil.isEmpty(android_id)) {
                    result = android_id;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * @return java.lang.String
     * @description:  获取SIM卡运营商代码
     * @method getMNC
     */
    @SuppressLint("HardwareIds")
    public static String getMNC(Context context) {
        try {
            if(!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM operator code combines the country and network codes, for example a five- or
            // six-digit numeric string; it is "" when no SIM is ready.
            return telephonyManager.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return java.lang.String
     * @description: 获取设备制造商
     * @method getManufacturer
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return java.lang.String
     * @description: 获取手机型号
     * @method getModel
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @return java.lang.String
     * @description: 获取设备注册的网络运营商代码
     * @method getNetworkOperator
     */
    @SuppressLint("HardwareIds")
    public static String getNetworkOperator(Context context) {
        String result = "";
        try {
            if(!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            // This is the operator of the network the device is currently registered on, not
            // necessarily the SIM's operator.
            String networkOperator = tm.getNetworkOperator();
            if (!StringUtil.isEmpty(networkOperator)) {
                result = networkOperator;
            }

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * @return java.lang.String
     * @description: 获取设备手机号
     * @method getPhoneNumber
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneNumber(Context context) {
        String result = "";
        try {
            if(!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            // getLine1Number is often null or empty when the SIM does not store the number; both
            // cases give "".
            String phoneNumber = tm.getLine1Number();
            if (!StringUtil.isEmpty(phoneNumber)) {
                result = phoneNumber;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * @description: 获取逆地理编码，结果通过handler写入
     * @method getReverseGeocode
     */
    public static void getReverseGeocode(Context context) {
        // If either coordinate is 0.0, the location is treated as unknown, and an empty address is
        // posted at once without starting a thread.
        if (LocationUtil.latitude == 0.0 || LocationUtil.longitude == 0.0) {
            sendStringMessage("", MSG_GET_LOCATION);
            return;
        }
        // Geocoder.getFromLocation blocks on I/O, so it runs on a new thread. The result returns
        // to the handler's thread through sendStringMessage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
                    // Asks for at most one address; that address's first line becomes
                    // reverseGeocode.
                    List<Address> addresses = geoCoder.getFromLocation(LocationUtil.latitude, LocationUtil.longitude, 1);
                    if (ListUtil.isNullOrEmpty(addresses)) {
                        sendStringMessage("", MSG_GET_LOCATION);
                    }
                    sendStringMessage(addresses.get(0).getAddressLine(0), MSG_GET_LOCATION);
                } catch (Exception e) {
                    // Any failure posts an empty address, so reverseGeocode is reset rather than
                    // keeping an older place.
                    sendStringMessage("", MSG_GET_LOCATION);
                }

            }
        }).start();

    }

    /**
     * @return java.lang.String
     * @description: 获取设备序列号
     * @method getSerial
     */
    @SuppressLint("HardwareIds")
    public static String getSerial(Context context) {
        String result = "";
        try {
            String serial = "";
            // From API 26, Build.getSerial needs READ_PHONE_STATE and returns "" without it. Older
            // versions read the Build.SERIAL field with no permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                    return "";
                }
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            if (!StringUtil.isEmpty(serial)) {
                result = serial;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * @return java.lang.String
     * @description: 获取系统版本号
     * @method getSystemVersion
     */
    public static String getSystemVersion() {
        // The user-visible release string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    public static void sendStringMessage(String massage, int messageId) {
        // Can be called from any thread; the message is delivered on the handler's Looper thread,
        // which is how the geocode thread hands back its result.
        Message msg = new Message();
        msg.obj = massage;
        msg.what = messageId;
        handler.sendMessage(msg);
    }
}
