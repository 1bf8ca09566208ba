/*
 * Builds a HashMap from string keys to integer values whose entries are fixed when an instance is
 * constructed. A static initializer first fills intTable from constant integer expressions and
 * then fills stringTable by passing string pairs through one of three decoders: a Base64 text
 * XORed with a repeating key, a DES decryption, or a decryption keyed by a message digest of a key
 * string. The constructor then puts each decoded string as a key with a value taken from intTable,
 * and several keys share the same value. intTable must be complete before stringTable is built,
 * because the string table's size, its indices, the cipher mode and the DES key length are all
 * read from it.
 */
package telderen.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Behaves as an ordinary mutable HashMap once built, so callers can read or change entries after
 * the constructor's puts.
 */
class LootPriceMap extends HashMap<String, Integer> {
    /**
     * Shared by every method here as array indices, array size, cipher mode, key length and map
     * values.
     */
    private static int[] intTable;
    /**
     * Each entry is a decoded key, stored at an index taken from intTable.
     */
    private static String[] stringTable;

    static {
        // The string table is built second because initStringTable and the decoders read intTable.
        initIntTable();
        initStringTable();
    }

    // Constants are computed from obfuscated expressions
    private static void initIntTable() {
        intTable = new int[36];
        intTable[0] = (0 + 30 - -146 + 1 ^ 84 + 117 - 183 + 151) &
                ((0x57 ^ 0x24 ^ (0xdc ^ 0xb7) ^ -" ".length()));
        intTable[1] = -" ".length() & ~0 & 0x7fffffff;
        intTable[2] = " ".length();
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 0x6d ^ 0x69;
        intTable[6] = -" ".length() & (~1 & 0x7fffffff);
        intTable[7] = 0x7a ^ 0x4a ^ (0xb0 ^ 0x85);
        intTable[8] = 0x76 ^ 0x70;
        intTable[9] = 0x3a ^ 0x7a ^ (0xec ^ 0xab);
        intTable[10] = 32 + 154 - 54 + 48 ^ 59 + 167 - 192 + 154;
        intTable[11] = ~0x302 & 0x1cff2;
        intTable[12] = 0x9d ^ 0x94;
        intTable[13] = ~0x3841 & 0x1baf9;
        intTable[14] = 0x46 ^ 0x4c;
        intTable[15] = ~0x6100 & 0x98f77f;
        intTable[16] = 0x53 ^ 0x58;
        intTable[17] = -(~0x2f8 & 0x6af9) & (~1 & 0x98fe7f);
        intTable[18] = 0x52 ^ 0x5e;
        intTable[19] = ~0x2980 & 0x98bffd;
        intTable[20] = 0x51 ^ 0x5c;
        intTable[21] = ~0x982 & 0x989ffe;
        intTable[22] = 0x5b ^ 0x55;
        intTable[23] = ~0x4010 & 0x1c6b0;
        intTable[24] = 0x3a ^ 0x66 ^ (0xca ^ 0x99);
        intTable[25] = " ".length() ^ (0x94 ^ 0x85);
        intTable[26] = 0 + 101 - 16 + 46 ^ 67 + 75 - 17 + 21;
        intTable[27] = 0xe0 ^ 0x96 ^ (0xf6 ^ 0x92);
        intTable[28] = 0xd ^ 0x1e;
        intTable[29] = -(~0x58f2 & 0x5cff) & (~0x22 & 0x1fffe);
        intTable[30] = 0x94 ^ 0x80;
        intTable[31] = "  ".length() ^ (0xd0 ^ 0xc7);
        intTable[32] = -(~0x70ca & 0x74df) & (~0x1220 & 0x1df3c);
        intTable[33] = 0x17 ^ 1;
        intTable[34] = -(~0x202b & 0x302f) & (~0x54 & 0x5e77);
        intTable[35] = 50 + 113 - 65 + 79 ^ 42 + 119 - 108 + 113;
    }

