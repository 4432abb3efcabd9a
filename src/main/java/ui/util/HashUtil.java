/*
 * Computes MD5 digests of a string or of a file's bytes and renders them as 32 lower-case hex
 * characters. Both md5 methods take a fresh MessageDigest from newMd5 and hand the raw digest to
 * toHex, so calls share no digest state.
 */
package ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex text. */
public final class HashUtil {
    private HashUtil() {
    }

    public static String md5(String text) {
        MessageDigest digest = newMd5();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The file's MD5, or "" when it cannot be read. */
    public static String md5(File file) {
        MessageDigest digest = newMd5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the first read bytes of each buffer fill are hashed, since the last fill is
            // usually partial.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first, and the 0xf masks drop sign extension, so byte -1
            // becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
