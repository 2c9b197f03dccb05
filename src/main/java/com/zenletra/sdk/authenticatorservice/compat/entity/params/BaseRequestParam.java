/*
 * Reads the fields shared by authentication and registration requests from a decoded TLV: token,
 * challenge, certificate chain and its encoding id, level, signature and signature algorithm. Each
 * getter looks up one child tag in tlvRequest, checks the exact byte length where the value is
 * numeric, and throws AuthenticatorException 1001 when the tag is absent or the size is wrong.
 * tlvRequest is filled either by the byte-array constructor or by a subclass such as
 * AuthRequestParam; with the no-argument constructor alone it stays null, so the getters must not
 * be called before it is filled.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.IFAACert;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Description: auth/reg request
 */
public class BaseRequestParam {

    /**
     * Protected so that subclasses can decode the request themselves and store the root TLV here.
     */
    protected TLV tlvRequest = null;

    public BaseRequestParam() {
    };

    /**
     * 获取证书编码格式
     * @return
     */
    public short getCertAlgEncode() throws AuthenticatorException {
        byte[] certAlgEncode = tlvRequest.getValueByTag(TagType.TAG_CERT_ALG_ENCODE.getValue());
        if (certAlgEncode == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CERT_ALG_ENCODE");
        }
        // Numeric values are little-endian; the encoding id and the signature algorithm are
        // exactly 2 bytes, e.g. 01 00 reads as 1.
        if (certAlgEncode.length != 2) {
            throw new AuthenticatorException(1001, "Unsupported data length " + certAlgEncode.length);
        }
        ByteBuffer bb = ByteBuffer.wrap(certAlgEncode);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getShort();
    }

    /**
     * 获取IFAACert
     * @return
     */
    public IFAACert getCertChain() throws AuthenticatorException {
        byte[] certChain = tlvRequest.getValueByTag(TagType.TAG_CERT_CHAIN.getValue());
        if (certChain == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CERT_CHAIN");
        }
        // The raw chain is parsed at once by IFAACert, which may itself throw 1001 for a bad
        // count, encoding id or field length.
        return new IFAACert(certChain);
    }

    /**
     * 获取Challenge
     * @return
     */
    public byte[] getChallenge() throws AuthenticatorException {
        byte[] challenge = tlvRequest.getValueByTag(TagType.TAG_CHALLENGE.getValue());
        if (challenge == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CHALLENGE");
        }
        return challenge;
    }

    /**
     * 获取Level
     * @return
     */
    public int getLevels() throws AuthenticatorException {
        byte[] keyEncAlgorithm = tlvRequest.getValueByTag(TagType.TAG_LEVEL.getValue());
        if (keyEncAlgorithm == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_LEVEL");
        }
        // The level needs exactly 4 bytes, read as an int; 0A 00 00 00 gives 10.
        if (keyEncAlgorithm.length != 4) {
            throw new AuthenticatorException(1001, "Unsupported data length " + keyEncAlgorithm.length);
        }

        ByteBuffer bb = ByteBuffer.wrap(keyEncAlgorithm);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getInt();
    }

    /**
     * 获取sign
     * @return
     */
    public byte[] getSign() throws AuthenticatorException {
        byte[] sign = tlvRequest.getValueByTag(TagType.TAG_SIGNATURE.getValue());
        if (sign == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_SIGNATURE");
        }
        return sign;
    }

    /**
     * 获取SignAlg
     * @return
     */
    public short getSignAlg() throws AuthenticatorException {
        byte[] signAlg = tlvRequest.getValueByTag(TagType.TAG_SIGN_ALGORITHM.getValue());
        if (signAlg == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_SIGN_ALGORITHM");
        }
        if (signAlg.length != 2) {
            // A value of any size other than 2 bytes, such as a 4-byte int, is rejected rather
            // than truncated.
            throw new AuthenticatorException(1001, "Unsupported data length " + signAlg.length);
        }
        ByteBuffer bb = ByteBuffer.wrap(signAlg);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getShort();
    }

    /**
     * 获取Token
     * @return
     */
    public byte[] getToken() throws AuthenticatorException {
        byte[] token = tlvRequest.getValueByTag(TagType.TAG_TOKEN.getValue());
        if (token == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_TOKEN");
        }
        return token;
    }

    public BaseRequestParam(byte[] locRequest) throws AuthenticatorException {

        super();

        tlvRequest = new TLV();
        try {
            tlvRequest.decode(locRequest);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }
        // A zero-length, empty or non-directory root is refused with code 1001, because every
        // getter searches its children.
        if (tlvRequest.getLength() == 0 || tlvRequest.getValue().length == 0 || !tlvRequest.isDirectory()) {
            tlvRequest = null;
            throw new AuthenticatorException(1001, "request is null");
        }
    }
}
