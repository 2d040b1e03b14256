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

/**
 * Wrapper above Android KeyStore magic
 */
public class KeyStoreManager {

  private static final String TAG = "c.h.c.a.a.k.b";

  private ByteSecret challenge;

  private KeyStore keyStore;

  private String alias;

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
    keyStore.deleteEntry(alias);
    org.joda.time.DateTime start = new org.joda.time.DateTime(org.joda.time.DateTime.now().minusDays(1));
    Log.d(TAG, "Start Time is: " + start.toString());
    org.joda.time.DateTime end = new org.joda.time.DateTime(start.plusDays(durationInDays + 1));
    Log.d(TAG, "End Time is: " + end.toString());
    org.joda.time.base.AbstractInstant originEnd = new org.joda.time.DateTime(start.plusDays(durationInDays + 1));
    org.joda.time.base.AbstractInstant consumptionEnd = new org.joda.time.DateTime(start.plusDays(durationInDays + 1));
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
        .setKeyValidityForOriginationEnd(originEnd.toDate())
        .setKeyValidityForConsumptionEnd(consumptionEnd.toDate())
        .setKeyValidityEnd(end.toDate())
        .setCertificateNotBefore(start.toDate())
        .setCertificateNotAfter(end.toDate());
    KeyPairGenerator g = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
        "AndroidKeyStore");
    g.initialize(specBuilder.build());
    return g.generateKeyPair();
  }

  /**
   * Decrypt bytes with private key
   */
  public byte[] decryptWithPrivateKey(byte[] data, String algo) throws Exception {
    final byte[] rsaDecryptByte;
    PrivateKey key;
    if (keyStore.containsAlias(alias)) {
      key = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null)).getPrivateKey();
    } else {
      throw new Exception("Not initialized keystore");
    }
    Cipher cipher2 = Cipher.getInstance(algo);

    cipher2.init(Cipher.DECRYPT_MODE, key);
    rsaDecryptByte = cipher2.doFinal(data); // Decrypted bytes
    return rsaDecryptByte;
  }

  /**
   * Encrypt data with public key
   */
  public byte[] encryptWithPublicKey(byte[] data, String algo) throws Exception {
    final byte[] rsaDecryptByte;
    if (publicKey == null) {
      throw new Exception("Not initialized keystore");
    }
    Cipher cipher = Cipher.getInstance(algo);
    cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
    rsaDecryptByte = cipher.doFinal(data); // Encrypted bytes
    return rsaDecryptByte;
  }

  /**
   * Get key certificate
   *
   * @return keys pair certificate
   */
  public Certificate getCertificate2() throws Exception {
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
  public io.reactivex.Completable initialize() {
    return io.reactivex.Completable.create(
        new io.reactivex.CompletableOnSubscribe() {
          @Override
          public void subscribe(io.reactivex.CompletableEmitter sub) {
            try {
              KeyStore ks;
              ks = KeyStore.getInstance("AndroidKeyStore");
              ks.load(null);
              keyStore = ks;
              generateKeyPair(365);
              sub.onComplete();
            } catch (Exception e) {
              sub.onError(e);
            }
          }
        }
    );
  }

  public byte[] randomBytes(int length) {
    SecureRandom random = new SecureRandom();
    byte[] bb = new byte[length];
    random.nextBytes(bb);
    return bb;
  }

  public void setPublicKey(PublicKey publicKey) {
    this.publicKey = publicKey;
  }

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
