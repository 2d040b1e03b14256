package app.crypto;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Utilities to compute digests
 */
public class Digests {

  /**
   * Digest of string
   *
   * @param value - input
   * @return - digest as array of bytes
   */
  public static byte[] digestString(String value) {
    byte[] stringBytes;
    byte[] res;
    try {
      stringBytes = value.getBytes(StandardCharsets.UTF_8);
      res = md5(stringBytes);
    } catch (Exception e) {
      return value.getBytes();
    }
    return res;
  }

  /**
   * MD5 digest
   *
   * @param stringBytes - text string to digest
   * @return - digest bytes
   * @throws NoSuchAlgorithmException
   */
  public static byte[] md5(byte[] stringBytes) throws NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    return digest.digest(stringBytes);
  }

  /**
   * Digest of bytes
   *
   * @param bytes - bytes to compute digest
   * @return - digest bytes
   */
  public static byte[] digestBlock(byte[] bytes) {

    org.bouncycastle.crypto.digests.SHA256Digest digest = new org.bouncycastle.crypto.digests.SHA256Digest();
    byte[] result = new byte[digest.getDigestSize()];
    digest.update(bytes, 0, bytes.length);
    digest.doFinal(result, 0);
    return result;
  }

  /**
   * Digest for chars
   *
   * @param srcChars - array of chars
   * @return - digest bytes
   */
  public static byte[] digestChars(char[] srcChars) {
    CharBuffer charBuffer = CharBuffer.wrap(srcChars);
    Charset chset = StandardCharsets.UTF_8;
    ByteBuffer byteBuffer = chset.encode(charBuffer);
    Arrays.fill(charBuffer.array(), '\u0000');
    byte[] srcBytes = new byte[byteBuffer.limit() - byteBuffer.position()];
    System.arraycopy(byteBuffer.array(), byteBuffer.position(), srcBytes, 0, byteBuffer.limit());
    Arrays.fill(byteBuffer.array(), (byte) 0);
    return digestBlock(srcBytes);
  }
}
