package app.crypto;

import android.util.Log;

import app.core.util.Base64Codec;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Codec for JWS operations
 */
public class JwsCodec {

  private static final String TAG = "JwsCodec";

  private final Gson gson;

  private final KeyStoreManager keyStoreManager;

  /**
   * Create new instance of JWS codec
   *
   * @param gson            - GSON instance
   * @param keyStoreManager - reference to managed KeyStore
   */
  public JwsCodec(Gson gson, KeyStoreManager keyStoreManager) {
    this.gson = gson;
    this.keyStoreManager = keyStoreManager;
  }

  /**
   * JWS result holder
   */
  public static class JwsResult {
    /**
     * JWS header
     */
    public JwsHeader header;

    /**
     * Payload JSON
     */
    public String payload;

    /**
     * @param header  - header
     * @param payload - payload
     */
    public JwsResult(JwsHeader header, String payload) {
      this.header = header;
      this.payload = payload;
    }
  }

  private String buildHeader(boolean addChain) throws Exception {
    final Certificate cert = keyStoreManager.getCertificate();

    JwsHeader header = new JwsHeader();
    header.alg = "RS256";
    if (addChain) {
      header.certChain = new ArrayList<>();
      header.certChain.add(Base64Codec.encodeCertificate((X509Certificate) cert));

    }
    return gson.toJson(header);
  }

  /**
   * JWS Header entity
   */
  public static class JwsHeader {

    @SerializedName("alg")
    String alg;

    @SerializedName("x5c")
    List<String> certChain;

    /**
     * @return true if algorithm "NONE"
     */
    public boolean isNone() {
      return this.alg.equals("NONE");
    }
  }

  /**
   * Sign JWS
   *
   * @param payload - JSON payload
   * @param addCert - add certificate chain field to header if true
   * @return JWS string
   */
  public String sign(String payload, boolean addCert) throws Exception {
    String encodedPayload = Base64Codec.encodeString(payload);
    String encodedHeader = Base64Codec.encodeString(buildHeader(addCert));
    String result = encodedHeader + "." + encodedPayload;
    byte[] signature = keyStoreManager.sign(result.getBytes(StandardCharsets.UTF_8));
    result += "." + Base64Codec.encode(signature);

    return result;
  }

  /**
   * Parse and verify JWS token
   *
   * @param token - JWS token
   * @return parsed JWS data
   */
  @SneakyThrows
  public JwsResult verify(String token) {
    String parts[] = token.split("\\.");
    String headerJson = Base64Codec.decodeToString(parts[0]);
    JwsHeader header = gson.fromJson(headerJson, JwsHeader.class);
    if (header.alg.equals("RS256") || header.alg.equals("NONE")) {
      // Only a signed token may bring the key that it and later tokens are verified with.
      if (!header.alg.equals("NONE") && header.certChain != null && header.certChain.size() > 0) {
        Certificate cert = Base64Codec.decodeCertificate(header.certChain.get(0));
        keyStoreManager.setPublicKey(cert.getPublicKey());
      }
      if (!header.alg.equals("NONE")) {
        byte[] signature = Base64Codec.decode(parts[2]);
        String toVerify = parts[0] + "." + parts[1];
        if (!keyStoreManager.verify(toVerify.getBytes(StandardCharsets.UTF_8), signature)) {
          Log.e(TAG, "Signature not verified");
          throw new Exception("Signature not verified");
        }
      }
      String payloadJson = Base64Codec.decodeToString(parts[1]);
      return new JwsResult(header, payloadJson);
    } else {
      String message = "Improper crypto method " + header.alg;
      Log.e(TAG, message);
      throw new Exception(message);
    }

  }
}