    private static void initStringTable() {
        // The array length comes from intTable[35]. Every index used below must be smaller than
        // it, or the static initializer throws and the class fails to load.
        stringTable = new String[intTable[35]];
        // Both cipher decoders return null when they fail, so a slot may hold null. HashMap
        // accepts a null key, but two null slots would collapse into one entry.
        stringTable[intTable[0]] = decryptDigestKey("", "");
        stringTable[intTable[2]] = xorDecode("", "");
        stringTable[intTable[3]] = decryptDigestKey("", "");
        stringTable[intTable[4]] = xorDecode("", "");
        stringTable[intTable[5]] = xorDecode("", "");
        stringTable[intTable[7]] = decryptDigestKey("", "");
        stringTable[intTable[8]] = xorDecode("", "");
        stringTable[intTable[9]] = xorDecode("", "");
        stringTable[intTable[10]] = decryptDes("", "");
        stringTable[intTable[12]] = decryptDes("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[16]] = decryptDes("", "");
        stringTable[intTable[18]] = decryptDes("", "");
        stringTable[intTable[20]] = decryptDigestKey("", "");
        stringTable[intTable[22]] = decryptDigestKey("", "");
        stringTable[intTable[24]] = decryptDigestKey("", "");
        stringTable[intTable[25]] = decryptDigestKey("", "");
        stringTable[intTable[26]] = decryptDes("", "");
        stringTable[intTable[27]] = xorDecode("", "");
        stringTable[intTable[28]] = decryptDigestKey("", "");
        stringTable[intTable[30]] = decryptDigestKey("", "");
        stringTable[intTable[31]] = decryptDigestKey("", "");
        stringTable[intTable[33]] = decryptDes("", "");
    }

    /**
     * Hashes the key string, truncates or zero-pads the digest to intTable[10] bytes with
     * Arrays.copyOf, and uses those bytes as a DES key. The first argument is Base64-decoded as
     * ciphertext, and the output bytes are read as UTF-8.
     */
    private static String decryptDes(String hashDesKey, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The mode comes from intTable[3], the same value the other cipher decoder uses.
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(hashDesKey.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed and becomes null instead of propagating, so class
            // initialization continues.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes, except that the whole digest is used as the key with no truncation,
     * and the algorithm names are passed straight through.
     */
    private static String decryptDigestKey(String key, String hexKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(hexKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each put pairs a stringTable entry with an intTable value. If two decoded keys are equal,
     * the later put replaces the earlier value. The standalone length() calls discard their
     * results.
     */
    LootPriceMap() {
        put(stringTable[intTable[0]], intTable[1]);
        "".length();
        put(stringTable[intTable[2]], intTable[1]);
        "".length();
        put(stringTable[intTable[3]], intTable[1]);
        "".length();
        put(stringTable[intTable[4]], intTable[1]);
        "".length();
        put(stringTable[intTable[5]], intTable[6]);
        "".length();
        put(stringTable[intTable[7]], intTable[6]);
        "".length();
        put(stringTable[intTable[8]], intTable[6]);
        "".length();
        put(stringTable[intTable[9]], intTable[2]);
        "".length();
        put(stringTable[intTable[10]], intTable[11]);
        "".length();
        put(stringTable[intTable[12]], intTable[13]);
        "".length();
        put(stringTable[intTable[14]], intTable[15]);
        "".length();
        put(stringTable[intTable[16]], intTable[17]);
        "".length();
        put(stringTable[intTable[18]], intTable[19]);
        "".length();
        put(stringTable[intTable[20]], intTable[21]);
        "".length();
        put(stringTable[intTable[22]], intTable[23]);
        "".length();
        put(stringTable[intTable[24]], intTable[23]);
        "".length();
        put(stringTable[intTable[25]], intTable[23]);
        "".length();
        put(stringTable[intTable[26]], intTable[23]);
        "".length();
        put(stringTable[intTable[27]], intTable[23]);
        "".length();
        put(stringTable[intTable[28]], intTable[29]);
        "".length();
        put(stringTable[intTable[30]], intTable[29]);
        "".length();
        put(stringTable[intTable[31]], intTable[32]);
        "".length();
        put(stringTable[intTable[33]], intTable[34]);
        "".length();
    }

    /**
     * Base64-decodes key into text, then XORs each of its characters with str's characters in
     * turn, wrapping around with pos % chars.length. For example, 5 text characters and a
     * 2-character str use str positions 0, 1, 0, 1, 0.
     */
    private static String xorDecode(String key, String str) {
        key = new String(Base64.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = str.toCharArray();
        // pos and n2 start from the same table value and advance together. pos indexes str modulo
        // its length, and n2 walks the decoded text.
        int pos = intTable[0];
        char[] chars2 = key.toCharArray();
        int n = chars2.length;
        int n2 = intTable[0];
        while (isLessThan(n2, n)) {
            char c = chars2[n2];
            stringBuilder.append((char)(c ^ chars[pos % chars.length]));
            "".length();
            ++pos;
            ++n2;
            "".length();
            // Always false
            if ((90 + 156 - 155 + 94 ^ 109 + 74 - 182 + 188) == 0) {
                return null;
            }
        }
        // The result has exactly as many characters as the decoded key text.
        return String.valueOf(stringBuilder);
    }

    /**
     * A plain strict less-than comparison that bounds the XOR loop.
     */
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
