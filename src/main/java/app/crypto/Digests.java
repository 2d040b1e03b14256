package app.crypto;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA256Digest;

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
    try {
      return md5(value.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      return value.getBytes();
    }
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

    SHA256Digest digest = new SHA256Digest();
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
    ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(charBuffer);
    Arrays.fill(charBuffer.array(), '\u0000');
    byte[] srcBytes = new byte[byteBuffer.limit() - byteBuffer.position()];
    System.arraycopy(byteBuffer.array(), byteBuffer.position(), srcBytes, 0, byteBuffer.limit());
    Arrays.fill(byteBuffer.array(), (byte) 0);
    return digestBlock(srcBytes);
  }
}
