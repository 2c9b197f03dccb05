/*
 * Builds the signed authentication response for a parsed AuthRequestParam. The constructor gathers
 * the token and challenge from the request, the device id, auth version, current auth type and
 * auth info from the managers, and a fixed security level. genResponseEncode wraps these in a
 * signed-data TLV, signs its encoded value with the user's key through UserManager, and nests
 * signed data, signature and signature algorithm under an auth-response TLV. signAlgorithm and
 * sign are only set by doSignature, so genSignAlgTlv and genSignTlv must run after it.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Build auth response
 */
public class AuthResponseParam {

    private byte[] authVersion;
    private byte[] deviceId;
    private byte[] userToken;
    private byte[] challenge;

    private byte[] authInfo;
    private byte[] regType;
    private byte[] signAlgorithm;
    private byte[] level;
    private byte[] sign;
    private AuthRequestParam authRequestParam;

    public AuthResponseParam(Context context, AuthRequestParam authRequestParam) throws AuthenticatorException {

        this.authRequestParam = authRequestParam;
        // Both reads throw AuthenticatorException 1001 when the request lacks the tag, so
        // construction fails early.
        this.userToken = authRequestParam.getToken();
        this.challenge = authRequestParam.getChallenge();

        this.deviceId = DeviceManager.getDeviceIdOrg(context);
        this.authVersion = AuthInfoManager.getInstance().getAuthVersion();
        // The auth type in the response comes from AuthInfoManager's current setting, not from the
        // request's TAG_AUTH_TYPE.
        this.regType = DataUtils.intToLittleEndian(AuthInfoManager.getInstance().getCurrentAuthType());

        this.authInfo = calAuthInfo();
        // The level is always the keystore-per-device value, written as a 4-byte little-endian
        // int.
        this.level = DataUtils.intToLittleEndian(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());
    }

    /**
     * 获取AuthInfo
     */
    private byte[] calAuthInfo() throws AuthenticatorException {
        return AuthInfoManager.getInstance().getCurrentAuthInfo();
    }

    private void doSignature(byte[] signData) throws AuthenticatorException {

        // Signing needs a key entry stored for this user token; without one the call fails with
        // code 1005 before any algorithm lookup.
        if (!UserManager.isKeyEntry(this.userToken)) {
            throw new AuthenticatorException(1005, "User key not initialized");
        }
        try {
            String algorithm = UserManager.getKeyAlgorithm(this.userToken);
            // The key's algorithm name picks the advertised signature algorithm: a name containing
            // "EC" maps to ECDSA-SHA256 raw, otherwise one containing "RSA" maps to RSA-SHA256
            // raw.
            if (algorithm.contains("EC")) {
                signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
            } else if (algorithm.contains("RSA")) {
                signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
            }
            this.sign = UserManager.sign(algorithm, this.userToken, signData);
        } catch (Exception e) {
            // Any failure while looking up the key or signing is reported as code 1006 with the
            // cause attached.
            throw new AuthenticatorException(1006, e);
        }
    }

    private TLV genAuthResTlv(TLV signedDataTlv, TLV signAlgTlv, TLV signTlv) {
        List<TLV> tlv = new ArrayList<>();
        // Children are added as signed data, signature, then signature algorithm, and the root's
        // value is set from encodeValue over them before encode() is called.
        tlv.add(signedDataTlv);
        tlv.add(signTlv);
        tlv.add(signAlgTlv);
        TLV rootTlv = new TLV(TagType.TAG_AUTH_RESPONSE.getValue());
        rootTlv.setChildren(tlv);
        rootTlv.setValue(rootTlv.encodeValue());
        return rootTlv;
    }

    private TLV genSignAlgTlv() {
        TLV signAlgTlv = new TLV(TagType.TAG_SIGN_ALGORITHM.getValue());
        signAlgTlv.setValue(this.signAlgorithm);
        return signAlgTlv;
    }

    private TLV genSignDataTlv() {
        // The seven children go in a fixed order: version, token, challenge, device id, auth type,
        // auth info, level; changing it changes the bytes that get signed.
        List<TLV> tlvList = new ArrayList<>(10);
        TLV itlv = new TLV(TagType.TAG_AUTH_VERSION.getValue());
        itlv.setValue(this.authVersion);
        tlvList.add(itlv);
        itlv = new TLV(TagType.TAG_TOKEN.getValue());
        itlv.setValue(this.userToken);
        tlvList.add(itlv);
        itlv = new TLV(TagType.TAG_CHALLENGE.getValue());
        itlv.setValue(this.challenge);
        tlvList.add(itlv);
        itlv = new TLV(TagType.TAG_DEVICE_ID.getValue());
        itlv.setValue(this.deviceId);
        tlvList.add(itlv);
        itlv = new TLV(TagType.TAG_AUTH_TYPE.getValue());
        itlv.setValue(this.regType);
        tlvList.add(itlv);
        itlv = new TLV(TagType.TAG_AUTHINFO.getValue());
        itlv.setValue(this.authInfo);
        tlvList.add(itlv);
        itlv = new TLV(TagType.TAG_LEVEL.getValue());
        itlv.setValue(this.level);
        tlvList.add(itlv);

        TLV signedDataTlv = new TLV(TagType.TAG_SIGNED_DATA.getValue());
        signedDataTlv.setChildren(tlvList);
        signedDataTlv.setValue(signedDataTlv.encodeValue());
        return signedDataTlv;
    }

    private TLV genSignTlv() {
        TLV signTlv = new TLV(TagType.TAG_SIGNATURE.getValue());
        signTlv.setValue(this.sign);
        return signTlv;
    }

    public byte[] genResponseEncode() throws AuthenticatorException {
        TLV signDataTlv = genSignDataTlv();
        // The signature covers the signed-data TLV's encoded value, and it must be computed before
        // the algorithm and signature TLVs are built from the fields it sets.
        doSignature(signDataTlv.encodeValue());
        TLV signAlgTlv = genSignAlgTlv();
        TLV signTlv = genSignTlv();
        return genAuthResTlv(signDataTlv, signAlgTlv, signTlv).encode();
    }
}
