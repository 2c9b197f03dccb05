/*
 * Prepares the local signing workspace and builds HTTP clients for the service API, along with XML
 * printing and reflection helpers. applyCert drives the setup: ensureDirectory classifies the base
 * directory, writeDeviceFile stores an identifier from getDeviceId, copyAsset seeds msskf.ini from
 * the app assets, and readIniValue and writeIniValue register the app id and its server address in
 * that INI file. createApi builds a Retrofit service over the single OkHttpClient in
 * HttpClientHolder, which is built on first use with the platform trust store, 20-second timeouts
 * and body logging.
 */
package app.http.helper;

import app.auth.sdk.AppContextHolder;

import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

import app.lib.reflect.MemberHelper;
import app.lib.xml.XmlNode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.digest.Digester;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.apache.commons.configuration.SubnodeConfiguration;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ClassUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CertHelper {

    /**
     * Each handled path reports once: onFailure with an APPLY_CERT code at the first failing step,
     * or onComplete with SUCCESS after the switch. The INI writes run one after another, so a
     * failure partway through leaves the earlier keys already saved.
     */
    public static void applyCert(String appId, String address, OnLoadingListener listener) {
        String signDataPath = AppPaths.basePath;//目录地址
        String fileName = "msskf.ini";
        // 0 means the path already existed, 1 means it was just created, and 2 means it could not
        // be created.
        int status = ensureDirectory(signDataPath);
        String fileAddress = signDataPath + "/" + "msskf.ini";
        switch (status) {
            case 0:
                // The device file is written only when missing or empty, so an existing identifier
                // is kept across calls.
                if (!isFileNonEmpty(signDataPath, "ANID.Data")) {
                    writeDeviceFile(signDataPath, "ANID.Data");
                }
                // A missing or empty INI is replaced by the bundled template, and then a
                // single-entry configuration is written into it.
                if (!isFileNonEmpty(signDataPath, "msskf.ini")) {
                    try {
                        copyAsset(signDataPath, fileName);
                    } catch (IOException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR;
                        LogUtil.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode());
                        return;
                    }
                    try {
                        // Results in Total num=1, Total key "1" = appId, and a section named appId
                        // with ip address+"/mobileShield", an empty port and ssl "2". For example,
                        // address "A" gives ip "A/mobileShield".
                        writeIniValue(fileAddress, "ErrorLog", "logfile", signDataPath + File.separator + "skf.log");
                        writeIniValue(fileAddress, "Total", "num", "1");
                        writeIniValue(fileAddress, "Total", "1", appId);
                        writeIniValue(fileAddress, appId, "ip", address + "/mobileShield");
                        writeIniValue(fileAddress, appId, "port", "");
                        writeIniValue(fileAddress, appId, "ssl", "2");
                    } catch (ConfigurationException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                        LogUtil.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode());
                        return;
                    }
                } else {
                    int total = 0;
                    boolean exists = true;
                    try {
                        // A missing or non-numeric num makes parseInt throw NumberFormatException,
                        // which the ConfigurationException handler does not catch, so it
                        // propagates to the caller with no listener call.
                        total = Integer.parseInt(readIniValue(fileAddress, "Total", "num"));
                        for (int i = 0; i < total; i++) {
                            String id = readIniValue(fileAddress, "Total", String.valueOf(i + 1));
                            // exists becomes false as soon as one listed id equals appId. With ids
                            // "A" and "B", appId "B" sets it false and appId "C" leaves it true.
                            if (id.equals(appId)) {
                                exists = false;
                            }
                        }
                    } catch (ConfigurationException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_GET_MSSKF_INI_ERROR;
                        LogUtil.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode());
                        return;
                    }
                    try {
                        // When appId is already listed, only the logfile and that app's section
                        // are rewritten and the count stays the same.
                        if (!exists) {
                            // logfile is rewritten on every call, so it follows the current
                            // AppPaths.basePath.
                            writeIniValue(fileAddress, "ErrorLog", "logfile", AppPaths.basePath + File.separator + "skf.log");
                            writeIniValue(fileAddress, appId, "ip", address + "/mobileShield");
                            writeIniValue(fileAddress, appId, "port", "");
                            writeIniValue(fileAddress, appId, "ssl", "2");
                        } else {
                            writeIniValue(fileAddress, "ErrorLog", "logfile", AppPaths.basePath + File.separator + "skf.log");
                            // Appends appId in a new slot. With num=2 and ids "A" and "B", adding
                            // "C" sets num to 3 and key "3" to "C" before its section is written.
                            writeIniValue(fileAddress, "Total", "num", String.valueOf(total + 1));
                            writeIniValue(fileAddress, "Total", String.valueOf(total + 1), appId);
                            writeIniValue(fileAddress, appId, "ip", address + "/mobileShield");
                            writeIniValue(fileAddress, appId, "port", "");
                            writeIniValue(fileAddress, appId, "ssl", "2");
                        }
                    } catch (ConfigurationException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                        LogUtil.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode());
                        return;
                    }
                }
                break;
            // The directory did not exist until now, so the device file and INI are written
            // unconditionally.
            case 1:
                writeDeviceFile(signDataPath, "ANID.Data");
                try {
                    copyAsset(signDataPath, fileName);
                } catch (IOException e) {
                    ResultEnum re = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR;
                    LogUtil.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                    listener.onFailure(re.getCode());
                    return;
                }
                try {
                    writeIniValue(fileAddress, "ErrorLog", "logfile", signDataPath + File.separator + "skf.log");
                    writeIniValue(fileAddress, "Total", "num", "1");
                    writeIniValue(fileAddress, "Total", "1", appId);
                    writeIniValue(fileAddress, appId, "ip", address + "/mobileShield");
                    writeIniValue(fileAddress, appId, "port", "");
                    writeIniValue(fileAddress, appId, "ssl", "2");
                } catch (ConfigurationException e) {
                    ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                    LogUtil.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                    listener.onFailure(re.getCode());
                    return;
                }
                break;
            // mkdirs failed, so nothing is written and the success report after the switch is
            // skipped.
            case 2:
                ResultEnum re = ResultEnum.APPLY_CERT_WRITE_FILE_ERROR;
                LogUtil.log("[ApplyCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
        }
        // Reached only through a break, after every step of case 0 or case 1 has succeeded.
        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
    }


    /**
     * Overwrites any existing file with the identifier, written as UTF-8 text.
     */
    public static void writeDeviceFile(String filePath, String fileName) {
        File file = new File(filePath + File.separator + fileName);
        FileUtil.writeString(CertHelper.getDeviceId(), file, "utf8");
    }

    /**
     * Returns false when the path is absent; otherwise Hutool's check applies, which for a regular
     * file means a length above zero.
     */
    public static boolean isFileNonEmpty(String filePath, String fileName) {
        File file = new File(filePath + File.separator + fileName);
        boolean exist = file.exists();
        if (exist) {
            return FileUtil.isNotEmpty(file);
        } else {
            return false;
        }
    }

    /**
     * Chooses the identifier source by API level and reads the application context held in
     * AppContextHolder.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {

        Context context = AppContextHolder.appContext;
        String androidId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+：用 ANDROID_ID 作为设备标识
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
        } else {
            // Android 9 及以下：有设备号时取 IMEI，设备号为空时退回 ANDROID_ID
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The null test always uses getDeviceId. When it is non-null, API 26 to 28 return
            // getImei and older versions return that getDeviceId value. When it is null,
            // ANDROID_ID is used.
            androidId = (tm.getDeviceId() != null)
                    ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId())
                    : Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID
                    );
        }

        return androidId;
    }

    /**
     * 获取创建模型对象
     */
    public static ApiService createApi(String url) {
        // A new Retrofit object is built on every call, but all of them share
        // HttpClientHolder.httpClient. Retrofit rejects a baseUrl whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(CertHelper.HttpClientHolder.httpClient)
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Hashes data and random joined as one string, so data "abc" with random "123" digests
     * "abc123". The 32-byte SM3 result always encodes to 44 Base64 characters.
     */
    public static String hashSm3Base64(String data, String random) {
        Digester digester = SmUtil.sm3();
        return Base64Encoder.encode(digester.digest(data + random));
    }

    /**
     * The asset has the same name as the target file. An existing file is overwritten, and a
     * missing asset makes open throw IOException.
     */
    public static void copyAsset(String filePath, String fileName) throws IOException {
        File file = new File(filePath + File.separator + fileName);
        FileUtil.writeFromStream(AppContextHolder.appContext.getAssets().open(fileName), file);
    }

    /**
     * 读取ini文件的special位置的key所在的行的等号后面的值
     *
     * @param iniPath IniFile
     */
    public static String readIniValue(String iniPath,
                                      String section, String key) throws ConfigurationException {

        // The file is parsed again on every call. A key absent from the section comes back as
        // null.
        HierarchicalINIConfiguration iniConfiguration = new HierarchicalINIConfiguration(new File(iniPath));
        SubnodeConfiguration sObj = iniConfiguration.getSection(section);
        return sObj.getString(key);
    }

    /**
     * 写入ini文件， 默认使用取值为utf-8
     *
     * @param iniPath IniFile
     * @param value   IniFile value
     */
    public static void writeIniValue(String iniPath, String section, String key, Object value) throws ConfigurationException {
        // Each call loads, changes one key and saves the whole file. This is why the sequences in
        // applyCert see their own earlier writes.
        HierarchicalINIConfiguration iniConfiguration = new HierarchicalINIConfiguration(new File(iniPath));
        iniConfiguration.setEncoding("UTF-8");
        SubnodeConfiguration sObj = iniConfiguration.getSection(section);
        sObj.setProperty(key, value);
        iniConfiguration.save();
    }

    /**
     * Status 0 only means something exists at the path; it is not checked to be a directory.
     * mkdirs also creates missing parent directories.
     */
    public static int ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // 文件夹不存在
            boolean res = file.mkdirs();

            return res ? 1 : 2;
        }
        return 0;
    }

    /**
     * Prints the node as name='value' attributes inside its tag, with no escaping. A leaf prints
     * as indent<a>x</a> on one line. A node with children prints its children on their own lines,
     * indented two more spaces, and then indent</a>.
     */
    public static void printNode(PrintStream printStream, String indent, XmlNode node) {
        StringBuffer buffer = new StringBuffer(indent);

        buffer.append("<").append(node.getName());
        Iterator listAttr = node.getAttributes().iterator();
        while (listAttr.hasNext()) {
            XmlNode atributo = (XmlNode) listAttr.next();
            buffer.append(" ").append(atributo.getName()).append("='")
                    .append(atributo.getValue()).append("'");
        }
        buffer.append(">");

        printStream.print(buffer.toString());

        // The text value is printed right after the opening tag and before any children.
        if (node.getValue() != null) printStream.print(node.getValue());

        if (node.getChildrenCount() > 0) {
            printStream.print("\n");

            Iterator lstChildren = node.getChildren().iterator();
            while (lstChildren.hasNext()) {
                XmlNode element = (XmlNode) lstChildren.next();
                printNode(printStream, indent + "  ", element);
            }
            // The indent goes before the closing tag only when children were printed, so a leaf
            // closes on its own line.
            printStream.print(indent);
        }
        printStream.println("</" + node.getName() + ">");
    }

    /**
     * Because arguments is always empty, classesTemp is empty and the loop below never runs, so
     * only zero-parameter methods can be found.
     */
    public static Object invokeMethod(Object object, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        Method method;
        // args is not used: the method is looked up and invoked with an empty argument list
        Object[] arguments = ArrayUtils.EMPTY_OBJECT_ARRAY;
        Class[] classesTemp = new Class[arguments.length];
        for (int j = 0; j < classesTemp.length; j++) {
            classesTemp[j] = arguments[j].getClass();
        }
        Class cls = object.getClass();
        try {
            // Tries the exact public lookup first. The fallback scan runs only when it throws.
            method = cls.getMethod(methodName, classesTemp);
            MemberHelper.setAccessibleWorkaround(method);
        } catch (NoSuchMethodException e) {
            Method methods[] = cls.getMethods();
            method = null;
            for (int i = 0; i < methods.length; i++) {
                // ClassUtils.isAssignable returns false when the array lengths differ, so only
                // zero-parameter overloads pass. The third argument allows autoboxing.
                if (methods[i].getName().equals(methodName)
                        && ClassUtils.isAssignable(classesTemp, methods[i].getParameterTypes(), true)) {
                    // we have another method of the same name and we've
                    // got assignable arguments
                    // compare the current method and the matching method
                    Method accessibleMethod = methods[i];
                    // Check for accessibility

                    if (MemberHelper.isAccessible(accessibleMethod)) {
                        Class accessibleClass = accessibleMethod.getDeclaringClass();
                        // A method whose declaring class is not public is replaced by the same
                        // signature from a public interface, or else from the nearest public
                        // superclass.
                        if (Modifier.isPublic(accessibleClass.getModifiers()) == false) {
                            Method interfaceMethod;
                            String methodname = accessibleMethod.getName();
                            Class[] methodargs = accessibleMethod.getParameterTypes();
                            // look for the method in interfaces
                            interfaceMethod = findMethodInHierarchy(accessibleClass,
                                    methodname, methodargs);
                            if (interfaceMethod != null) {
                                accessibleMethod = interfaceMethod;
                            } else {
                                // try the first public superclass
                                accessibleMethod = null;
                                accessibleClass = accessibleClass
                                        .getSuperclass();
                                // The walk stops at the first public superclass whether or not it
                                // declares the method, and accessibleMethod stays null in that
                                // case.
                                while (accessibleClass != null) {
                                    if (Modifier.isPublic(accessibleClass
                                            .getModifiers()) == true) {
                                        try {
                                            accessibleMethod = accessibleClass
                                                    .getMethod(methodname,
                                                            methodargs);
                                        } catch (NoSuchMethodException nsm) {
                                            // not found on the first public superclass
                                        }
                                        break;
                                    }
                                    accessibleClass = accessibleClass
                                            .getSuperclass();
                                }
                            }
                        }
                        if (accessibleMethod != null) {
                            if (method == null) {
                                method = accessibleMethod;
                            } else {
                                // compare the two imethod methods
                                Class[] imethodAssignerClses = accessibleMethod
                                        .getParameterTypes();
                                Class[] currentAssignerClses = method
                                        .getParameterTypes();
                                // When two candidates qualify, the one that
                                // MemberHelper.compareParameterTypes scores lower replaces the
                                // current one.
                                int result1 = MemberHelper.compareParameterTypes(classesTemp, imethodAssignerClses);
                                int result2 = MemberHelper.compareParameterTypes(classesTemp, currentAssignerClses);
                                if (result1 < result2) {
                                    method = accessibleMethod;
                                }
                            }
                        }
                    }
                }
            }
            if (method != null) {
                MemberHelper.setAccessibleWorkaround(method);
            }
        }

        // Reached with null when neither the exact lookup nor the scan produced a usable method.
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: "
                    + methodName + "() on object: " + object.getClass().getName());
        }
        // Any exception thrown by the target method comes back wrapped in
        // InvocationTargetException.
        return method.invoke(object, arguments);
    }

    /**
     * Returns a method with this exact signature declared on a public interface of cls or of any
     * superclass, searching superinterfaces recursively, or null if none is found.
     */
    public static Method findMethodInHierarchy(
            Class cls, String findingMethodName, Class[] findingMethodArgclses) {
        Method method = null;
        // try the classes interfaces, walking up through all superclasses
        while (cls != null) {
            Class[] interfaces = cls.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        // getDeclaredMethod sees only this interface's own declarations, so
                        // inherited ones are reached through the recursive call below.
                        method = interfaces[i].getDeclaredMethod(
                                findingMethodName, findingMethodArgclses);
                    } catch (NoSuchMethodException e) {
                        // not declared on this interface
                    }
                    if (method != null) {
                        break;
                    }
                    // try the parent hierarchy
                    method = findMethodInHierarchy(interfaces[i],
                            findingMethodName, findingMethodArgclses);
                    if (method != null) {
                        break;
                    }
                }
            }
            // Breaking leaves only the interface loop. The walk still climbs the superclasses, and
            // a match found on a later superclass's interfaces replaces an earlier one.
            cls = cls.getSuperclass();
        }
        return method;
    }

    /**
     * The static block runs on first access to this class, for example when createApi reads
     * httpClient. An exception there surfaces as ExceptionInInitializerError, and later accesses
     * fail with NoClassDefFoundError.
     */
    public static final class HttpClientHolder {
        /**
         * Public and non-final; it is assigned in the static block below.
         */
        public static SSLContext sslContext;
        public static final OkHttpClient httpClient;

        static {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            X509TrustManager trustManager;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust anchors.
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                // OkHttp's sslSocketFactory(factory, trustManager) needs a single
                // X509TrustManager, so any other shape is rejected. The catch below rethrows it as
                // a RuntimeException.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                trustManager = (X509TrustManager) trustManagers[0];
            } catch (Exception e) {
                throw new RuntimeException("Error during creating trustManagerFactory for sslSocketFactory");
            }

            try {
                sslContext = SSLContext.getInstance("SSL");
                // Null key managers mean no client certificate is offered.
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            } catch (Exception e) {
                throw new RuntimeException("Error during creating SslContext");
            }
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            httpClientBuilder
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            // Application interceptors run in the order they are added, so the logger records each
            // request before RequestInterceptor handles it. At BODY level, headers and bodies are
            // passed to HttpLogger.
            final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
            interceptor.level(HttpLoggingInterceptor.Level.BODY);
            httpClient = httpClientBuilder
                    .addInterceptor(interceptor)
                    .addInterceptor(new RequestInterceptor())
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // Empty host names are rejected outright. All others go to the
                            // platform's default hostname verifier.
                            if (StrUtil.isEmpty(s)) {
                                return false;
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    })
                    .build();
        }
    }
}
