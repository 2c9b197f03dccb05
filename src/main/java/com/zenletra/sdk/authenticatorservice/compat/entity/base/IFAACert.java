/*
 * Parses a little-endian certificate blob into a modulus, a public exponent and a signature, then
 * rebuilds a shorter chain holding only the two key parts. The constructor checks a leading count
 * and an encoding id, then reads three length-prefixed fields through readField, which advances
 * one shared ByteBuffer, so the input must hold them in the order modulus, exponent, signature.
 * createCertChain runs last because it needs modulus and publicExponent already set.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.CertEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IFAACert {
    private int certAlgEncode;
    private byte[] modulus;
    private byte[] publicExponent;
    private byte[] sign;
    private byte[] certChain;

    public IFAACert(byte[] certChain) throws AuthenticatorException {

        ByteBuffer buffer = ByteBuffer.wrap(certChain);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int certNum = buffer.getInt();
        // The count is only checked to be at least one; the fields below are read once whatever
        // its value.
        if (certNum < 1) {
            throw new AuthenticatorException(1001, "certCount " + certNum + " not support.");
        }

        certAlgEncode = buffer.getInt();
        if (CertEncodeType.CERT_ENCODE_ALG_IFAA.getValue() != certAlgEncode) {
            throw new AuthenticatorException(1001, "certAlgEncode " + certAlgEncode + "not support.");
        }
        modulus = readField(buffer);
        publicExponent = readField(buffer);
        sign = readField(buffer);
        this.certChain = createCertChain();
    }

    /**
     * A field is a 4-byte little-endian length followed by that many bytes, e.g. 03 00 00 00 AA BB
     * CC yields AA BB CC and leaves the buffer after CC.
     */
    private static byte[] readField(ByteBuffer buffer) throws AuthenticatorException {
        if (buffer.remaining() < 4) {
            throw new AuthenticatorException(1001, "certChain length " + buffer.remaining() + " not support.");
        }
        int certlen = buffer.getInt();
        // A negative length, or one larger than what is left, is rejected with code 1001.
        if (certlen < 0 || certlen > buffer.remaining()) {
            throw new AuthenticatorException(1001, "certLen " + certlen + " not support.");
        }
        byte[] field = new byte[certlen];
        buffer.get(field);
        return field;
    }

    /**
     * 构建IFAA认证公钥证书链
     * @return
     */
    private byte[] createCertChain() {
        // Writes the length-prefixed modulus, then the length-prefixed exponent, dropping the
        // count, the encoding id and the signature; a 256-byte modulus with a 3-byte exponent
        // gives 4+256+4+3 = 267 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4+modulus.length+4+publicExponent.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(modulus.length);
        buffer.put(modulus);
        buffer.putInt(publicExponent.length);
        buffer.put(publicExponent);
        return buffer.array();
    }

    /**
     * 获取证书编码格式
     * @return
     */
    public int getCertAlgEncode() {
        return certAlgEncode;
    }

    /**
     * 获取证书链
     * @return
     */
    public byte[] getCertChain() {
        return certChain;
    }

    /**
     * 获取公钥指数
     * @return
     */
    public byte[] getE(){
        return publicExponent;
    }

    /**
     * 获取公钥模量
     * @return
     */
    public byte[] getN(){
        return modulus;
    }

    /**
     * 获取signed证书
     * @return
     */
    public byte[] getSign() {
        return sign;
    }
}
