package app.auth.sdk;

import android.content.Context;

/**
 * 保存应用上下文，供取设备标识、读 assets 使用。由 SafetyShieldApis.init 设置
 */
public class AppContextHolder {

    public static Context appContext;
}
