package app.core.util;

import android.content.Context;

import app.core.ContextProvider;
import app.pos.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Base64url coding for the JWS and JWE codecs, and the library's texts, read through the
 * context of the registered {@link ContextProvider}.
 */
public final class Base64Codec {
    private static ContextProvider contextProvider;

    private Base64Codec() {}

    public static void setContextProvider(ContextProvider provider) {
        contextProvider = provider;
    }

    private static Context context() {
        return contextProvider.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getFormattedString(int resId, Object formatArg) {
        return context().getString(resId, formatArg);
    }

    /**
     * Response code -> message text, from the paired arrays response_codes and
     * response_messages.
     */
    public static Map<String, String> getResponseMessages() {
        String[] codes = context().getResources().getStringArray(R.array.response_codes);
        String[] messages = context().getResources().getStringArray(R.array.response_messages);
        Map<String, String> table = new HashMap<>();
        for (int i = 0; i < codes.length; i++) {
            table.put(codes[i], messages[i]);
        }
        return table;
    }

    /** Base64url without padding, as JOSE uses it. */
    public static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The ASCII bytes of the encoded UTF-8 text: a JWE's additional authenticated data. */
    public static byte[] encodeToBytes(String text) {
        return encodeString(text).getBytes(StandardCharsets.US_ASCII);
    }

    public static String encodeString(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decode(String encoded) {
        return Base64.getUrlDecoder().decode(encoded);
    }

    public static String decodeToString(String encoded) {
        return new String(decode(encoded), StandardCharsets.UTF_8);
    }

    /** A certificate as an x5c entry: standard Base64 of its DER form. */
    public static String encodeCertificate(X509Certificate certificate)
            throws CertificateEncodingException {
        return Base64.getEncoder().encodeToString(certificate.getEncoded());
    }

    public static Certificate decodeCertificate(String encoded) throws CertificateException {
        return CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(encoded)));
    }
}
