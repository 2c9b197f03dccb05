// Stand-in for the cryptography of the login/certification SDK's server (the service behind
// cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage; no registry serves it): SM4/ECB/PKCS7
// datagrams in Base64, HMacSM3 signatures as hex, SM3 digests and SM2 signature checks, on
// BouncyCastle. The server keeps its own copy of these rules so that it checks the client instead
// of sharing its code. A key of 32 hex digits is taken as 16 bytes of hex, any other key as its
// UTF-8 bytes (the rule the SDK's SM4Util follows).
package standin.sdkserver;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

final class SdkCrypto {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    private SdkCrypto() {
    }

    /**
     * SM4-encrypts the UTF-8 text and returns the Base64 cipher text.
     */
    static String encrypt(String plain, String key) {
        return Base64.getEncoder().encodeToString(sm4(true, plain.getBytes(StandardCharsets.UTF_8), key));
    }

    /**
     * Decrypts Base64 SM4 cipher text to UTF-8 text; throws IllegalArgumentException on bad input.
     */
    static String decrypt(String base64, String key) {
        byte[] cipher = Base64.getMimeDecoder().decode(base64);
        return new String(sm4(false, cipher, key), StandardCharsets.UTF_8);
    }

    private static byte[] sm4(boolean encrypt, byte[] input, String key) {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(keyBytes(key)));
        byte[] output = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, output, 0);
        try {
            length += cipher.doFinal(output, length);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad SM4 data", e);
        }
        byte[] result = new byte[length];
        System.arraycopy(output, 0, result, 0, length);
        return result;
    }

    private static byte[] keyBytes(String key) {
        if (key.length() == 32 && key.matches("[0-9a-fA-F]+")) {
            return Hex.decode(key);
        }
        return key.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * HMacSM3 of the UTF-8 data under the UTF-8 key, as lower-case hex.
     */
    static String hmacSm3(String data, String key) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        mac.update(input, 0, input.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return Hex.toHexString(out);
    }

    /**
     * SM3 of the UTF-8 text, as lower-case hex.
     */
    static String sm3(String text) {
        SM3Digest digest = new SM3Digest();
        byte[] input = text.getBytes(StandardCharsets.UTF_8);
        digest.update(input, 0, input.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }

    /**
     * Compares two hex strings case-insensitively in constant time; null never matches.
     */
    static boolean sameHex(String expected, String given) {
        if (expected == null || given == null) {
            return false;
        }
        return MessageDigest.isEqual(expected.toLowerCase().getBytes(StandardCharsets.US_ASCII),
                given.toLowerCase().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Checks an SM2 signature (DER, default user id) over data with the public key point q
     * (uncompressed, with or without the leading 04).
     */
    static boolean sm2Verify(byte[] q, byte[] data, byte[] signature) {
        try {
            byte[] point = q;
            if (point.length == 64) {
                point = new byte[65];
                point[0] = 4;
                System.arraycopy(q, 0, point, 1, 64);
            }
            SM2Signer signer = new SM2Signer();
            signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(point), DOMAIN));
            signer.update(data, 0, data.length);
            return signer.verifySignature(signature);
        } catch (RuntimeException e) {
            return false;
        }
    }

    static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * count random bytes as lower-case hex (tokens, ids).
     */
    static String randomHex(int count) {
        return Hex.toHexString(randomBytes(count));
    }

    /**
     * A random decimal code of the given length (SMS codes).
     */
    static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
