package app.crypto;

import java.util.Arrays;

/**
 * Bytes secret holder
 */
public class ByteSecret {
  private byte[] bytes;

  /**
   * Create empty secret holder
   */
  public static ByteSecret empty() {
    return new ByteSecret(new byte[0], 0);
  }

  /**
   * Create filled secret holder
   */
  public static ByteSecret of(byte[] bytes) {
    return new ByteSecret(bytes, bytes.length);
  }

  private ByteSecret(final byte[] bytes, int length) {
    this.bytes = new byte[length];
    System.arraycopy(bytes, 0, this.bytes, 0, length);
  }

  /**
   * Fill array by zeros
   */
  public final void wipe() {
    if (this.bytes != null) {
      Arrays.fill(this.bytes, (byte) 0x0);
    }
  }

  /**
   * Get secret bytes
   *
   * @return - array with secret bytes
   */
  public final byte[] getBytes() {
    return this.bytes;
  }
}
