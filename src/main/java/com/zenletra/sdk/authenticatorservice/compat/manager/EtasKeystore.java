/*
 * Wraps the Android "AndroidKeyStore" provider in static helpers that generate, import, look up,
 * delete and use keys by alias. Most keystore work runs under one shared static lock. Each helper
 * opens a fresh KeyStore instance and loads it with a null parameter before touching entries, so
 * no keystore object is kept between calls. AES keys from genAESKey are used through
 * encrypt/decrypt, which both go through crypto, while signing keys from genRsaKeyPair,
 * genEcKeyPair or importKeyPair are used through sign. Importing a private key needs a certificate
 * chain, which importKeyPair builds with generateFackCertificate after deriving the public key
 * with getPublicKey(PrivateKey).
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.HexUtils;
import com.zenletra.sdk.util.RSAUtils;
import com.zenletra.sdk.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStore.PrivateKeyEntry;
import java.security.KeyStore.SecretKeyEntry;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import unnamed.KeyEntryPrep;
import unnamed.KeyGenParameterSpecBuilders;
import unnamed.KeyStoreInitializer;
import unnamed.KeyProtectionBuilders;

public class EtasKeystore {
	/**
	 * Provider name given to KeyStore.getInstance and to the generators, so every key created here
	 * lives in the Android keystore rather than in process memory.
	 */
	private static final String PROVIDER_NAME = "AndroidKeyStore";
	/**
	 * Static monitor shared by the helpers so only one thread at a time loads, reads or changes
	 * the keystore; Java monitors are reentrant, which lets importKeyPair call
	 * getPublicKey(PrivateKey) while already holding it.
	 */
	private static final Object sKeystoreLock = new Object();

	/**
	 * Removes the entry stored under keyAlias; the public importKeyPair calls it first so that a
	 * re-import replaces the old key.
	 */
	public static void deleteKeyEntry(String keyAlias) throws IOException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		synchronized (sKeystoreLock) {

			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			// The keystore must be loaded before any entry can be read or changed; the parameter
			// is null because this provider takes no password.
			keyStore.load(null);
			keyStore.deleteEntry(keyAlias);
		}
	}

	/**
	 * Alias names shared with callers; within this class only IFAA_TRANSPORT_ENCRYPT_KEY is
	 * checked, by the RSA encrypt overload.
	 */
	public class RegisterKeyAlias {
	    // 密钥存储密钥
	    public static final String IFAA_DEVICE_STORE_KEY = "ifaa.device.store.key";
	    // 设备硬件密钥
	    public static final String IFAA_DEVICE_HW_KEY = "ifaa.device.hw.key";
	    // 设备签名密钥
	    public static final String IFAA_DEVICE_SIGNATURE_KEY = "ifaa.device.signature.key";
	    // 传输密钥
	    public static final String IFAA_TRANSPORT_ENCRYPT_KEY = "ifaa.transport.encrypt.key";
	}
	
	/**
	 * Encrypts data with a fixed RSA public key chosen by alias instead of a keystore entry;
	 * IFAA_TRANSPORT_ENCRYPT_KEY is the one accepted alias, and any other alias throws
	 * AuthenticatorException.
	 */
	public static byte[] encrypt(String keyAlias, String transformation, byte[] data) throws AuthenticatorException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		PublicKey publicKey = null;
		byte[] encryptData = null;
		
		// The lock is taken here even though this path never opens the keystore, so it still
		// serializes with the other helpers.
		synchronized (sKeystoreLock) {

			if(StringUtils.equals(keyAlias, RegisterKeyAlias.IFAA_TRANSPORT_ENCRYPT_KEY)) {
				byte[] n = HexUtils.hexStringToByteArray("00E867232CC350608F6F524EEC3B674B1B7A0A772E503CC0E20320205AD0DB7F74FB435BA42A470D95CD931FF8B11EB0E706B27B2DC33C527D28AF5E1AF9373C68BA8ED7D188802B97CFECDE400F3CA3CA3364172060B68895E393E2EB00BB4042EA07E2A8960EC8EF7DEE0D607E67D0CBD1AC0A87B0A8347BC67388DD3B71F10500C9C76B1A75E543A15E5031591A942AE46675EFC96C71FCCB81DF25C2C0EEF63466758D0485A1F0A2D9ECBC64B2051C6650207A093426318CDE6760C1B46BF70D5785112F818AAC9DEDFEC36827D9921DF0F46E337CD7F8DDF42B61A7E31AD75E7241CD9EA0A7A0FBD041E92DAAF528C456CA051FB295B49F5E1DB9476F7245");
				// F4 is 65537, so toByteArray yields the three bytes 01 00 01, which serve as the
				// public exponent.
				byte[] e = RSAKeyGenParameterSpec.F4.toByteArray();
				publicKey = RSAUtils.getPublicKey(n, e);
			} else {
				throw new AuthenticatorException("The key " + keyAlias + " does not exist.");
			}
	
			// The transformation is checked only by substring, so "RSA/ECB/PKCS1Padding" passes
			// and a string without "RSA" is rejected; because the check follows key building, an
			// unknown alias is reported before a bad transformation.
			if (!transformation.contains(KeyProperties.KEY_ALGORITHM_RSA)) {
				throw new AuthenticatorException("Key algorithm is not supported.");
			}
			encryptData = RSAUtils.encrypt(publicKey, data, transformation);
		}
		
		return encryptData;
	}

	/**
	 * Signs signData with the private key stored under keyAlias; algorithmParameterSpec is a
	 * Signature algorithm name such as "SHA256withECDSA", and its digest must be one the key
	 * authorizes, which for keys made here is SHA-256 or SHA-512.
	 */
	public static byte[] sign(String keyAlias, String algorithmParameterSpec, byte[] signData)
			throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
			SignatureException, UnrecoverableKeyException, CertificateException {
			
		synchronized (sKeystoreLock) {
			
			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null);
			// getKey returns null for an absent alias, and the cast throws ClassCastException if
			// the alias holds a secret key.
			PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);
			Signature signature = Signature.getInstance(algorithmParameterSpec);
			
			signature.initSign(privateKey);
			signature.update(signData);
			// The return sits inside the synchronized block, so the lock is held for the whole
			// signing operation.
			return signature.sign();
		}
	}

	/**
	 * Reports whether any installed security provider's name starts with "AndroidKeyStore" and
	 * logs the outcome; it neither loads the keystore nor checks the API level.
	 */
	public static boolean isSupport() {
		String noProviderSupportedMessage = "no provider supported";
		String deviceNotSupportedMessage = "AndroidKeyStore does not support.";

		Provider[] providers = Security.getProviders();
		if (providers == null) {
			AuthenticatorLOG.error(noProviderSupportedMessage);
			return false;
		}

		// The first matching provider ends the scan, and a provider with a null name is skipped.
		for (int i = 0; i < providers.length; i++) {
			String providerName = providers[i].getName();
			if (providerName != null && providerName.startsWith("AndroidKeyStore")) {
				AuthenticatorLOG.debug("found AndroidKeyStore provider");
				return true;
			}
		}

		AuthenticatorLOG.error(deviceNotSupportedMessage);
		return false;
	}

	/**
	 * Creates an AES key inside the keystore under keyAlias for CBC with PKCS#7 padding, usable
	 * for both encryption and decryption through crypto; below API 23 it throws
	 * AuthenticatorException.
	 */
	public static Key genAESKey(String keyAlias) throws AuthenticatorException,
			InvalidAlgorithmParameterException, NoSuchAlgorithmException,
			NoSuchProviderException {
		
		SecretKey key = null;
		
		synchronized (sKeystoreLock) {
			
			//目前仅仅支持 23 以上版本
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				throw new AuthenticatorException("\"Current SDK version(\" + android.os.Build.VERSION.SDK_INT + \") is not supported.\"");
			}

			KeyStoreInitializer.initialize();
			// Randomized encryption is switched off because the keystore otherwise refuses
			// caller-supplied IVs when encrypting, and crypto always supplies one, either the
			// caller's or an all-zero block.
			KeyGenParameterSpec keyGenParameterSpec = 
					KeyGenParameterSpecBuilders.newKeyGenBuilder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
					.setRandomizedEncryptionRequired(false)
					.build();
					
			KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER_NAME);
			keyGen.init(keyGenParameterSpec);
			// The returned SecretKey is a handle to keystore material; later calls reach the same
			// key by alias through getSecretKey.
			key = keyGen.generateKey();
			
		}

		return key;
	}

	/**
	 * Encrypts encData with the keystore secret key under keyAlias; transMode must match how the
	 * key was made, "AES/CBC/PKCS7Padding" for genAESKey keys, and the same IV must later be given
	 * to decrypt.
	 */
	public static byte[] encrypt(String keyAlias,
			byte[] ivData, byte[] encData, String transMode)
			throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return crypto(keyAlias, ivData, encData, transMode, Cipher.ENCRYPT_MODE);
	}

	/**
	 * Reverses encrypt; a wrong key or altered ciphertext usually fails the padding check and
	 * throws BadPaddingException.
	 */
	public static byte[] decrypt(String keyAlias,
			byte[] ivData, byte[] encData, String transMode)
			throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return crypto(keyAlias, ivData, encData, transMode, Cipher.DECRYPT_MODE);
	}

	/**
	 * Shared by encrypt and decrypt, which differ only in mode; only the key lookup runs under the
	 * lock, and the cipher work runs outside it.
	 */
	private static byte[] crypto(String keyAlias,
			byte[] ivData, byte[] encData, String transMode, int mode)
			throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		SecretKey key = getSecretKey(keyAlias);

		Cipher cipher = Cipher.getInstance(transMode);
		// A null IV and a zero-length IV are treated the same: an all-zero IV of the cipher's
		// block size is used, so the same call can decrypt what it encrypted.
		if (ivData != null && ivData.length > 0) {
			IvParameterSpec spec = new IvParameterSpec(ivData);
			cipher.init(mode, key, spec);
		} else {
			// For AES getBlockSize returns 16, so the fallback IV is 16 zero bytes; with PKCS#7
			// padding a 20-byte input encrypts to 32 bytes, and a 16-byte input also gives 32
			// because a full padding block is added.
			cipher.init(mode, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		}
		return cipher.doFinal(encData);
	}

	/**
	 * Parses skBlob as a PKCS#8 private key of the given algorithm and stores it with a
	 * one-certificate chain under keyAlias; a blob of another algorithm makes generatePrivate
	 * throw InvalidKeySpecException, which the public overload uses to retry.
	 */
	private static void importKeyPair(String keyAlias, String algorithm,
			byte[] skBlob) throws IOException, KeyStoreException,
			NoSuchAlgorithmException, CertificateException,
			InvalidKeySpecException {

		synchronized (sKeystoreLock) {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(skBlob);
			KeyFactory kf = KeyFactory.getInstance(algorithm);
			PrivateKey privateKey = kf.generatePrivate(keySpec);

			// The derived public key is used to choose the certificate by algorithm and, on API 23
			// and later, to decide whether RSA signature padding is allowed.
			PublicKey publicKey = getPublicKey(privateKey);
			// KeyStore.PrivateKeyEntry rejects an empty chain and a chain whose first public key
			// algorithm differs from the private key's, so the certificate is chosen by the same
			// algorithm.
			Certificate certificate = generateFackCertificate(privateKey,
					publicKey);

			Certificate[] certificateChain = new Certificate[1];
			certificateChain[0] = certificate;

			// From API 23 the entry is limited to signing with SHA-256 or SHA-512; earlier
			// releases store it with no protection parameter.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
				keyStore.load(null);
				PrivateKeyEntry privateKeyEntry = new PrivateKeyEntry(
						privateKey, certificateChain);

				KeyEntryPrep.prepare();
				KeyProtection.Builder builder = 
						KeyProtectionBuilders.newBuilder(KeyProperties.PURPOSE_SIGN)
						.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
						

				if (publicKey.getAlgorithm().contains(
						KeyProperties.KEY_ALGORITHM_RSA)) {
					// PKCS#1 signature padding is added only for RSA keys, since EC signing uses
					// none.
					builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
				}

				KeyProtection keyProtection = builder.build();
				// setEntry replaces any entry already stored under keyAlias.
				keyStore.setEntry(keyAlias, privateKeyEntry, keyProtection);
			} else {
				KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
				keyStore.load(null);
				PrivateKeyEntry privateKeyEntry = new PrivateKeyEntry(
						privateKey, certificateChain);
				keyStore.setEntry(keyAlias, privateKeyEntry, null);
			}
		}
	}

	/**
	 * Imports a PKCS#8 private key whose algorithm is not known in advance: on API 23 and later it
	 * tries EC first and falls back to RSA, and below API 23 the order is reversed. Each failure
	 * is logged and rethrown as AuthenticatorException.
	 */
	public static void importKeyPair(String keyAlias, byte[] skBlob)
			throws AuthenticatorException {
		String algorithm = null;
		String algorithmShadow = null;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			algorithm = KeyProperties.KEY_ALGORITHM_EC;
			algorithmShadow = KeyProperties.KEY_ALGORITHM_RSA;
		} else {
			algorithm = KeyProperties.KEY_ALGORITHM_RSA;
			algorithmShadow = KeyProperties.KEY_ALGORITHM_EC;
		}

		try {
			// The old entry is deleted before the first attempt, so it stays deleted even if both
			// import attempts fail.
			EtasKeystore.deleteKeyEntry(keyAlias);
			EtasKeystore.importKeyPair(keyAlias, algorithm, skBlob);
		} catch (AuthenticatorException e) {
			AuthenticatorLOG.error(e);
			throw new AuthenticatorException(e);
		} catch (InvalidKeySpecException e) {
			// A spec error means the blob did not parse under the first algorithm, so the import
			// is repeated with the other one without deleting again.
			try {
				EtasKeystore.importKeyPair(keyAlias, algorithmShadow, skBlob);
			} catch (Exception e2) {
				AuthenticatorLOG.error(e2);
				// The thrown exception wraps the first attempt's InvalidKeySpecException; the
				// retry's own failure is only logged.
				throw new AuthenticatorException(e);
			}
		} catch (KeyStoreException e) {
			AuthenticatorLOG.error(e);
			throw new AuthenticatorException(e);
		} catch (CertificateException e) {
			AuthenticatorLOG.error(e);
			throw new AuthenticatorException(e);
		} catch (NoSuchAlgorithmException e) {
			AuthenticatorLOG.error(e);
			throw new AuthenticatorException(e);
		} catch (IOException e) {
			AuthenticatorLOG.error(e);
			throw new AuthenticatorException(e);
		}
	}

	/**
	 * Stores raw keyData as a secret key of the named algorithm under keyAlias, authorized only
	 * for the sign purpose; API 23 is required.
	 */
	public static void importSecretKey(String keyAlias, String algorithm,
			byte[] keyData) throws AuthenticatorException, IOException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {

		synchronized (sKeystoreLock) {
			
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				throw new AuthenticatorException("\"Current SDK version(\" + android.os.Build.VERSION.SDK_INT + \") is not supported.\"");
			}

			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null /* Keystore password */);

			SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, algorithm);
			//生成一个SecretKey对象
			SecretKeyEntry secretKeyEntry = new SecretKeyEntry(secretKeySpec);

			KeyEntryPrep.prepare();
			KeyProtection.Builder builder = 
					KeyProtectionBuilders.newBuilder(KeyProperties.PURPOSE_SIGN);
			
			// An existing entry under keyAlias is replaced.
			keyStore.setEntry(keyAlias, secretKeyEntry, builder.build());
		}
	}
	
	/**
	 * Generates a 2048-bit RSA signing key pair inside the keystore under keyAlias, with separate
	 * paths below and from API 23.
	 */
	public static KeyPair genRsaKeyPair(String keyAlias) throws IOException,
			InvalidAlgorithmParameterException, KeyStoreException,
			NoSuchAlgorithmException, NoSuchProviderException,
			CertificateException {

		KeyPair keyPair = null;

		synchronized (sKeystoreLock) {

			Calendar start, end;
			// Below API 23 the older KeyPairGeneratorSpec needs a Context, a subject, a serial
			// number and a validity window for the self-signed certificate the keystore creates.
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

				Context context = EtasContextManager.getInstance().getContext();
				KeyPairGenerator generator;

				start = Calendar.getInstance();
				end = Calendar.getInstance();
				// Validity runs from now until the same moment ten years later.
				end.add(Calendar.YEAR, 10);

				// The alias goes into the subject name, so alias "ifaa.device.signature.key" gives
				// "CN=ifaa.device.signature.key, O=sampleorg"; an alias containing a comma, plus
				// or equals sign changes or breaks the name parsing.
				KeyPairGeneratorSpec keyPairGeneratorSpec = new KeyPairGeneratorSpec.Builder(
						context)
						.setAlias(keyAlias)
						.setKeySize(2048)
						.setSubject(
								new X500Principal(String.format(
										"CN=%s, O=sampleorg", keyAlias)))
						.setSerialNumber(BigInteger.ONE)
						.setStartDate(start.getTime()).setEndDate(end.getTime())
						.build();

				generator = KeyPairGenerator.getInstance(
						KeyProperties.KEY_ALGORITHM_RSA, PROVIDER_NAME);
				generator.initialize(keyPairGeneratorSpec);
				keyPair = generator.generateKeyPair();
			} else {

				KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
				keyStore.load(null /* Keystore password */);
				KeyPairGenerator keyPairGenerator = KeyPairGenerator
						.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
								PROVIDER_NAME);

				// From API 23 the key is limited to signing and verifying with PKCS#1 padding and
				// SHA-256 or SHA-512, which matches the limits importKeyPair puts on imported RSA
				// keys.
				KeyStoreInitializer.initialize();
				KeyGenParameterSpec builder = 
						KeyGenParameterSpecBuilders.newKeyGenBuilder(keyAlias,  KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
						.setKeySize(2048)
						.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
						.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512).build();
						

				keyPairGenerator.initialize(builder);
				keyPair = keyPairGenerator.generateKeyPair();
			}

		}

		return keyPair;
	}

	/**
	 * Generates an EC signing key pair on the P-256 curve under keyAlias, limited to SHA-256 or
	 * SHA-512 digests; API 23 is required.
	 */
	public static KeyPair genEcKeyPair(String keyAlias) throws AuthenticatorException, IOException,
			InvalidAlgorithmParameterException, KeyStoreException,
			NoSuchAlgorithmException, NoSuchProviderException,
			CertificateException {

		KeyPair keyPair = null;
		synchronized (sKeystoreLock) {

			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				throw new AuthenticatorException("\"Current SDK version(\" + android.os.Build.VERSION.SDK_INT + \") is not supported.\"");
			}
			
			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null);

			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
					KeyProperties.KEY_ALGORITHM_EC, PROVIDER_NAME);
			// The curve is set on the keystore spec passed to initialize, not directly on the
			// generator.
			ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec(
					"prime256v1");

			KeyStoreInitializer.initialize();
			KeyGenParameterSpec.Builder builder = 
					KeyGenParameterSpecBuilders.newKeyGenBuilder(keyAlias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);
			builder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
							.setAlgorithmParameterSpec(ecGenParameterSpec);

			keyPairGenerator.initialize(builder.build());
			keyPair = keyPairGenerator.generateKeyPair();

		}

		return keyPair;
	}

	/**
	 * Returns the private key under keyAlias, or null when no entry exists; an alias holding a
	 * secret key fails the cast.
	 */
	public static PrivateKey getPrivateKey(String keyAlias) throws IOException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException {
		synchronized (sKeystoreLock) {
			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null);

			return (PrivateKey) keyStore.getKey(keyAlias, null);
		}
	}

	/**
	 * keyAlias must name an entry that has a certificate, such as a generated or imported key
	 * pair; a secret-key entry has none.
	 */
	public static PublicKey getPublicKey(String keyAlias) throws IOException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		synchronized (sKeystoreLock) {

			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null);

			Certificate cert = keyStore.getCertificate(keyAlias);
			return cert.getPublicKey();
		}
	}

	/**
	 * Rebuilds a public key from an RSA or EC private key through the utility classes and returns
	 * null for any other algorithm; the choice is made by substring of getAlgorithm, so the
	 * instance must also implement the matching interface or the cast throws ClassCastException.
	 */
	public static PublicKey getPublicKey(PrivateKey privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
		synchronized (sKeystoreLock) {

			PublicKey publicKey = null;
			if (privateKey.getAlgorithm().contains(
					KeyProperties.KEY_ALGORITHM_RSA)) {
				publicKey = RSAUtils.getPublicKey((RSAPrivateKey) privateKey);
			} else if (privateKey.getAlgorithm().contains(
					KeyProperties.KEY_ALGORITHM_EC)) {
				publicKey = ECUtils.getPublicKey((ECPrivateKey) privateKey);
			}

			return publicKey;
		}
	}
	
	/**
	 * Returns the secret key under keyAlias for crypto, or null when no entry exists; a
	 * private-key entry fails the cast.
	 */
	public static SecretKey getSecretKey(String keyAlias) throws IOException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException {
		
		synchronized (sKeystoreLock) {

			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null);

			return (SecretKey) keyStore.getKey(keyAlias, null); 
		}
	}

	/**
	 * True when keyAlias holds a private-key or secret-key entry; false when it is absent or holds
	 * only a trusted certificate.
	 */
	public static boolean isKeyEntry(String keyAlias) throws IOException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		synchronized (sKeystoreLock) {

			KeyStore keyStore = KeyStore.getInstance(PROVIDER_NAME);
			keyStore.load(null);

			return keyStore.isKeyEntry(keyAlias);
		}
	}

	/**
	 * Returns length bytes from a new SecureRandom without taking the keystore lock; zero gives an
	 * empty array, and a negative length throws NegativeArraySizeException.
	 */
	public static byte[] random(int length) {
		SecureRandom random = new SecureRandom();
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		return bytes;
	}

	// 根据公钥算法返回一个固定的伪证书，供导入密钥对时作为证书链使用
	public static Certificate generateFackCertificate(
			PrivateKey privateKey, PublicKey publicKey)
			throws CertificateException {

		byte[] tbsData = null;
		// The algorithm is matched by substring, RSA before EC; callers must pass an RSA or EC
		// key, since any other algorithm leaves no bytes to parse.
		String algorithm = publicKey.getAlgorithm();
		if (algorithm.contains(KeyProperties.KEY_ALGORITHM_RSA)) {
			tbsData = new byte[]{48, -126, 2, -105, 48, -126, 1, 127, -96, 3, 2, 1, 2, 2, 1, 1, 48, 13, 6, 9, 42, -122, 72,
					-122, -9, 13, 1, 1, 13, 5, 0, 48, 15, 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, 30,
					23, 13, 55, 48, 48, 49, 48, 49, 48, 48, 48, 48, 48, 48, 90, 23, 13, 52, 56, 48, 49, 48, 49, 48, 48, 48,
					48, 48, 48, 90, 48, 15, 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, -126, 1, 34, 48,
					13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3, -126, 1, 15, 0, 48, -126, 1, 10, 2, -126, 1, 1,
					0, -27, 127, -57, -95, 33, -84, -128, -47, -101, -124, -19, 110, 72, 110, 55, 127, 52, -114, -54, 120,
					-104, 19, -118, 111, -31, -49, -125, 104, -17, -13, -52, 11, -6, 54, -94, -3, -128, -61, -79, 56, -78,
					-84, 16, -60, 74, 25, -34, -91, -18, 87, 27, 4, 65, -56, -87, 76, 2, 78, -120, -55, -97, 20, -76, 122,
					-53, -40, 49, -118, -61, 37, -114, 40, 15, -91, 81, -8, -106, 2, 41, 92, -22, 88, -82, 30, -19, 89, -10,
					-111, -19, -33, -43, 107, 24, 38, -39, -102, 76, 42, 21, 31, 17, -43, -125, -86, 122, 29, -95, 89, 42,
					-59, 109, -57, 76, 17, -4, -24, -74, -13, 71, -46, -22, -88, 101, 62, -83, -103, -63, -65, -28, 37, -13,
					90, -109, 126, 10, -31, 63, 36, -42, 105, 100, 63, 48, -102, 114, 97, 49, 23, -104, -45, -10, 23, -78,
					-35, -117, 61, 42, -72, -81, -97, -90, -12, 6, 73, 114, -27, 76, 41, -88, -16, -22, 83, 76, -90, 18,
					102, -24, -53, 28, 14, -36, -111, 10, 24, 44, -103, -78, -43, 117, -53, -99, 48, -80, 109, -51, -88,
					-68, 112, -86, -100, -51, -117, 44, 0, -22, -90, -104, 24, -2, -77, 19, -62, -124, 33, 82, -83, 81,
					-101, -22, -58, -42, -93, 35, -15, -38, 3, -3, -38, -79, 123, 42, 24, -18, -110, 27, -6, 7, 26, -29,
					-84, -68, -60, -67, -102, 58, -56, 73, -12, -10, -22, -81, 76, 16, -70, 78, -57, 2, 3, 1, 0, 1, 48, 13,
					6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 13, 5, 0, 3, -126, 1, 1, 0, -68, 107, -61, -51, -22, -126, -122,
					22, 95, 97, -58, -87, 2, 39, 127, -18, -78, -124, -64, 70, 49, -60, -5, -128, -63, 110, 84, -73, -7,
					126, 126, -22, 30, -108, -83, 28, -73, -90, 83, -46, 120, 62, -90, -12, -81, -49, -113, 88, 90, -96,
					-18, 42, 6, 27, -75, -32, 75, -82, -6, 10, -82, 37, -90, -93, -43, 62, -36, 11, 77, 95, 125, 86, 119,
					97, 97, -93, -42, 107, -118, -121, 122, 48, -101, -53, -19, 56, 37, -82, 124, -77, -96, -19, -9, -96,
					-4, 119, -81, 80, -22, -31, 39, -39, -127, -36, -40, 82, -60, -89, -30, 65, 31, 56, -42, -87, 113, -68,
					55, 122, -35, 58, -16, 13, -48, -99, 36, 33, 56, 1, 12, -21, -126, -42, 115, 6, 11, -61, 109, -124, -79,
					80, 34, -72, -27, 81, 37, -102, 114, 23, 123, -46, 93, 80, 31, 75, -52, -10, -73, -102, -50, 0, -14,
					103, -124, -59, -32, 61, -52, -9, 104, 30, 7, 13, 8, 106, 71, -67, 93, -24, -82, 64, 64, 87, -12, 87,
					115, -38, 56, 50, -108, 21, 27, 77, -67, -66, 75, 6, -31, 76, -24, -93, 30, 14, -66, 101, 68, -106, 66,
					87, -62, 78, 44, -6, 104, -21, 69, 17, -3, 93, -98, 70, -44, -16, -98, 20, 118, 52, 107, -1, -75, -125,
					-105, 79, -96, 59, -79, -45, 68, 77, -38, 96, 116, -89, 68, 94, -20, 127, 114, -124, 68, 96, -125, -42,
					94, 21, -109, -93};
		} else if (algorithm.contains(KeyProperties.KEY_ALGORITHM_EC)) {
			tbsData = new byte[]{48, -126, 1, 10, 48, -127, -79, -96, 3, 2, 1, 2, 2, 1, 1, 48, 10, 6, 8, 42, -122, 72, -50,
					61, 4, 3, 2, 48, 15, 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, 30, 23, 13, 55, 48,
					48, 49, 48, 49, 48, 48, 48, 48, 48, 48, 90, 23, 13, 52, 56, 48, 49, 48, 49, 48, 48, 48, 48, 48, 48, 90,
					48, 15, 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, 89, 48, 19, 6, 7, 42, -122, 72,
					-50, 61, 2, 1, 6, 8, 42, -122, 72, -50, 61, 3, 1, 7, 3, 66, 0, 4, -72, 114, 68, 59, 7, 23, -48, -68, 85,
					61, 93, 97, 88, -124, 36, 33, 7, -86, -103, -88, 28, 97, -59, 117, 74, -14, 93, -33, 47, -26, -14, 107,
					68, -40, -61, 28, 4, 83, -57, -71, -43, -48, 104, -88, -123, 89, -31, -60, -57, 110, 30, -101, -117, 40,
					79, -80, 4, -83, -102, 74, -39, -81, -77, -16, 48, 10, 6, 8, 42, -122, 72, -50, 61, 4, 3, 2, 3, 72, 0,
					48, 69, 2, 32, 57, 93, -101, 18, -48, -101, -105, 32, -44, -42, -22, -87, -23, 42, 111, 89, 1, 45, 87,
					-87, 74, 3, -68, 101, -67, 63, -91, 18, 126, 57, 113, 21, 2, 33, 0, -41, -42, -43, 65, 105, 106, -97,
					-7, -116, -103, -28, 118, 43, -75, -92, -81, 38, -66, -104, -101, -92, 69, 31, 111, -102, 85, -39, -66,
					-41, 111, -113, 70};
		}
		// CertificateFactory parses the chosen array on every call, so each call returns a new
		// certificate object with the same content.
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(tbsData));
	}
}
