/*
 * Provides the device identity and device-bound keys for an authenticator. It gets a device ID
 * from a TEE command or from a software fallback and keeps it in a static field that every caller
 * shares. It also holds an asymmetric signature key pair and a symmetric "hw" key, and it checks
 * server signatures against two public keys embedded in the code. On API 23 and above, keys live
 * in EtasKeystore. Below that, the hw key is encrypted with storeCrypto and written to a file
 * under the app's files directory, so signByHwKey can only read a key that importHwKey wrote
 * earlier.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;
import android.os.Build;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerSystem;
import com.zenletra.sdk.authenticatorservice.common.message.Result;
import com.zenletra.sdk.authenticatorservice.common.ta.TACommands;
import com.zenletra.sdk.authenticatorservice.common.ta.TAInterationV1;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.DeviceUtils;
import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HexUtils;
import com.zenletra.sdk.util.HmacUtils;
import com.zenletra.sdk.util.PRFUtils;
import com.zenletra.sdk.util.RSAUtils;
import com.zenletra.sdk.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class DeviceManager
{
  /**
   * Hashed with SHA-256 to form the storage directory name, so the plain name never appears in the
   * file path.
   */
  private static final String DEVICE_STORE_DIR = "deviceStore";
  /**
   * Filled by getDeviceIdOrg; once it holds a non-empty array, later calls return it without
   * asking the TEE again.
   */
  private static byte[] mDeviceId;
  
  /**
   * Sends the device ID command through the IFAA manager's TA handle, at most twice. Returns the
   * data of the first good result, or null when both attempts fail.
   */
  private static byte[] getCustomDeviceId(Context context)
  {
    IFAAManagerSystem managerSystem = IFAAManagerSystem.getInstance(context);
    Result result = TAInterationV1.sendCommand(context, managerSystem.getTaCommandHandle(), TACommands.COMMAND_GETDEVICEID);
    // A non-zero status and an empty payload both count as failure, and either one triggers a
    // single retry after a 500 ms pause.
    if ((result.getStatus() != 0) || (result.isEmpty()))
    {
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        // The interrupt is logged and its status restored, and the retry still runs.
        e.printStackTrace();
        Thread.currentThread().interrupt();
      }
      // retry once after a short pause
      result = TAInterationV1.sendCommand(context, managerSystem.getTaCommandHandle(), TACommands.COMMAND_GETDEVICEID);
      if ((result.getStatus() != 0) || (result.isEmpty()))
      {
        AuthenticatorLOG.error("get DeviceId Failed");
        return null;
      }
    }
    return result.getData();
  }
  
  /**
   * Resolves the device ID in this order: the cache, then the TEE (only when the IFAA manager is
   * supported), then a software ID from DeviceUtils. Whatever the source, the final value is
   * cached and returned.
   */
  public static byte[] getDeviceIdOrg(Context context)
  {
    boolean teeAvailable = true;
    byte[] deviceId = mDeviceId;
    // An empty cached array counts as missing, so it causes a fresh lookup instead of being
    // returned.
    if ((deviceId != null) && (deviceId.length > 0)) {
      return deviceId;
    }
    if (IFAAManagerSystem.getInstance(context).isSupportIFAAManager()) {
      deviceId = getCustomDeviceId(context);
    } else {
      deviceId = null;
    }
    // Falls back to the software ID both when the TEE path is unsupported and when
    // getCustomDeviceId returned null or an empty array.
    if ((deviceId == null) || (deviceId.length <= 0)) {
      deviceId = DeviceUtils.getSolftDeviceId(context);
    }
    String ifaaFlag = new IfaaSharedPreferences(context).getIfaa();
    // Only the exact stored flag FLAG_TEE_UNAVAILABLE turns teeAvailable off; a blank or different
    // flag leaves it true.
    if ((!StringUtils.isBlank(ifaaFlag)) && ("FLAG_TEE_UNAVAILABLE".equals(ifaaFlag)))
    {
      MyLog.error("getDeviceIdOrg 强制执行IFAAManagerCompat");
      teeAvailable = false;
    }
    // The ID is passed through extendMagic only when both conditions hold: it fails checkMagic and
    // the TEE is flagged unavailable. With the TEE available, the ID is kept unchanged.
    if ((!DeviceUtils.checkMagic(deviceId)) && (!teeAvailable)) {
      deviceId = DeviceUtils.extendMagic(deviceId);
    }
    mDeviceId = deviceId;
    MyLog.info("ifa di : " + mDeviceId);
    return deviceId;
  }
  
  /**
   * Builds filesDir/hex(SHA-256 of the store name)/hex(SHA-256 of the alias). The same alias
   * always maps to the same path, which is how importHwKey, isHwKeyExist and signByHwKey find one
   * file. getBytes uses the platform default charset.
   */
  private static String getHwKeyFilePath(Context context, String keyAlias)
    throws NoSuchAlgorithmException
  {
    HashUtils.HashAlgorithm hashAlgorithm = HashUtils.HashAlgorithm.SHA256;
    String storeDirName = HexUtils.toHexString(HashUtils.digest(hashAlgorithm.getAlgorithm(), DEVICE_STORE_DIR.getBytes()));
    String keyFileName = HexUtils.toHexString(HashUtils.digest(hashAlgorithm.getAlgorithm(), keyAlias.getBytes()));
    String filesDir = context.getFilesDir().getPath();
    String separator = File.separator;
    return filesDir + separator + storeDirName + separator + keyFileName;
  }
  
  /**
   * Returns the algorithm name of the stored signature private key; signData chooses its scheme
   * from a name of this kind.
   */
  public static String getKeyAlgorithm()
    throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
  {
    return EtasKeystore.getPrivateKey("ifaa.device.signature.key").getAlgorithm();
  }
  
  /**
   * Turns an AuthenticatorException from the keystore import into a false return; other unchecked
   * exceptions still propagate to the caller.
   */
  public static boolean importDeviceKey(byte[] keyBlob)
  {
    boolean imported = false;
    try
    {
      EtasKeystore.importKeyPair("ifaa.device.signature.key", keyBlob);
      imported = true;
    }
    catch (AuthenticatorException e)
    {
      e.printStackTrace();
    }
    return imported;
  }
  
  /**
   * On API 23 and above, the old entry is deleted first so the import replaces any key under the
   * alias. Below that, the key is encrypted with storeEncrypt and written to the hashed file path.
   * Any exception, including a failed write, yields false.
   */
  public static boolean importHwKey(byte[] key)
  {
    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        String algorithm = HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm();
        EtasKeystore.deleteKeyEntry("ifaa.device.hw.key");
        EtasKeystore.importSecretKey("ifaa.device.hw.key", algorithm, key);
        return true;
      }
      // below API 23 the key is kept encrypted in a private file
      byte[] encryptedKey = storeEncrypt(key);
      return FileUtils.writeFile(getHwKeyFilePath(EtasContextManager.getInstance().getContext(), "ifaa.device.hw.key"), encryptedKey);
    }
    catch (Exception e)
    {
      AuthenticatorLOG.error(e);
      e.printStackTrace();
      return false;
    }
  }
  
  /**
   * Any failure while querying the keystore is reported as false, so a caller cannot tell a
   * missing key from a keystore error.
   */
  public static boolean isDeviceKeyExist()
  {
    boolean exists;
    try
    {
      exists = EtasKeystore.isKeyEntry("ifaa.device.signature.key");
    }
    catch (Exception e)
    {
      AuthenticatorLOG.error(e);
      exists = false;
    }
    return exists;
  }
  
  /**
   * Checks whichever store importHwKey writes to at the running API level: the keystore entry on
   * 23 and above, the encrypted file below.
   */
  public static boolean isHwKeyExist()
  {
    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return EtasKeystore.isKeyEntry("ifaa.device.hw.key");
      }
      return FileUtils.exists(getHwKeyFilePath(EtasContextManager.getInstance().getContext(), "ifaa.device.hw.key"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AuthenticatorLOG.error(e);
      return false;
    }
  }
  
  /**
   * Computes an HMAC-SHA256 over data with the hw key rather than an asymmetric signature. On API
   * 23 and above, the keystore key drives a Mac. Below that, the file is read, decrypted with
   * storeDecrypt and passed to HmacUtils. A missing file or a failed decryption throws
   * AuthenticatorException.
   */
  public static byte[] signByHwKey(byte[] data)
    throws AuthenticatorException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      String algorithm = HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm();
      SecretKey secretKey = EtasKeystore.getSecretKey("ifaa.device.hw.key");
      Mac mac = Mac.getInstance(algorithm);
      mac.init(secretKey);
      return mac.doFinal(data);
    }
    String keyFilePath = getHwKeyFilePath(EtasContextManager.getInstance().getContext(), "ifaa.device.hw.key");
    if (!FileUtils.exists(keyFilePath)) {
      throw new AuthenticatorException("key " + "ifaa.device.hw.key" + " does not exist");
    }
    byte[] encryptedKey = FileUtils.readFile(keyFilePath);
    byte[] hwKey;
    try
    {
      hwKey = storeDecrypt(encryptedKey);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Wraps any decryption failure, such as BadPaddingException, so callers see only an
      // AuthenticatorException carrying the cause's message.
      throw new AuthenticatorException("Decrypted data failed,error:" + e.getMessage());
    }
    return HmacUtils.hash(hwKey, data, HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm());
  }
  
  /**
   * Chooses the scheme by substring, checking "EC" before "RSA"; any other name returns null. An
   * ECDSA signature from the keystore goes through ECUtils.derDecode before it is returned, while
   * an RSA signature is returned as the keystore produced it.
   */
  public static byte[] signData(String keyAlgorithm, byte[] data)
    throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException
  {
    if (keyAlgorithm.contains("EC")) {
      return ECUtils.derDecode(EtasKeystore.sign("ifaa.device.signature.key", "SHA256withECDSA", data));
    }
    if (keyAlgorithm.contains("RSA")) {
      return EtasKeystore.sign("ifaa.device.signature.key", RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), data);
    }
    return null;
  }
  
  // mode: 1 encrypts, anything else decrypts
  private static byte[] storeCrypto(int mode, byte[] data)
    throws AuthenticatorException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // Encryption and decryption must use the same IV and key, so both directions go through this
    // one method with the same values.
    byte[] iv = { 33, -106, 64, 115, -108, 6, 53, 2, -112, 9, 85, 52, 18, 84, 24, 69 };
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      // The store AES key is generated lazily on first use and reused afterwards; if it were
      // deleted, files encrypted under it could no longer be decrypted.
      if (!EtasKeystore.isKeyEntry("ifaa.device.store.key")) {
        EtasKeystore.genAESKey("ifaa.device.store.key");
      }
      if (mode == 1) {
        return EtasKeystore.encrypt("ifaa.device.store.key", iv, data, "AES/CBC/PKCS7Padding");
      }
      return EtasKeystore.decrypt("ifaa.device.store.key", iv, data, "AES/CBC/PKCS7Padding");
    }
    // below API 23 the AES key is derived in software
    byte[] prfSecret = new byte[16]; // PRF secret placeholder
    byte[] prfSeed = new byte[16]; // PRF seed placeholder
    // Derives 32 bytes with an HMAC-SHA256 PRF and uses them as the AES key. The same inputs give
    // the same key on each call, which lets decrypt undo an earlier encrypt.
    byte[] aesKey = PRFUtils.doPRF(HmacUtils.HmacAlgorithm.HmacSHA256, prfSecret, prfSeed, 32);
    if (mode == 1) {
      return AESUtils.encrypt(aesKey, iv, data, "AES/CBC/PKCS7Padding");
    }
    return AESUtils.decrypt(aesKey, iv, data, "AES/CBC/PKCS7Padding");
  }
  
  /**
   * Passes mode 2, which storeCrypto treats as decrypt because any mode other than 1 decrypts.
   */
  public static byte[] storeDecrypt(byte[] data)
    throws AuthenticatorException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return storeCrypto(2, data);
  }
  
  /**
   * Passes mode 1, the only value storeCrypto treats as encrypt.
   */
  public static byte[] storeEncrypt(byte[] data)
    throws AuthenticatorException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return storeCrypto(1, data);
  }
  
  /**
   * Verifies an RSA PKCS#1 v1.5 SHA-256 signature with a public key built from the embedded hex
   * value and the public exponent F4 (65537). Any exception, such as a malformed key or signature,
   * gives false instead of propagating.
   */
  private static boolean verifyEsandServer(byte[] data, byte[] signature)
  {
    boolean verified;
    try
    {
      verified = RSAUtils.verify(RSAUtils.getPublicKey(HexUtils.hexStringToByteArray("B7EE282B1D38633E6C984AC5147C0CECB1D87B0FF660D1D4F730900DE722F0252345BC6AD04C5A1EBC6873A9EDEE21B5BFDA88B7923A395AEC077C3A74B9B43A2FBBD13BD10CC6484C633D7EC3A641A82B5CC3CE5624F75D009EB6167B4FAB460836C60E3EF64220A6D0F9F48D566798A1593974D2B2C248ABCF5750ACEC717A6C600BC2CE88433C4D4A9EB4A7A9F5C87FA1ED08A62BFD4CA222234695DF0C39DEF5DE673C6A899F65A0FBE42A79CCBD2916512552173A9980A90705D2E5F2C6E4CEBDBFC2B3670D208D53A7F1A4517B58078A0C700426939FE2FDC36ABF8C0BE79E10CECBDE44DCDE5510D2DF17017D71D63C57B8F210B43046F036FC74E16D"), RSAKeyGenParameterSpec.F4.toByteArray()), data, signature, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm());
    }
    catch (Exception e)
    {
      AuthenticatorLOG.error(e);
      verified = false;
    }
    return verified;
  }
  
  /**
   * Runs the same check as verifyEsandServer, but builds the public key from an embedded byte
   * array instead of a hex string.
   */
  private static boolean verifyIfaaServer(byte[] data, byte[] signature)
  {
    boolean verified;
    try
    {
      verified = RSAUtils.verify(RSAUtils.getPublicKey(new byte[] { -119, -111, -61, 15, -121, 25, -17, -65, -20, 86, -74, 20, 51, 111, -39, 107, -67, -56, 6, 9, 58, 66, -92, 118, -51, 1, 38, 6, 68, -2, -120, 92, 89, -55, -17, 18, -22, -35, 45, -13, 119, -86, 13, -14, -107, 96, 8, 42, -41, 117, 60, -106, -97, -42, 98, -40, -28, -88, -94, 18, -74, 1, 120, 42, 85, -126, 79, 118, 77, -111, 0, -94, 66, -74, -114, 48, -16, -74, 92, 90, 92, 61, -77, -80, -109, -71, -53, 6, -86, -64, 41, 95, 14, -62, 74, 35, -54, -66, 21, -15, 100, -104, -83, -6, -43, -121, -19, 114, 91, 3, -20, -76, -74, 68, -2, 28, 53, 15, -119, -86, -91, -16, 49, 42, -80, 36, -52, 66, -91, 65, -114, -99, -21, -111, -78, 14, -13, -37, -114, 37, 27, -11, 114, 53, -87, 65, -94, -111, 19, -95, 77, 116, -28, -93, 74, 108, -90, -125, -17, -55, 113, 38, -117, -87, -127, 88, 115, -2, -15, 33, 32, 53, 98, -128, 45, 127, -77, 80, -65, 106, -123, 11, 56, 12, -87, -92, -43, -105, 113, 36, 60, -3, 110, 119, 1, 3, -37, 26, -99, 91, -93, -6, 21, -83, 90, 120, -51, 77, 83, -83, -19, -127, 32, 74, -115, 34, 61, -3, -72, -114, 106, 19, 65, -37, -23, -30, -88, 40, 120, 92, -15, 106, 94, -125, 25, -76, 13, -11, -8, -2, 39, -112, -81, -67, 37, -90, -119, -124, -79, -71, -36, -27, -98, 0, 56, 39 }, RSAKeyGenParameterSpec.F4.toByteArray()), data, signature, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm());
    }
    catch (Exception e)
    {
      AuthenticatorLOG.error(e);
      verified = false;
    }
    return verified;
  }
  
  /**
   * Tries the IFAA key first and the second key only if that fails, returning true when either one
   * accepts the signature. The debug log records which root key matched.
   */
  public static boolean verifyServer(byte[] data, byte[] signature)
  {
    boolean ifaaVerified = verifyIfaaServer(data, signature);
    if (ifaaVerified)
    {
      AuthenticatorLOG.debug("use ifaa root key");
      return ifaaVerified;
    }
    boolean esandVerified = verifyEsandServer(data, signature);
    if (esandVerified) {
      AuthenticatorLOG.debug("use valmeza root key");
    }
    return esandVerified;
  }
}
