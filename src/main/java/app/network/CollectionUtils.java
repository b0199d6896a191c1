/*
 * Static helpers for null-or-empty checks on strings and lists, Base64 text and SHA-256 digests,
 * plus one shared SecureRandom.
 */
package app.network;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public final class CollectionUtils {
    public static final Random random = new SecureRandom();

    private CollectionUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Unlike isEmpty(String), this counts whitespace-only text such as "  " as empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Text form of bytes (Base64, no line breaks). */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** A one-way SHA-256 digest of the given part of the bytes. */
    public static byte[] encrypt(byte[] data, int offset, int length) throws NoSuchAlgorithmException {
        // Throws NoSuchAlgorithmException to the caller if the platform lacks SHA-256; the digest
        // returned is always 32 bytes.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(data, offset, length);
        return digest.digest();
    }
}
