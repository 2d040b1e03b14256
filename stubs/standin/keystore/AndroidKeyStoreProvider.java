// Stand-in for the device key store, which Robolectric lacks: a JCA provider named AndroidKeyStore
// whose RSA key pairs get self-signed certificates and are held by alias. The device's player
// (the example, the tests) installs it.
package standin.keystore;

import android.security.keystore.KeyGenParameterSpec;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A JCA provider that registers a key store and an RSA key pair generator, and the two share one
 * static map. The generator builds each key pair from a KeyGenParameterSpec and files it under the
 * spec's alias. The store only reads and deletes those entries. install must run before a key
 * store or generator is asked for by this provider's name.
 */
public final class AndroidKeyStoreProvider extends Provider {
    private static final String NAME = "AndroidKeyStore";
    /**
     * Held in process memory and shared by every provider instance, so entries outlive a reinstall
     * but not the process. The device key store keeps keys across app restarts.
     */
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Device key store stand-in");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Puts the key store in place of any installed before. */
    public static void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Only the key size is taken, from the RSA spec or else getKeySize, with no
                // default. The public exponent, purposes, digests and paddings in the spec are
                // ignored, and the private key is an ordinary software key that can be exported.
                AlgorithmParameterSpec rsa = spec.getAlgorithmParameterSpec();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(rsa instanceof RSAKeyGenParameterSpec
                        ? ((RSAKeyGenParameterSpec) rsa).getKeysize() : spec.getKeySize());
                KeyPair pair = generator.generateKeyPair();
                Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                        new JcaX509v3CertificateBuilder(spec.getCertificateSubject(),
                                spec.getCertificateSerialNumber(), spec.getCertificateNotBefore(),
                                spec.getCertificateNotAfter(), spec.getCertificateSubject(),
                                pair.getPublic())
                                .build(new JcaContentSignerBuilder("SHA256withRSA")
                                        .build(pair.getPrivate())));
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(
                        pair.getPrivate(), new Certificate[] {certificate}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("Key pair generation failed", e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Always null here, whereas the device key store gives each entry's creation date.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are made by the KeyPairGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are made by the KeyPairGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            // Certificate-only entries cannot be added here, though the device key store accepts
            // them.
            throw new UnsupportedOperationException("Keys are made by the KeyPairGenerator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The device key store is not exported");
        }

        /**
         * Ignores its arguments, whereas the device key store rejects a non-null stream.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
