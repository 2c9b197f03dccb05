/*
 * Wraps the native IscJcrypt library for a device container: loading user data, opening the
 * device, key generation, encryption, signing, verification, PIN change, certificate writing and a
 * ClientHello/ClientAuth exchange. All state lives in the static jcrypt; openDevice stores the
 * opened handle in jcrypt.e, which the instance operations then pass to the native calls. Most
 * operations store the native return in jcrypt.c, pass it to jcrypt.a(int) and prefix jcrypt.d
 * with a label. They then treat a non-zero c as failure, either logging it and returning c or
 * throwing AuthException(c, d). String results are read back from jcrypt.a.
 */
package app.auth.sdk;

import android.content.Context;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.util.HexUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;

import isc.auth.client.AuthException;
import isc.crypt.IscJcrypt;

import app.util.LogUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 授权加密
 */

public final class AuthClient {

    /**
     * Static, so the fields written by openDevice and the other operations are shared by every
     * AuthClient.
     */
    public static IscJcrypt jcrypt = new IscJcrypt();

    public String containerName;

    public String password;

    public static AuthClient instance = null;

    public AuthClient(String containerName, String password) {
        this.containerName = containerName;
        this.password = password;
    }

    public AuthClient() {
    }

    /**
     * Lazy singleton: the container name is built only on the first call, for example ("u1", pw,
     * "d") gives "/d/u1/SM2256". Later calls return that instance and ignore their arguments, and
     * getDefaultInstance may already have filled it with a nameless instance.
     */
    public static AuthClient getInstance(String userId, String password, String toDirName) {
        if (null == instance) {
            instance = new AuthClient("/" + toDirName + "/" + userId + "/SM2256", password);
        }
        return instance;
    }

    public static AuthClient getDefaultInstance() {
        if (null == instance) {
            instance = new AuthClient();
        }
        return instance;
    }

    /**
     * 初始化加密库
     *
     * @param context 上下文对象
     * @return 返回信息
     */
    public static String initialize(Context context) {
        int length;
        // Reads the whole asset in a single read sized by available(); an empty asset returns the
        // INIT_USER_DATA_EMPTY code without touching the library.
        try (InputStream inputStream = context.getResources().getAssets().open("user.dat")) {
            length = inputStream.available();
            if (0 == length) {
                ResultEnum result = ResultEnum.INIT_USER_DATA_EMPTY;
                LogUtil.log("[AuthClient.initialize]", result.getMsg());
                return result.getCode();
            }
            byte[] userDatas = new byte[length];
            // The bytes are handed on as a hex string; if the read returns -1, nothing is set, yet
            // SUCCESS is still returned.
            if (inputStream.read(userDatas) != -1) {
                IscJcrypt.setUserdat(HexUtil.encodeHexStr(userDatas));
            }
        } catch (Exception e) {
            ResultEnum result = ResultEnum.INIT_USER_DATA_ERROR;
            LogUtil.log("[AuthClient.initialize]", result.getMsg());
            return result.getCode();
        }
        return ResultEnum.SUCCESS.getCode();
    }

    /**
     * 登录
     *
     * @param password 秘钥标识符
     * @return 返回信息
     */
    public String login(String password) throws AuthException {
        try {
            // Either a non-zero result from jcrypt.b(password) or any exception in this block ends
            // in an AuthException carrying jcrypt.c; on success, the value left in jcrypt.a is
            // returned.
            int result = jcrypt.b(password);
            if (result != 0) {
                throw new AuthException(jcrypt.c, jcrypt.d);
            }

        } catch (Exception e) {
            throw new AuthException(jcrypt.c, e.getMessage());
        }

        return jcrypt.a;
    }

    /**
     * 生成秘钥对
     *
     * @return 返回信息
     */
    public int genKeyPair() {
        byte[] keyData = new byte[2048];
        // jcrypt.b[0] goes in as the 2048-byte capacity of keyData. On success it is read back as
        // the length that jcrypt.a uses to convert keyData into jcrypt.a.
        jcrypt.b[0] = 2048;
        byte[] otherKeyData = new byte[2048];
        int[] otherKeyLen = {2048};
        jcrypt.c = IscJcrypt.Crypt_GenKeyPair(jcrypt.e, 2, keyData, jcrypt.b, otherKeyData, otherKeyLen);
        if (jcrypt.c == 0) {
            jcrypt.a = jcrypt.a(keyData, jcrypt.b[0], 0);
        }
        jcrypt.a(jcrypt.c);
        jcrypt.d = "\u4ea7\u751f\u516c\u79c1\u94a5\u5bf9--" + jcrypt.d;
        if (jcrypt.c != 0) {
            LogUtil.log("[AuthClient.genKeyPair]", jcrypt.d);
        }
        return jcrypt.c;
    }

