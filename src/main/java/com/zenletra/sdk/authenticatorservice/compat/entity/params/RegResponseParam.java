/*
 * Builds the signed registration response. The constructor collects the request token and
 * challenge, the device id, the current auth version, type and info, and the user's public key
 * with its key-type and encoding codes, storing each number as little-endian bytes.
 * genResponseEncode then nests these under a KRD TLV and signs the KRD's encoded children with the
 * device key. It wraps the KRD, the signature and the signature algorithm in a REG_RESPONSE TLV
 * and returns its encoded bytes. The signing fields are only filled by that call, so the private
 * builders that read them must run after doSignature.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.IFAAPubkey;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class RegResponseParam {
	private byte[] userToken;
	private byte[] challenge;
	private byte[] deviceId;
	private byte[] authVersion;
	private byte[] regType;
	private byte[] regInfo;
	private byte[] keyType;
	private byte[] level;
	private byte[] pubkeyAlgEncode;
	private byte[] ifaaPubkey;

	private byte[] signAlgorithm;
	private byte[] sign;

	public RegResponseParam(Context context, RegRequestParam request)
			throws AuthenticatorException {
		this.userToken = request.getToken();
		this.challenge = request.getChallenge();
		this.deviceId = DeviceManager.getDeviceIdOrg(context);
		this.authVersion = AuthInfoManager.getInstance().getAuthVersion();
		this.regType = DataUtils.intToLittleEndian(AuthInfoManager.getInstance().getCurrentAuthType());
		this.regInfo = AuthInfoManager.getInstance().getCurrentAuthInfo();

		// The user key pair must already exist for this token; otherwise code 1005 is raised
		// before any key is read.
		if (!UserManager.isKeyEntry(this.userToken)) {
			throw new AuthenticatorException(1005, 
					"User key not found.");
		}

		PublicKey pubKey = null;
		try {
			// Any failure while fetching the key, checked or not, becomes code 1000.
			pubKey = UserManager.getPubkey(this.userToken);
		} catch (Exception e) {
			throw new AuthenticatorException(1000, e);
		}

		IFAAPubkey ifaaPubKey = new IFAAPubkey(pubKey);
		int pubkeyEncodeAlg = 0;
		// The key algorithm name picks both the key-type code and the public key encoding passed
		// to IFAAPubkey. Any algorithm other than EC or RSA is rejected with code 1002.
		if (pubKey.getAlgorithm().equals("EC")) {
			this.keyType = DataUtils.intToLittleEndian(KeyType.KEY_ECDSA256.getValue());
			pubkeyEncodeAlg = PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW
					.getValue();
		} else if (pubKey.getAlgorithm().equals("RSA")) {
			this.keyType = DataUtils.intToLittleEndian(KeyType.KEY_RSA2048.getValue());
			pubkeyEncodeAlg = PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW
					.getValue();
		} else {
			throw new AuthenticatorException(1002, "KeyType " + this.keyType + " not support." );
		}
		this.pubkeyAlgEncode = DataUtils.intToLittleEndian(pubkeyEncodeAlg);
		this.ifaaPubkey = ifaaPubKey.getEncoded(pubkeyEncodeAlg);

		// The security level is fixed at the keystore-per-device value, whichever key type was
		// found.
		this.level = DataUtils
				.intToLittleEndian(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE
						.getValue());
	}

	private void doSignature(byte[] data) throws AuthenticatorException {

		// Signing uses the device key, not the user key; without it code 1003 is raised.
		if (!DeviceManager.isDeviceKeyExist()) {
			throw new AuthenticatorException(1003, "Device key not initialized");
		}

		try {
			String DeviceKeyType = DeviceManager.getKeyAlgorithm();
			// The device key algorithm name is matched by substring, so any name containing EC
			// selects the ECDSA code. The same name is also passed to signData, and any failure
			// while signing becomes code 1004.
			if (DeviceKeyType.contains("EC")) {
				this.signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
			}
			else if (DeviceKeyType.contains("RSA")) {
				this.signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
			}
			this.sign = DeviceManager.signData(DeviceKeyType, data);
		} catch (Exception e) {
			throw new AuthenticatorException(1004, e);
		}
	}

	private TLV genKrdTlv() {

		// Children are encoded in list order, so this order fixes the byte layout of the KRD and
		// therefore the bytes that get signed.
		List<TLV> childrens = new ArrayList<TLV>();

		TLV authVersionTlv = new TLV(TagType.TAG_AUTH_VERSION.getValue());
		authVersionTlv.setValue(this.authVersion);
		childrens.add(authVersionTlv);

		TLV tokenTlv = new TLV(TagType.TAG_TOKEN.getValue());
		tokenTlv.setValue(this.userToken);
		childrens.add(tokenTlv);

		TLV pubkeyEncodeAlgTlv = new TLV(TagType.TAG_PUB_ALG_ENCODE.getValue());
		pubkeyEncodeAlgTlv.setValue(this.pubkeyAlgEncode);
		childrens.add(pubkeyEncodeAlgTlv);

		TLV pubkeyTlv = new TLV(TagType.TAG_PUBKEY.getValue());
		pubkeyTlv.setValue(this.ifaaPubkey);
		childrens.add(pubkeyTlv);

		TLV keyTypeTlv = new TLV(TagType.TAG_KEY_TYPE.getValue());
		keyTypeTlv.setValue(this.keyType);
		childrens.add(keyTypeTlv);

		TLV challengeTlv = new TLV(TagType.TAG_CHALLENGE.getValue());
		challengeTlv.setValue(this.challenge);
		childrens.add(challengeTlv);

		TLV deviceIdTlv = new TLV(TagType.TAG_DEVICE_ID.getValue());
		deviceIdTlv.setValue(this.deviceId);
		childrens.add(deviceIdTlv);

		TLV regTypeTlv = new TLV(TagType.TAG_REG_TYPE.getValue());
		regTypeTlv.setValue(this.regType);
		childrens.add(regTypeTlv);

		TLV regInfoTlv = new TLV(TagType.TAG_REGINFO.getValue());
		regInfoTlv.setValue(this.regInfo);
		childrens.add(regInfoTlv);

		TLV levelTlv = new TLV(TagType.TAG_LEVEL.getValue());
		levelTlv.setValue(this.level);
		childrens.add(levelTlv);

		TLV krdTlv = new TLV(TagType.TAG_KRD.getValue());
		krdTlv.setChildren(childrens);
		// The KRD's value is set to its encoded children so it reads back like a decoded
		// directory. Encoding still walks the children, which take precedence over the value.
		krdTlv.setValue(krdTlv.encodeValue());
		return krdTlv;
	}

	private TLV genRegResTlv(TLV krdTlv, TLV signAlgTlv, TLV signTlv) {
		// The response places the KRD first, then the signature, then the signature algorithm.
		List<TLV> childrens = new ArrayList<TLV>();
		childrens.add(krdTlv);
		childrens.add(signTlv);
		childrens.add(signAlgTlv);

		TLV regResTlv = new TLV(TagType.TAG_REG_RESPONSE.getValue());
		regResTlv.setChildren(childrens);
		regResTlv.setValue(regResTlv.encodeValue());
		return regResTlv;
	}

	private TLV genSignAlgTlv() {
		TLV signAlgTlv = new TLV(TagType.TAG_SIGN_ALGORITHM.getValue());
		signAlgTlv.setValue(this.signAlgorithm);
		return signAlgTlv;
	}

	private TLV genSignTlv() {
		TLV signTlv = new TLV(TagType.TAG_SIGNATURE.getValue());
		signTlv.setValue(sign);
		return signTlv;
	}

	public byte[] genResponseEncode() throws AuthenticatorException {
		// Only the KRD's value bytes are signed, without its own 4-byte tag and length header. For
		// example, ten children carrying 60 value bytes in all add 40 header bytes, so 100 bytes
		// are signed.
		TLV krdTlv = genKrdTlv();
		doSignature(krdTlv.encodeValue());

		// genSignAlgTlv and genSignTlv read the fields that doSignature has just set, so they must
		// be evaluated after it.
		TLV regResTlv = genRegResTlv(krdTlv, genSignAlgTlv(), genSignTlv());
		return regResTlv.encode();
	}

}
