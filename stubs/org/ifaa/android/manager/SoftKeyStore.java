// Stand-in for the device's TEE-backed Android keystore, the JCA provider "AndroidKeyStore" (part of the
// platform on a phone; the JVM and Robolectric have none). A plain software keystore that really makes,
// stores and uses keys, in memory for the life of the process:
// - KeyStore "AndroidKeyStore": load(null), get/set/delete/contains entries; setEntry takes the
//   platform's KeyProtection (its limits are not enforced);
// - KeyPairGenerator "EC" / "RSA" and KeyGenerator "AES" take a KeyGenParameterSpec, make the key with
//   the JVM's own providers and store it under the spec's alias. A generated key pair is stored with a
//   one-element chain whose certificate only carries the public key (SoftCertificate).
// Keys come back as ordinary software keys, so the JVM's Signature, Cipher and Mac use them.
package org.ifaa.android.manager;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class SoftKeyStore {

    static final String NAME = "AndroidKeyStore";

    /** alias -> stored entry; shared by every KeyStore instance, like the device keystore. */
    private static final Map<String, Stored> ENTRIES = new LinkedHashMap<>();

    private SoftKeyStore() {
    }

    static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new SoftKeyStoreProvider());
        }
    }

    private static final class Stored {
        final KeyStore.Entry entry;
        final Date created = new Date();

        Stored(KeyStore.Entry entry) {
            this.entry = entry;
        }
    }

    private static void put(String alias, KeyStore.Entry entry) {
        synchronized (ENTRIES) {
            ENTRIES.put(alias, new Stored(entry));
        }
    }

    private static KeyStore.Entry get(String alias) {
        synchronized (ENTRIES) {
            Stored stored = ENTRIES.get(alias);
            return stored == null ? null : stored.entry;
        }
    }

    /** The JVM provider that really makes keys of this type and algorithm (never this one). */
    private static Provider maker(String type, String algorithm) throws NoSuchAlgorithmException {
        Provider[] providers = Security.getProviders(type + "." + algorithm);
        if (providers != null) {
            for (Provider provider : providers) {
                if (!NAME.equals(provider.getName())) {
                    return provider;
                }
            }
        }
        throw new NoSuchAlgorithmException(type + " " + algorithm + " not available");
    }

    static final class SoftKeyStoreProvider extends Provider {

        SoftKeyStoreProvider() {
            super(NAME, "1.0", "Software stand-in for the TEE-backed Android keystore");
            // Registers only these four services. The platform provider also offers, under this
            // name, HMAC KeyGenerators and EC and RSA KeyFactory services, so asking this provider
            // for those throws NoSuchAlgorithmException.
            putService(new SpiService(this, "KeyStore", NAME, Spi.class));
            putService(new SpiService(this, "KeyPairGenerator", "EC", PairGenerator.class));
            putService(new SpiService(this, "KeyPairGenerator", "RSA", PairGenerator.class));
            putService(new SpiService(this, "KeyGenerator", "AES", SecretGenerator.class));
        }
    }

    private static final class SpiService extends Provider.Service {

        SpiService(Provider provider, String type, String algorithm, Class<?> spiClass) {
            super(provider, type, algorithm, spiClass.getName(), null, null);
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            switch (getType()) {
                case "KeyStore":
                    return new Spi();
                case "KeyPairGenerator":
                    return new PairGenerator(getAlgorithm());
                default:
                    return new SecretGenerator(getAlgorithm());
            }
        }
    }

    static final class Spi extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }
            if (entry instanceof KeyStore.SecretKeyEntry) {
                return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            }
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry
                    ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.Entry entry = get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getCertificate();
            }
            if (entry instanceof KeyStore.TrustedCertificateEntry) {
                return ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate();
            }
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            synchronized (ENTRIES) {
                Stored stored = ENTRIES.get(alias);
                return stored == null ? null : stored.created;
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (key instanceof PrivateKey) {
                // A null or empty chain fails inside KeyStore.PrivateKeyEntry with
                // NullPointerException or IllegalArgumentException. The platform keystore throws
                // KeyStoreException for a private key without certificates.
                put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            } else if (key instanceof SecretKey) {
                put(alias, new KeyStore.SecretKeyEntry((SecretKey) key));
            } else {
                throw new KeyStoreException("Unsupported key " + key);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            // Replaces whatever the alias held, key entries included. The platform keystore
            // refuses to overwrite a key entry with a certificate.
            put(alias, new KeyStore.TrustedCertificateEntry(cert));
        }

        /** Any protection (the platform's KeyProtection, or none) is accepted. */
        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam)
                throws KeyStoreException {
            if (entry == null) {
                throw new KeyStoreException("entry == null");
            }
            put(alias, entry);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (ENTRIES) {
                ENTRIES.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return get(alias) != null;
        }

        @Override
        public int engineSize() {
            synchronized (ENTRIES) {
                return ENTRIES.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            KeyStore.Entry entry = get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry || entry instanceof KeyStore.SecretKeyEntry;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return get(alias) instanceof KeyStore.TrustedCertificateEntry;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (String alias : Collections.list(engineAliases())) {
                if (cert.equals(engineGetCertificate(alias))) {
                    return alias;
                }
            }
            return null;
        }

        /** Like the device keystore, it cannot be exported. */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("Can not serialize AndroidKeyStore to OutputStream");
        }

        /** Nothing to read: the keys live in the store; only load(null) is accepted. */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("InputStream not supported");
            }
        }
    }

    static final class PairGenerator extends KeyPairGeneratorSpi {

        private final String algorithm;
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        PairGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec with an alias is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required, got " + params);
            }
            // Reads only the spec's alias, key size and algorithm parameters. Purposes, digests,
            // paddings and user-authentication settings are ignored, so uses a device would
            // refuse, such as signing with an encrypt-only key, succeed here.
            this.spec = (KeyGenParameterSpec) params;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, maker("KeyPairGenerator", algorithm));
                AlgorithmParameterSpec params = spec.getAlgorithmParameterSpec();
                if ("EC".equals(algorithm)) {
                    // Without an ECGenParameterSpec the curve is secp256r1 even when the spec sets
                    // a key size of 384 or 521. On a device that size selects the matching curve.
                    // Only P-256 and prime256v1 are renamed.
                    String curve = params instanceof ECGenParameterSpec ? ((ECGenParameterSpec) params).getName() : "secp256r1";
                    if ("prime256v1".equals(curve) || "P-256".equals(curve)) {
                        curve = "secp256r1";
                    }
                    generator.initialize(new ECGenParameterSpec(curve), random);
                } else if (params instanceof RSAKeyGenParameterSpec) {
                    generator.initialize(params, random);
                } else {
                    generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048, random);
                }
                KeyPair pair = generator.generateKeyPair();
                // The chain has one element even when the spec sets an attestation challenge. The
                // platform then returns the longer attestation chain.
                put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[]{new SoftCertificate(pair.getPublic())}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("Key generation failed for " + spec.getKeystoreAlias(), e);
            }
        }
    }

    static final class SecretGenerator extends KeyGeneratorSpi {

        private final String algorithm;
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        SecretGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec with an alias is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required, got " + params);
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec with an alias is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            // getKeySize() is -1 when unset, which gives 256 bits here. Any positive size is
            // taken, for example 100 gives 12 bytes, while the platform allows AES only at 128,
            // 192 or 256.
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, algorithm);
            put(spec.getKeystoreAlias(), new KeyStore.SecretKeyEntry(key));
            return key;
        }
    }

    /**
     * The certificate of a generated key pair: it carries the public key and no signature.
     * getEncoded gives the public key's X.509 encoding.
     */
    static final class SoftCertificate extends Certificate {

        private final PublicKey publicKey;

        SoftCertificate(PublicKey publicKey) {
            // The type is "SoftKeyStore" and the class is not an X509Certificate, unlike a
            // device's self-signed X.509 certificate. Casting this certificate, or parsing
            // getEncoded as X.509, fails.
            super("SoftKeyStore");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) throws SignatureException {
            throw new SignatureException("SoftKeyStore certificates carry no signature");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) throws SignatureException {
            throw new SignatureException("SoftKeyStore certificates carry no signature");
        }

        @Override
        public String toString() {
            return "SoftCertificate[" + publicKey.getAlgorithm() + " " + publicKey.getFormat() + "]";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }
}