    /**
     * 打开设备
     *
     * @return 返回信息
     */
    public int openDevice() {
        long[] deviceHandles = new long[1];
        // A stored handle is first passed through jcrypt.a(), the same call closeDevice makes,
        // before a new device is opened.
        if (jcrypt.e != 0L) {
            jcrypt.a();
        }
        byte[] nameBytes = containerName.getBytes();
        // The name is copied into a zero-filled 256-byte buffer, so a shorter name stays
        // NUL-terminated; a name longer than 256 bytes makes arraycopy throw.
        byte[] deviceName = new byte[256];
        for (int i = 0; i < 256; i++) {
            deviceName[i] = 0;
        }
        System.arraycopy(nameBytes, 0, deviceName, 0, nameBytes.length);
        jcrypt.c = IscJcrypt.Crypt_OpenDevice(deviceHandles, deviceName, "libmsskf.so", 2050, 0);
        if (jcrypt.c == 0) {
            jcrypt.e = deviceHandles[0];
        }
        // 设备打开成功且口令不为空时验证用户口令
        if (jcrypt.c == 0 && !jcrypt.a(password)) {
            jcrypt.c = IscJcrypt.Crypt_Login(jcrypt.e, password);
            jcrypt.a(jcrypt.c);
            jcrypt.d = "\u6253\u5f00\u8bbe\u5907\u65f6\u9a8c\u8bc1\u7528\u6237\u53e3\u4ee4--" + jcrypt.d;
            jcrypt.a = containerName;
        } else {
            jcrypt.a(jcrypt.c);
            jcrypt.d = "\u6253\u5f00\u8bbe\u5907--" + jcrypt.d;
        }
        if (jcrypt.c != 0) {
            LogUtil.log("[AuthClient.openSWSjd]", jcrypt.d);
        }
        return jcrypt.c;
    }

    /**
     * 关闭设备
     *
     * @return 返回信息
     */
    public int closeDevice() {
        // Returns jcrypt.c rather than the value of jcrypt.a(), and logs only when that call gives
        // non-zero.
        if (jcrypt.a() != 0) {
            LogUtil.log("[AuthClient.closeDevice]", jcrypt.d);
        }
        return jcrypt.c;
    }

    /**
     * 加密数据
     *
     * @param plainText 明文
     * @return 密文
     */
    public String encrypt(String plainText) throws AuthException {
        byte[] plainBytes = plainText.getBytes(StandardCharsets.UTF_8);
        byte[] cipherBytes = new byte[20480];
        int[] cipherLen = {20480};
        // When jcrypt.a(plainText) is true, no native call is made and the result is forced to 9,
        // so the method throws.
        if (jcrypt.a(plainText)) {
            jcrypt.c = 9;
            jcrypt.a(9);
            jcrypt.d = "\u52a0\u5bc6--" + jcrypt.d;
        } else {
            jcrypt.b[0] = plainBytes.length + 3000;
            // cipherLen goes in as the 20480-byte capacity and comes back as the cipher length;
            // only that prefix is copied and Base64 encoded.
            jcrypt.c = IscJcrypt.Crypt_PublicEncrypt(jcrypt.e, plainBytes, plainBytes.length, 1,
                    cipherBytes, cipherLen, "".getBytes(), 0);
            if (jcrypt.c == 0) {
                byte[] cipher = new byte[cipherLen[0]];
                System.arraycopy(cipherBytes, 0, cipher, 0, cipherLen[0]);
                jcrypt.a = Base64Encoder.encode(cipher);
            }
            jcrypt.a(jcrypt.c);
            jcrypt.d = "\u52a0\u5bc6--" + jcrypt.d;
        }
        int result = jcrypt.c;
        if (result != 0) {
            throw new AuthException(jcrypt.c, jcrypt.d);
        }
        return jcrypt.a;

    }

    /**
     * 创建容器
     *
     * @param userId      创建容器时，与用户身份关联的用户ID
     * @param algId       算法标识
     * @param toDirName   转换目录名称
     * @return 返回信息
     */
    public static int createContainer(String userId, int algId, String toDirName) {
        String xParam = null;

        // Only algId 0, 1 and 16 choose a key suffix: RSA1024, RSA2048 and SM2256.
        if (0 == algId) {
            xParam = "/" + toDirName + "/" + userId + "/RSA1024";
        } else if (1 == algId) {
            xParam = "/" + toDirName + "/" + userId + "/RSA2048";
        } else if (16 == algId) {
            xParam = "/" + toDirName + "/" + userId + "/SM2256";
        }
        // The trailing NUL is part of the bytes and of iParam; for example userId "u1", toDirName
        // "d" and algId 16 give "/d/u1/SM2256\0", which is 13 bytes.
        xParam = xParam + "\0";
        byte[] values = xParam.getBytes();
        int iParam = values.length;
        // Passes 0L rather than jcrypt.e, and since the method is static it reads no instance
        // fields.
        jcrypt.c = IscJcrypt.Crypt_SetProvParam(0L, 20180906, values, iParam, 0);
        jcrypt.a(jcrypt.c);
        jcrypt.d = "\u8bbe\u7f6e\u53c2\u6570--" + jcrypt.d;

        if (0 != jcrypt.c) {
            LogUtil.log("[AuthClient.createContainer]", jcrypt.d);
        }
        return jcrypt.c;
    }

