/*
 * Decrypts one time zone id in the static initializer, using a DES key derived from a SortKey
 * seed. createDate builds a Calendar in that zone with the US locale and hands it to createDateIn
 * to produce the Date.
 */
package com.intellij.crypt.strings;

import com.intellij.ide.chain.SortKey;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateHelper {
    private static final long seed;
    private static final String timeZoneId;
    
    public DateHelper() {
    }
    
    /**
     * Only the time zone decrypted at class load affects the result; year, month and day pass
     * straight through.
     */
    public static Date createDate(long key, int year, int month, int day) {
        long key1 = DateHelper.seed ^ key;
        return createDateIn(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
    }
    
    /**
     * clear() resets every field, so the result is midnight of that date in cal's zone. Month is
     * zero-based as in Calendar, and with a default lenient Calendar month 12 rolls into January
     * of the next year. The passed calendar is modified.
     */
    public static Date createDateIn(int year, int month, int day, Calendar cal) {
        cal.clear();
        cal.set(year, month, day);
        return cal.getTime();
    }
    
    static {
        // Must be set before the key below is derived from it.
        seed = SortKey.create(-342916265799067483L, -3363640190596427489L, null).next(146216672536578L);
        try {
            long decryptionKey = seed ^ 0xd4b716218daL;
            final Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            byte[] keyAsBytes = new byte[8];
            // Most significant byte first, as in the other classes that derive DES keys from a
            // long.
            keyAsBytes[0] = (byte) (decryptionKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyAsBytes[i] = (byte) (decryptionKey << i * 8 >>> 56);
            }
            final DESKeySpec spec = new DESKeySpec(keyAsBytes);
            final SecretKey sk = kf.generateSecret(spec);
            final IvParameterSpec vector = new IvParameterSpec(new byte[8]);
            c.init(Cipher.DECRYPT_MODE, sk, vector);
            // The ISO-8859-1 round trip turns the literal's chars back into the exact ciphertext
            // bytes.
            timeZoneId = decodeUtf8(c.doFinal("".getBytes("ISO-8859-1"))).intern();
        }
        catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }
    /**
     * Handles 1- to 3-byte UTF-8 sequences; for example, C3 A9 decodes to 0xE9. r trims the result
     * to the chars actually written.
     */
    private static String decodeUtf8(byte[] bArray) {
        int c = 0, r = 0;
        char[] result = new char[bArray.length];
        for (int i = 0, lim = result.length; i < lim; i++) {
            if((c = bArray[i] & 0xff) < 0xC0) {
                result[r++] = (char) c;
            } else if (c < 0xE0) {
                result[r++] = (char)(((c & 0x1f) << 6) | bArray[++i] & 0x3F);
            } else if (i < lim - 2) {
                result[r++] = (char)(((c & 0xf) << 12) |
                                                        ((bArray[++i] & 0x3F) << 6) | (bArray[++i] & 0x3F));
            }
        }
        return new String(result, 0, r);
    }
    /**
     * Erasure lets a checked Throwable pass through undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
