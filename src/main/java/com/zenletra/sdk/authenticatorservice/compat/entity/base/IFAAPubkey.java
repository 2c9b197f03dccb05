/*
 * Wraps a Java PublicKey, classifies it as EC or RSA from its algorithm name, and serializes its
 * two numeric parameters into a length-prefixed little-endian blob. The constructor fixes keyType
 * once, and getEncoded picks which parameters to write from that keyType.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

public class IFAAPubkey {
    private int keyType;
    private PublicKey ifaaKey;

    public IFAAPubkey(PublicKey ifaaKey) {
        // Matching is by substring of getAlgorithm(), with "EC" tested first; a key matching
        // neither leaves keyType at its default of 0.
        if (ifaaKey.getAlgorithm().contains("EC")) {
            keyType = KeyType.KEY_ECDSA256.getValue();
        } else if (ifaaKey.getAlgorithm().contains("RSA")) {
            keyType = KeyType.KEY_RSA2048.getValue();
        }
        this.ifaaKey = ifaaKey;
    }

    /**
     * 获取公钥编码
     * @param keyEncType
     * @return
     * @throws AuthenticatorException
     */
    public byte[] getEncoded(int keyEncType) throws AuthenticatorException {
        byte[] keyParam1 = null;
        byte[] keyParam2 = null;

        // Both accepted encoding ids lead into the same branch; the key's own type decides whether
        // EC point coordinates or the RSA modulus and exponent are written.
        if (keyEncType == PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue()
                || keyEncType == PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue()) {
            if (keyType == KeyType.KEY_ECDSA256.getValue()) {
                ECPublicKey publicKey = (ECPublicKey) ifaaKey;
                // BigInteger.toByteArray is two's complement, so a 32-byte coordinate whose top
                // bit is set comes out as 33 bytes with a leading zero, and the length prefix
                // records that size.
                keyParam1 = publicKey.getW().getAffineX().toByteArray();
                keyParam2 = publicKey.getW().getAffineY().toByteArray();
            } else if( keyType == KeyType.KEY_RSA2048.getValue()){
                RSAPublicKey publicKey = (RSAPublicKey) ifaaKey;
                keyParam1 = publicKey.getModulus().toByteArray();
                keyParam2 = publicKey.getPublicExponent().toByteArray();
            } else {
                throw new AuthenticatorException("keyType " + keyType + " not support.");
            }
        } else {
            throw new AuthenticatorException("PubkeyEncodeType " + keyEncType +" not support.");
        }

        // Layout is len1, param1, len2, param2 with 4-byte little-endian lengths; EC coordinates
        // of 32 and 33 bytes give 4+32+4+33 = 73 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 + keyParam1.length + 4 + keyParam2.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(keyParam1.length);
        buffer.put(keyParam1);
        buffer.putInt(keyParam2.length);
        buffer.put(keyParam2);
        return buffer.array();
    }

    //获取公钥类型
    public int getKeyType() {
        return keyType;
    }
}