    /**
     * 修改口令
     *
     * @param oldPassword 旧口令
     * @param newPassword 新口令
     * @return 返回信息
     */
    public int changePin(String oldPassword, String newPassword) {
        // Uses the handle from openDevice; a failure is logged and returned, not thrown.
        jcrypt.c = IscJcrypt.Crypt_ChangePin(jcrypt.e, oldPassword, newPassword);
        jcrypt.a(jcrypt.c);
        jcrypt.d = "\u4fee\u6539\u53e3\u4ee4--" + jcrypt.d;
        if (jcrypt.c != 0) {
            LogUtil.log("[AuthClient.changePin]", jcrypt.d);
        }
        return jcrypt.c;
    }

    /**
     * 写证书
     *
     * @param certType 证书类型
     * @param cert     证书数据
     */
    public void writeCert(int certType, String cert) throws AuthException {
        // The certificate string is encoded with the platform default charset, and any non-zero
        // result throws.
        byte[] certBytes = cert.getBytes();
        int length = certBytes.length;
        jcrypt.c = IscJcrypt.Crypt_WriteCert(jcrypt.e, certType, certBytes, length);
        jcrypt.a(jcrypt.c);
        jcrypt.d = "\u8bfb\u51fa\u8bc1\u4e66--" + jcrypt.d;
        int result = jcrypt.c;
        if (result != 0) {
            throw new AuthException(jcrypt.c, jcrypt.d);
        }

    }

    /**
     * 数字签名
     *
     * @param dataStr       待签名数据
     * @param dataLen       转成字节后的数据长度
     * @param hashAlgString 产生签名时用的hash算法
     * @param inputFormat   待签名数据的格式
     * @return 返回信息
     */
    public String signData(String dataStr, int dataLen, String hashAlgString, int inputFormat) throws AuthException {
        byte[] extraParam = new byte[8];
        int[] algIds = new int[1];
        // When jcrypt.a(dataStr) is true, the result is forced to 9 and the method throws without
        // signing.
        if (jcrypt.a(dataStr)) {
            jcrypt.c = 9;
            jcrypt.a(9);
            jcrypt.d = "\u6570\u5b57\u7b7e\u540d--" + jcrypt.d;
        } else {
            byte[] data;
            // 长度为字节数两倍时按十六进制字符串解析
            if ((dataLen == 0 ? dataStr.length() : dataLen) * 2 == dataStr.length()) {
                data = jcrypt.a(dataStr, 16);
            } else {
                data = dataStr.getBytes();
            }
            int length = data.length;
            int algResult;
            // When jcrypt.a(hashAlgString) is true, jcrypt.g is used as the algorithm id;
            // otherwise the name is resolved by Crypt_AlgNameToAlgId, and a non-zero result skips
            // signing.
            if (jcrypt.a(hashAlgString)) {
                algIds[0] = jcrypt.g;
                algResult = 0;
            } else {
                algResult = IscJcrypt.Crypt_AlgNameToAlgId(hashAlgString, algIds);
            }
            jcrypt.c = algResult;
            if (algResult != 0) {
                jcrypt.a(algResult);
                jcrypt.d = "\u6570\u5b57\u7b7e\u540d--" + jcrypt.d;
            } else {
                // The signature buffer is the data length plus 3000 bytes. jcrypt.b[0] carries
                // that capacity in and the produced length out, and only the low byte of
                // inputFormat reaches the native call.
                int signLen = length + 3000;
                byte[] signature = new byte[signLen];
                jcrypt.b[0] = signLen;
                jcrypt.c = IscJcrypt.Crypt_SignData(jcrypt.e, data, length, algIds[0], extraParam,
                        inputFormat & 0xff, signature, jcrypt.b);
                if (jcrypt.c == 0) {
                    jcrypt.a = jcrypt.a(signature, jcrypt.b[0], inputFormat);
                }
                jcrypt.a(jcrypt.c);
                jcrypt.d = "\u6570\u5b57\u7b7e\u540d--" + jcrypt.d;
            }
        }
        int result = jcrypt.c;
        if (result != 0) {
            throw new AuthException(jcrypt.c, jcrypt.d);
        }
        return jcrypt.a;
    }


