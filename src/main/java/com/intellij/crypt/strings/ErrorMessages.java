/*
 * Decrypts a fixed table of nine strings on demand and caches them. The static initializer derives
 * a seed through SortKey, turns it into a DES key, and decrypts length-prefixed chunks of two
 * literals into strings, each still DES ciphertext. lookup takes the key first and then the index,
 * XORs the key with the seed and a constant for each case, and calls decryptString. decryptString
 * maps those values to a slot and a second DES key, decrypts the slot on first use with per-thread
 * cipher objects, and caches the text.
 */
package com.intellij.crypt.strings;

import com.intellij.ide.chain.SortKey;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ErrorMessages {
    /**
     * Fixed at class load; both the table key and every lookup key depend on it.
     */
    private static final long seed;
    /**
     * Second-stage ciphertexts for nine slots.
     */
    private static final String[] strings;
    /**
     * Lazily filled plaintexts; null marks a slot not yet decrypted.
     */
    private static final String[] cache;
    /**
     * Holds one Cipher, SecretKeyFactory and zero-IV triple per thread id, so concurrent callers
     * do not interleave init and doFinal on one Cipher.
     */
    private static final Map contextCache = new HashMap(13);
    
    public ErrorMessages() {
    }
    
    /**
     * Accepts indexes 0 to 7; anything else reaches the default branch. The key must be the one
     * the caller is meant to supply, or the derived slot or DES key is wrong and decryption fails
     * or yields different text.
     */
    public static String lookup(long key, int index) {
        long key1 = seed ^ key;
        switch (index) {
            case 0: return decryptString(15877, 0x367249fe49ce6d23L ^ key1);
        case 1: return decryptString(9635, 0x741513cc5fa7686L ^ key1);
        case 2: return decryptString(1446, 0x5ff6f22330a6d684L ^ key1);
        case 3: return decryptString(11876, 0x4b799c0bbb717d43L ^ key1);
        case 4: return decryptString(23751, 0x404c6da3dfec0fe4L ^ key1);
        case 5: return decryptString(19425, 0x4797c95131c98c5L ^ key1);
        case 6: return decryptString(31218, 0x628e1ecad4cdaad2L ^ key1);
        case 7: return decryptString(6677, 0x7ab286595884c934L ^ key1);
        // This message is itself read from the table, with the bad index appended.
        default: throw new IllegalArgumentException(decryptString(30212, 0x64434b97f445252aL ^ key1) + index);
        }
    }
    /**
     * Returns its argument unchanged.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException ex) {
        return ex;
    }
    /**
     * Turns 1-, 2- and 3-byte UTF-8 sequences into chars, with bytes below 0xC0 copied as Latin-1.
     * For example, E2 82 AC gives (0x2<<12)|(0x02<<6)|0x2C = 0x20AC. The result is cut to r chars.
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
     * Both keyInt and key decide the slot, and key alone decides the DES key. A mismatch gives an
     * out-of-range slot or a padding failure, rethrown unchanged by sneakyThrow.
     */
    private static String decryptString(int keyInt, long key) {
        try {
            // Uses only key's low 15 bits; the slot must land in 0..8 for the nine-entry arrays.
            keyInt = keyInt ^ (int)(key & 32767L) ^ 29943;
            if (cache[keyInt] == null) {
                Object[] tuple = null;
                try {
                    Long threadKey = Thread.currentThread().getId();
                    tuple = (Object[])contextCache.get(threadKey);
                    if (tuple == null) {
                        tuple = new Object[3];
                        tuple[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        tuple[1] = SecretKeyFactory.getInstance("DES");
                        tuple[2] = new IvParameterSpec(new byte[8]);
                        contextCache.put(threadKey, tuple);
                    }
                } catch (Exception ex) {
                    throw new RuntimeException("", ex);
                }
                byte[] keyAsBytes = new byte[8];
                // Writes the long into eight bytes, most significant first; at i=3 it shifts left
                // 24 and then unsigned-right 56 to keep the fourth byte.
                keyAsBytes[0] = (byte) (key >>> 56);
                for (int i = 1; i < 8; i++) {
                    keyAsBytes[i] = (byte) (key << i * 8 >>> 56);
                }
                final DESKeySpec spec = new DESKeySpec(keyAsBytes);
                final SecretKey sk = (SecretKey) ((SecretKeyFactory) tuple[1]).generateSecret(spec);
                ((Cipher) tuple[0]).init(Cipher.DECRYPT_MODE, sk, (IvParameterSpec) tuple[2]);
                // ISO-8859-1 is one byte per char for 0 to 255, so this recovers the stored
                // ciphertext bytes exactly.
                byte[] cryptedClassName = strings[keyInt].getBytes("ISO-8859-1");
                cache[keyInt] = decodeUtf8(((Cipher)tuple[0]).doFinal(cryptedClassName));
            }
            return cache[keyInt];
        }
        catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }
    /**
     * Because T is erased, the cast never fails and the original Throwable is thrown without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
    static {
        // Computed before anything else, because the key below and every lookup rely on it.
        seed = SortKey.create(-1249704025327368409L, 1081312469961181938L, null).next(22171877666975L);
        try {
            long decryptionKey = seed ^ 0x7d01ee4991d7L;
            final Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            byte[] keyAsBytes = new byte[8];
            keyAsBytes[0] = (byte) (decryptionKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyAsBytes[i] = (byte) (decryptionKey << i * 8 >>> 56);
            }
            final DESKeySpec spec = new DESKeySpec(keyAsBytes);
            final SecretKey sk = kf.generateSecret(spec);
            final IvParameterSpec vector = new IvParameterSpec(new byte[8]);
            c.init(Cipher.DECRYPT_MODE, sk, vector);
            // The chunks from both literals must add up to exactly nine entries.
            final String[] result = new String[9];
            int r = 0;
            // each chunk after the first is preceded by one char holding its length
            final String src = "";
            int len = src.length();
            // The space char gives the first chunk a length of 32. Later lengths come from the
            // char just before each chunk: chunk [0,32), length char at 32, next chunk starts at
            // 33.
            char step = ' ';
            int i = -1;
            while (true) {
                i++;
                final String clName = decodeUtf8(c.doFinal(src.substring(i, i + step).getBytes("ISO-8859-1"))).intern();
                result[r++] = clName;
                if ((i += step) >= len) {
                    break;
                }
                step = src.charAt(i);
            }
            // Its chunks continue in result after those of the first literal, using the same
            // running r.
            final String srcStr = "";
            int len2 = srcStr.length();
            char step2 = ' ';
            int j = -1;
            while (true) {
                j++;
                final String clName = decodeUtf8(c.doFinal(srcStr.substring(j, j + step2).getBytes("ISO-8859-1"))).intern();
                result[r++] = clName;
                if ((j += step2) >= len2) {
                    break;
                }
                step2 = srcStr.charAt(j);
            }
            // Assigned only once both literals are fully decoded.
            strings = result;
        }
        catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
        // One cache entry per table slot.
        cache = new String[9];
    }
}
