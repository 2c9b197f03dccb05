// Stand-in for the certificate server's signing authority (the SM2 CA behind the app.* certificate work; no
// real server is reachable here): an SM2 CA key made at start that issues X.509 v3 certificates (SM3withSM2)
// for the clients' SM2 public keys, and the SM2 signature checks the server runs with those keys. BouncyCastle.
package standin.certserver;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

final class CertAuthority {

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final AlgorithmIdentifier SM3_WITH_SM2 = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
    private static final AlgorithmIdentifier SM2_KEY =
            new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1);

    private final SecureRandom random;
    private final X500Name name;
    private final ECPrivateKeyParameters key;

    CertAuthority(String subject, SecureRandom random) {
        this.random = random;
        this.name = new X500Name(subject);
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        this.key = (ECPrivateKeyParameters) pair.getPrivate();
    }

    String name() {
        return name.toString();
    }

    /**
     * The subject name C=CN, O=organisation, OU=unit, CN=common.
     */
    static X500Name subject(String organisation, String unit, String common) {
        return new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.C, "CN")
                .addRDN(BCStyle.O, organisation)
                .addRDN(BCStyle.OU, unit)
                .addRDN(BCStyle.CN, common)
                .build();
    }

    /**
     * An end-entity certificate (DER) for the SM2 public key point, signed by the CA key.
     */
    byte[] issue(BigInteger serial, X500Name subject, byte[] publicKey, Date notBefore, Date notAfter) {
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setSignature(SM3_WITH_SM2);
        tbs.setIssuer(name);
        tbs.setStartDate(new Time(notBefore));
        tbs.setEndDate(new Time(notAfter));
        tbs.setSubject(subject);
        tbs.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(SM2_KEY, publicKey));
        try {
            ExtensionsGenerator extensions = new ExtensionsGenerator();
            extensions.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
            extensions.addExtension(Extension.keyUsage, true,
                    new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
            tbs.setExtensions(extensions.generate());
            TBSCertificate body = tbs.generateTBSCertificate();
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(key, random));
            byte[] encoded = body.getEncoded("DER");
            signer.update(encoded, 0, encoded.length);
            ASN1EncodableVector certificate = new ASN1EncodableVector();
            certificate.add(body);
            certificate.add(SM3_WITH_SM2);
            certificate.add(new DERBitString(signer.generateSignature()));
            return Certificate.getInstance(new DERSequence(certificate)).getEncoded("DER");
        } catch (IOException | CryptoException e) {
            throw new IllegalStateException("cannot issue a certificate", e);
        }
    }

    /**
     * The public key point (65 bytes, uncompressed) of an SM2 key given as a point of 65 bytes or as its 64
     * coordinate bytes, or null when it is not a point of the curve.
     */
    static byte[] point(byte[] key) {
        if (key == null) {
            return null;
        }
        byte[] q = key;
        if (q.length == 64) {
            q = new byte[65];
            q[0] = 4;
            System.arraycopy(key, 0, q, 1, 64);
        }
        try {
            return CURVE.getCurve().decodePoint(q).getEncoded(false);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether signature (DER) is the SM2 signature (default user id) of data under the public key point.
     */
    static boolean verify(byte[] publicKey, byte[] data, byte[] signature) {
        if (publicKey == null || signature == null || signature.length == 0) {
            return false;
        }
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(publicKey), DOMAIN));
            signer.update(data, 0, data.length);
            return signer.verifySignature(Arrays.copyOf(signature, signature.length));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