    /**
     * 验证签名
     *
     * @param textStr       原文内容
     * @param textLen       原文长度
     * @param signValueStr  签名内容
     * @param publicKeyStr  签名公钥
     * @param inputEncoding 签名以及原文的编码格式
     */
    public void verifySignedData(String textStr, int textLen,
                                 String signValueStr, String publicKeyStr,
                                 int inputEncoding) throws AuthException {
        // Only a false jcrypt.a(signValueStr) leads to a native verify; otherwise result 9 with a
        // fixed message is thrown.
        if (!jcrypt.a(signValueStr)) {
            byte[] signValue = jcrypt.a(signValueStr, -1);
            int signLen = signValue.length;
            byte[] text;
            int length;
            // When jcrypt.a(textStr) is true, a 1-byte placeholder is passed with length 0.
            if (jcrypt.a(textStr)) {
                text = new byte[1];
                length = 0;
            } else {
                int expectedLen = textLen == 0 ? textStr.length() : textLen;
                // Bit 0x10 of inputEncoding takes precedence over the hex length test, which works
                // as it does in signData.
                if ((inputEncoding & 0x10) != 0) {
                    text = jcrypt.a(textStr, -1);
                } else if (expectedLen * 2 == textStr.length()) {
                    text = jcrypt.a(textStr, 16);
                } else {
                    text = textStr.getBytes();
                }
                length = text.length;
            }
            byte[] publicKey;
            int publicKeyLen;
            if (jcrypt.a(publicKeyStr)) {
                publicKey = null;
                publicKeyLen = 0;
            } else {
                publicKey = jcrypt.a(publicKeyStr, -1);
                publicKeyLen = publicKey.length;
            }
            jcrypt.c = IscJcrypt.Crypt_VerifySignedData(jcrypt.e, signValue, signLen, inputEncoding,
                    text, length, publicKey, publicKeyLen);
            jcrypt.a(jcrypt.c);
            jcrypt.d = "\u9a8c\u8bc1\u7b7e\u540d--" + jcrypt.d;
            // This is the only normal return; every other path reaches the throw below.
            if (jcrypt.c == 0) {
                return;
            }
        } else {
            jcrypt.d = "\u9a8c\u8bc1\u7b7e\u540d\uff0d\u7b7e\u540d\u6570\u636e\u4e3a\u7a7a\u5b57\u7b26\u4e32(0x9)";
            jcrypt.c = 9;
        }
        throw new AuthException(jcrypt.c, jcrypt.d);
    }

    /**
     * 生成ClientHello
     *
     * @return ClientHello
     */
    public String createClientHello() throws AuthException {
        byte[] hello = new byte[4096];
        // jcrypt.b[0] carries the 4096-byte capacity in and the hello length out; only that many
        // bytes are hex-encoded.
        jcrypt.b[0] = 4096;
        jcrypt.c = IscJcrypt.Crypt_ClientHello(jcrypt.e, 1, hello, jcrypt.b);
        jcrypt.a(jcrypt.c);
        jcrypt.d = "\u751f\u6210ClientHello--" + jcrypt.d;
        if (jcrypt.c == 0) {
            jcrypt.a = IscJcrypt.ByteToHexString(hello, jcrypt.b[0]);
        }
        int result = jcrypt.c;
        if (result != 0) {
            throw new AuthException(jcrypt.c, jcrypt.d);
        }

        return jcrypt.a;
    }

    /**
     * 生成客户端认证码
     *
     * @param serverHello Server发送的ServerHello
     * @return 客户端认证码
     */
    public String createClientAuth(String serverHello) throws AuthException {
        byte[] serverHelloBytes = new byte[4096];
        byte[] clientAuth = new byte[4096];
        // The count returned here, not 4096, is passed as the ServerHello length.
        int serverHelloLen = jcrypt.HexStringToByteArray(serverHello, serverHelloBytes, 4096);
        jcrypt.b[0] = 4096;
        jcrypt.c = IscJcrypt.Crypt_ClientAuth(jcrypt.e, serverHelloBytes, serverHelloLen, clientAuth, jcrypt.b);
        jcrypt.a(jcrypt.c);
        jcrypt.d = "\u751f\u6210\u5ba2\u6237\u7aef\u8ba4\u8bc1\u7801--" + jcrypt.d;
        if (jcrypt.c == 0) {
            // The ClientAuth output is hex-encoded using the length returned in jcrypt.b[0].
            jcrypt.a = IscJcrypt.ByteToHexString(clientAuth, jcrypt.b[0]);
        }
        int result = jcrypt.c;
        if (result != 0) {
            throw new AuthException(jcrypt.c, jcrypt.d);
        }

        return jcrypt.a;

    }

}
