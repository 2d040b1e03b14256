/*
 * Encrypts strings to, and decrypts them from, compact JWE tokens using RSA1_5 key wrapping and
 * A128CBC-HS256 content encryption. encrypt draws a random 32-byte key and 16-byte IV, wraps the
 * key with the peer public key in KeyStoreManager, then encryptContent applies AES-CBC and
 * computeAuthTag an HMAC-SHA256 tag. decrypt unwraps the key with the device private key, checks
 * the tag, decrypts and trims. Key and IV copies live in ByteSecret and are zeroed in finally
 * blocks.
 */
package app.crypto;

import android.util.Log;

import app.core.util.Base64Codec;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lombok.SneakyThrows;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Codec for JWE operations
 */
public class JweCodec {

  private static final String TAG = "JweCodec";

  private final Gson gson;

  private final KeyStoreManager keyStoreManager;

  /**
   * Create new instance of codec
   *
   * @param gson            - GSON instance for JSON processing
   * @param keyStoreManager - KeyStore manager instance
   */
  public JweCodec(Gson gson, KeyStoreManager keyStoreManager) {
    this.gson = gson;
    this.keyStoreManager = keyStoreManager;
  }

  /**
   * Header length in bits as an 8-byte big-endian long; a 100-byte header gives 800.
   */
  private static byte[] lengthBlock(byte[] aad) {
    long aadLength = (aad.length) * 8L;
    return ByteBuffer.allocate(8).putLong(aadLength).array();
  }

  /**
   * Maps the JWE alg name to a JCA transformation; any other name gives an empty string.
   */
  private String algorithmFor(String keyAlgo) {
    switch (keyAlgo) {
      case "RSA1_5": {
        return "RSA/ECB/PKCS1Padding";
      }
      case "RSA-OAEP-256": {
        return "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
      }
      default:
        return "";
    }
  }

