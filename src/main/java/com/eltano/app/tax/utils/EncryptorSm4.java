/*
 * Encrypts and decrypts text with SM4 in CBC mode with PKCS5 padding through the BouncyCastle
 * provider, taking keys and ciphertext as hex strings. The public static encrypt and decrypt
 * convert the hex and pass through the padding helpers. These build a cipher via generateCipher,
 * which takes its IV from generateIV, and each path first makes sure the provider is registered.
 * Errors come back wrapped in RuntimeException with the cause kept.
 */
package com.eltano.app.tax.utils;

import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class EncryptorSm4 {
  private static final String ALGORITHM_NAME = "SM4";
  private static final String ALGORITHM_NAME_CBC_PADDING = "SM4/CBC/PKCS5Padding";
  private static final String ENCODING = "utf-8";
  private String encryptKey;

  private EncryptorSm4() {
    Security.addProvider(new BouncyCastleProvider());
  }

  public static String decrypt(String cipherText, String secretKey) {
    try {
      // The hex key must decode to 16 bytes, the SM4 key size, and the ciphertext must decode to a
      // whole number of 16-byte blocks.
      byte[] decTxt = decryptPadding(
          ByteUtils.fromHexString(secretKey),
          ByteUtils.fromHexString(cipherText));
      return new String(decTxt, ENCODING);
    } catch (Exception e) {
      throw new RuntimeException("对文本解密失败!", e);
    }

  }

  private static byte[] decryptPadding(byte[] key, byte[] cipherText) throws Exception {
    // 通过Security类获取BouncyCastle提供的功能，可以添加多种算法
    ensureProvider();
    Cipher cipher = generateCipher(Cipher.DECRYPT_MODE, key);
    return cipher.doFinal(cipherText);
  }

  public static String encrypt(String text, String secretKey) {
    try {
      // Text that StringUtil.isEmpty accepts yields an empty string. Otherwise, a 5-byte UTF-8
      // text pads to one 16-byte block, giving 32 hex characters.
      return !StringUtil.isEmpty(text) ?
          ByteUtils.toHexString(encryptPadding(ByteUtils.fromHexString(secretKey),
              text.getBytes(ENCODING))) : "";
    } catch (Exception e) {
      throw new RuntimeException("对文本加密出错!", e);
    }
  }

  private static byte[] encryptPadding(byte[] key, byte[] tobeEncryptText) throws Exception {
    // 通过Security类获取BouncyCastle提供的功能，可以添加多种算法
    ensureProvider();
    Cipher cipher = generateCipher(Cipher.ENCRYPT_MODE, key);
    return cipher.doFinal(tobeEncryptText);
  }

  private static synchronized void ensureProvider() {
    // Re-registers the provider when the BC name is missing (getProvider then returns null) or is
    // held by another class. The method is synchronized so that concurrent calls cannot interleave
    // the remove and the add.
    if (!(Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) instanceof BouncyCastleProvider)) {
      Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
      Security.addProvider(new BouncyCastleProvider());
    }
  }

  private static Cipher generateCipher(int opmode, byte[] keybyte) throws Exception {
    // 通过Security类获取BouncyCastle提供的功能，可以添加多种算法
    ensureProvider();
    Cipher cipher = Cipher.getInstance(ALGORITHM_NAME_CBC_PADDING,
        BouncyCastleProvider.PROVIDER_NAME);
    Key sm4Key = new SecretKeySpec(keybyte, ALGORITHM_NAME);
    cipher.init(opmode, sm4Key, generateIV());
    return cipher;
  }


  /**
   * SM4初始向量（全零）
   *
   * @return AlgorithmParameters
   * @throws Exception 异常信息
   */
  private static AlgorithmParameters generateIV() throws Exception {
    byte[] iv = new byte[16];
    Arrays.fill(iv, (byte) 0x00);
    AlgorithmParameters params = AlgorithmParameters.getInstance(ALGORITHM_NAME);
    params.init(new IvParameterSpec(iv));
    return params;
  }

  public String getEncryptKey() {
    return encryptKey;
  }

  public void setEncryptKey(String encryptKey) {
    this.encryptKey = encryptKey;
  }
}
