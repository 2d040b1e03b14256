/*
 * Manages a 2048-bit RSA key pair in the Android KeyStore under an alias derived from the package
 * name, plus a separately supplied public key. initialize must complete before
 * decryptWithPrivateKey, getCertificate or sign, because only it sets keyStore; those use the
 * device private key. encryptWithPublicKey and verify use only the key passed to setPublicKey,
 * which JwsCodec sets from the certificate in a signed token's header.
 */
package app.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.Cipher;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import org.joda.time.DateTime;

/**
 * Wrapper above Android KeyStore magic
 */
public class KeyStoreManager {

  private static final String TAG = "KeyStoreManager";

  /**
   * SHA-256 of the package name, used as the key attestation challenge.
   */
  private ByteSecret challenge;

  private KeyStore keyStore;

  private String alias;

  /**
   * Peer key, null until setPublicKey is called.
   */
  private PublicKey publicKey;

  /**
   * Create new instance
   */
  public KeyStoreManager(Context context) {
    this.alias = AndroidPackageUtils.packageNameBase64(context);
    this.challenge = ByteSecret.of(AndroidPackageUtils.derivedKey(context));
  }

  private KeyPair generateKeyPair(int durationInDays)
      throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
      NoSuchProviderException {
    Log.d(TAG, "Generating key pair");
    // Any pair already under the alias is removed first, so each generation replaces the previous
    // key and its certificate.
    keyStore.deleteEntry(alias);
    // Validity starts a day back and ends durationInDays + 1 days after that; for 365 it runs from
    // yesterday to 365 days from now.
    DateTime start = DateTime.now().minusDays(1);
    Log.d(TAG, "Start Time is: " + start.toString());
    DateTime end = start.plusDays(durationInDays + 1);
    Log.d(TAG, "End Time is: " + end.toString());
    // Only PKCS1 padding is allowed for signing and encryption, matching SHA256withRSA and the
    // RSA1_5 transformation.
    KeyGenParameterSpec.Builder specBuilder =
        new KeyGenParameterSpec.Builder(alias,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT |
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
            .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setAttestationChallenge(challenge.getBytes());
    specBuilder.setKeyValidityStart(start.toDate())
        .setKeyValidityForOriginationEnd(end.toDate())
        .setKeyValidityForConsumptionEnd(end.toDate())
        .setKeyValidityEnd(end.toDate())
        .setCertificateNotBefore(start.toDate())
        .setCertificateNotAfter(end.toDate());
    KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
        "AndroidKeyStore");
    generator.initialize(specBuilder.build());
    return generator.generateKeyPair();
  }

  /**
   * Decrypt bytes with private key
   */
  public byte[] decryptWithPrivateKey(byte[] data, String algo) throws Exception {
    PrivateKey key;
    // containsAlias is false until initialize has generated the pair.
    if (keyStore.containsAlias(alias)) {
      key = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null)).getPrivateKey();
    } else {
      throw new Exception("Not initialized keystore");
    }
    Cipher cipher = Cipher.getInstance(algo);

    cipher.init(Cipher.DECRYPT_MODE, key);
    return cipher.doFinal(data); // Decrypted bytes
  }

  /**
   * Encrypt data with public key
   */
  public byte[] encryptWithPublicKey(byte[] data, String algo) throws Exception {
    if (publicKey == null) {
      throw new Exception("Not initialized keystore");
    }
    Cipher cipher = Cipher.getInstance(algo);
    cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
    return cipher.doFinal(data); // Encrypted bytes
  }

  /**
   * Get key certificate
   *
   * @return keys pair certificate
   */
  public Certificate getCertificate() throws Exception {
    if (keyStore.containsAlias(alias)) {
      return ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null)).getCertificate();
    } else {
      throw new Exception("Not initialized keystore");
    }
  }

  public byte[] sign(byte[] data) throws Exception {
    KeyStore.PrivateKeyEntry entry;
    if (keyStore.containsAlias(alias)) {
      entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
    } else {
      throw new Exception("Not initialized keystore");
    }
    Signature sig = Signature.getInstance("SHA256withRSA");
    sig.initSign(entry.getPrivateKey());
    sig.update(data);
    return sig.sign();
  }

  /**
   * Reactive init of KeyStore
   *
   * @return - completable observable
   */
  public Completable initialize() {
    // Nothing runs until subscription, and each subscription loads the store and generates a new
    // pair, replacing the old one.
    return Completable.create(
        new CompletableOnSubscribe() {
          @Override
          public void subscribe(CompletableEmitter emitter) {
            try {
              KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
              // The AndroidKeyStore provider is loaded with null, taking no stream or password.
              ks.load(null);
              keyStore = ks;
              generateKeyPair(365);
              emitter.onComplete();
            } catch (Exception e) {
              emitter.onError(e);
            }
          }
        }
    );
  }

  /**
   * A new SecureRandom per call; encrypt asks for 16 bytes of IV and 32 bytes of content key.
   */
  public byte[] randomBytes(int length) {
    SecureRandom random = new SecureRandom();
    byte[] bytes = new byte[length];
    random.nextBytes(bytes);
    return bytes;
  }

  /**
   * Overwrites any earlier key; later encryptWithPublicKey and verify calls use the new one.
   */
  public void setPublicKey(PublicKey publicKey) {
    this.publicKey = publicKey;
  }

  /**
   * Returns false for a mismatched signature and throws only when no public key is set.
   */
  public boolean verify(byte[] data, byte[] signature) throws Exception {
    if (publicKey == null) {
      throw new Exception("Not initialized keystore");
    }
    Signature sig = Signature.getInstance("SHA256withRSA");
    sig.initVerify(publicKey);
    sig.update(data);
    return sig.verify(signature);
  }
}