  private EncryptedParts encryptContent(byte[] data, byte[] derivedKeyBytes, byte[] ivBytes,
                                        byte[] header)
      throws InvalidCipherTextException {
    AESEngine engine = new AESEngine();
    CBCBlockCipher blockCipher = new CBCBlockCipher(engine);
    PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
        blockCipher);
    // The 32-byte key is split: bytes 16 to 31 are the AES-128 key here, bytes 0 to 15 the HMAC
    // key in computeAuthTag.
    KeyParameter keyParameter =
        new KeyParameter(Arrays.copyOfRange(
            derivedKeyBytes, 16, 32));
    cipher.init(true, new ParametersWithIV(
        keyParameter, ivBytes, 0,
        16));
    // With the default PKCS7 padding the output rounds up to the next full 16-byte block, so 20
    // payload bytes give 32 and 32 give 48.
    byte[] intermediate = new byte[cipher.getOutputSize(data.length)];
    int outSize = cipher.processBytes(data, 0, data.length, intermediate, 0);
    cipher.doFinal(intermediate, outSize);
    return new EncryptedParts(intermediate,
        computeAuthTag(derivedKeyBytes, ivBytes, header, intermediate));
  }

  private byte[] computeAuthTag(byte[] derivedKeyBytes, byte[] ivBytes, byte[] header, byte[] data) {
    byte[] aadData = lengthBlock(header);
    // Tag input is header, IV, ciphertext, then header bit length, in that order; both directions
    // must build it identically.
    int workLen = header.length + ivBytes.length + data.length + aadData.length;
    byte[] workBytes = ByteBuffer.allocate(workLen)
        .put(header)
        .put(ivBytes)
        .put(data)
        .put(aadData)
        .array();
    HMac hmac = new HMac(new SHA256Digest());
    hmac.init(new KeyParameter(Arrays.copyOf(derivedKeyBytes, 16)));
    byte[] intermediate = new byte[hmac.getMacSize()];
    hmac.update(workBytes, 0, workLen);
    hmac.doFinal(intermediate, 0);
    // Only the first 16 of the 32 MAC bytes form the tag.
    return Arrays.copyOf(intermediate, 16);
  }

  /**
   * Example: bytes 41 42 00 00 become 41 42; an all-zero or empty array becomes empty.
   */
  private static byte[] stripTrailingZeros(byte[] data) {
    int endPosition = data.length - 1;
    while (endPosition >= 0 && data[endPosition] == (byte) 0x00) {
      endPosition--;
    }
    endPosition++;
    return Arrays.copyOf(data, endPosition);
  }

  private byte[] decryptContent(EncryptedParts parts, byte[] derivedKeyBytes, byte[] ivBytes,
                                byte[] header)
      throws Exception {
    // The tag is checked before any decryption, so an altered ciphertext, IV or header is
    // rejected.
    byte[] authTag = computeAuthTag(derivedKeyBytes, ivBytes, header, parts.content);
    if (!Arrays.equals(authTag, parts.authTag)) {
      throw new Exception("wrong auth code");
    }
    AESEngine engine = new AESEngine();
    CBCBlockCipher blockCipher = new CBCBlockCipher(engine);
    PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
        blockCipher);
    KeyParameter keyParameter = new KeyParameter(
        Arrays.copyOfRange(derivedKeyBytes, 16, 32));
    cipher.init(false, new ParametersWithIV(
        keyParameter, ivBytes, 0,
        16));
    // The buffer is sized for the whole ciphertext and doFinal removes padding without shrinking
    // it, so the unused tail stays zero until decrypt trims it with stripTrailingZeros.
    byte[] intermediate = new byte[cipher.getOutputSize(parts.content.length)];
    int outSize = cipher.processBytes(parts.content, 0, parts.content.length, intermediate, 0);
    cipher.doFinal(intermediate, outSize);
    return intermediate;
  }

  /**
   * Decrypt JWE token
   *
   * @param encryptedString - encrypted token
   * @return - plain token
   */
  @SneakyThrows
  public String decrypt(String encryptedString) {
    // Start empty so finally can wipe them even if parsing fails early; any failure reaches the
    // caller through @SneakyThrows, unlike encrypt, which returns null.
    ByteSecret aesKeyBytes = ByteSecret.empty();
    ByteSecret ivBytes = ByteSecret.empty();
    try {
      String[] jweParts = encryptedString.split("\\.");
      // Segments are header, encrypted key, IV, ciphertext and tag, in that order.
      if (jweParts.length != 5) {
        throw new Exception("jwe should has 5 components");
      }
      String headerString = new String(Base64Codec.decode(jweParts[0]));
      JweHeader header = gson.fromJson(headerString, JweHeader.class);
      if (!(header.alg.equals("RSA1_5") && header.enc.equals("A128CBC-HS256"))) {
        throw new Exception("Wrong headers:" + header.alg + " " + header.enc);
      }
      EncryptedParts encParts = new EncryptedParts(
          Base64Codec.decode(jweParts[3]),
          Base64Codec.decode(jweParts[4]));
      // The raw Base64 header segment, not the decoded JSON, is the authenticated data.
      byte[] aad = jweParts[0].getBytes();
      ivBytes = ByteSecret.of(Base64Codec.decode(jweParts[2]));
      byte[] encryptedKey = Base64Codec.decode(jweParts[1]);
      // Unwrapped with the device private key, so KeyStoreManager.initialize must have completed.
      aesKeyBytes = ByteSecret.of(keyStoreManager.decryptWithPrivateKey(encryptedKey,
          algorithmFor(header.alg)));
      byte[] plain = decryptContent(encParts, aesKeyBytes.getBytes(), ivBytes.getBytes(), aad);
      return new String(stripTrailingZeros(plain), StandardCharsets.UTF_8);
    } finally {
      aesKeyBytes.wipe();
      ivBytes.wipe();
    }
  }

  /**
   * Encrypt source token
   *
   * @param payload - source string token
   * @return JWE token
   */
  public String encrypt(String payload) {
    String header = gson.toJson(new JweHeader(
        "RSA1_5",
        "A128CBC-HS256", "JWT"));
    ByteSecret aesKeyBytes = ByteSecret.empty(), ivBytes = ByteSecret.empty(),
        keyEncrypted = ByteSecret.empty(), aadBytes = ByteSecret.empty();
    try {
      // 16-byte IV and 32-byte key, half for HMAC and half for AES-128.
      ivBytes = ByteSecret.of(keyStoreManager.randomBytes(128 / 8));
      aesKeyBytes = ByteSecret.of(keyStoreManager.randomBytes(256 / 8));
      // Wrapped with the key given to setPublicKey; without one this throws and encrypt returns
      // null.
      keyEncrypted = ByteSecret
          .of(keyStoreManager.encryptWithPublicKey(aesKeyBytes.getBytes(), algorithmFor("RSA1_5")));

      aadBytes = ByteSecret.of(Base64Codec.encodeToBytes(header));
      final EncryptedParts encryptedParts =
          encryptContent(payload.getBytes(), aesKeyBytes.getBytes(),
              ivBytes.getBytes(), aadBytes.getBytes());
      return
          Base64Codec.encode(header.getBytes()) + '.'
              + Base64Codec.encode(keyEncrypted.getBytes()) + '.'
              + Base64Codec.encode(ivBytes.getBytes()) + '.'
              + Base64Codec.encode(encryptedParts.content) + '.'
              + Base64Codec.encode(encryptedParts.authTag);
    } catch (Exception e) {
      // Any failure is logged and reported as null, so callers must check the result.
      Log.e(TAG, "encryptToJwe failed", e);
      return null;
    } finally {
      aesKeyBytes.wipe();
      ivBytes.wipe();
      keyEncrypted.wipe();
      aadBytes.wipe();
    }
  }

  private class EncryptedParts {
    final byte[] content;

    final byte[] authTag;

    EncryptedParts(byte[] content, byte[] authTag) {
      this.content = content;
      this.authTag = authTag;
    }
  }

  /**
   * Serialized by Gson as alg, enc and typ; decrypt reads only alg and enc.
   */
  private class JweHeader {

    @SerializedName("alg")
    final String alg;

    @SerializedName("enc")
    final String enc;

    @SerializedName("typ")
    final String typ;

    JweHeader(String alg, String enc, String typ) {
      this.alg = alg;
      this.enc = enc;
      this.typ = typ;
    }
  }
}
