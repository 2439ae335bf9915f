/*
 * Computes a keyed signature for conversion URLs: a 64-character hex string, with any Mac setup
 * failure reported as one checked SignatureException.
 */
package jp.co.belvotor.eeafsdk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 転換URL用のダイジェスト値を作成するクラス
 */
public class EeafDigest {

    /**
     * HMAC-SHA256 of data under key, both as UTF-8 bytes, in lowercase hex.
     */
    public static String hashMac(String data, String key) throws SignatureException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits and reads negatives as unsigned, e.g. byte 10
                // gives "0a" and byte -1 gives "ff", so the 32 HMAC bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // An unknown algorithm and an invalid key both land here and are rethrown with the
            // cause kept.
            throw new SignatureException(e);
        }
    }
}
