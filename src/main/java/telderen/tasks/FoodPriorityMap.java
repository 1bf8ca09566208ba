/*
 * Holds a fixed map from item names to integer weights, filled by the constructor with nine
 * entries whose keys come from the static names table and whose values come from the constants
 * table. The class initializer runs initConstants and then initNames. Each name is recovered at
 * load time by one of three decoders: a DES cipher, a cipher keyed by a full digest, or a
 * repeating-key XOR over Base64. A FoodSelector is stored as context but not read in this class.
 */
package telderen.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class FoodPriorityMap extends HashMap<String, Integer>
{
	/**
	 * Decoded key strings, sized by constants[15] and filled once in initNames. The constructor
	 * reads nine of its slots.
	 */
	private static String[] names;
	final FoodSelector context;
	/**
	 * Index and value table read by every method and the constructor. It must be filled before any
	 * decoder runs.
	 */
	private static int[] constants;

    private static boolean lt(int left, int right) {
        return left < right;
    }

    // Decrypts a Base64 DES payload, keyed by the first bytes of the key's digest.
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // Arrays.copyOf cuts or zero-pads the digest to constants[14] bytes so it can serve as
            // the DES key material.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, which is the value of Cipher.DECRYPT_MODE, so the cipher
            // decrypts.
            cipher.init(constants[3], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure in digest lookup, key setup or decryption is printed, and the method
            // returns null, so a names slot can end up null.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 payload, keyed by the full digest of the key.
    private static String b64Decode(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // Unlike decryptDes, the whole digest becomes the key, so the key length follows the
            // digest length.
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string XORed with a repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex advances with each character and wraps through the modulo below. With key "ab",
        // characters 0, 1 and 2 are XORed with a, b and a.
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int index = constants[0]; lt(index, length); ++index) {
            char c = chars[index];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    FoodPriorityMap(FoodSelector context) {
        this.put(names[constants[0]], constants[1]);
        this.put(names[constants[2]], constants[1]);
        this.put(names[constants[3]], constants[1]);
        this.put(names[constants[4]], constants[5]);
        this.put(names[constants[6]], constants[7]);
        this.put(names[constants[8]], constants[9]);
        this.put(names[constants[10]], constants[11]);
        this.put(names[constants[12]], constants[13]);
        // The same constant serves here as both the name index and the stored value.
        this.put(names[constants[14]], constants[14]);
        this.context = context;
    }

    private static void initConstants() {
        constants = new int[16];
        // Values come from XOR and arithmetic expressions rather than literals. Only constants[2]
        // to constants[4] are the plain values 1, 2 and 3.
        constants[0] = (236 ^ 191 ^ (14 ^ 101)) & (82 ^ 0 ^ (42 ^ 64) ^ -1);
        constants[1] = 86 ^ 64;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 141 ^ 158 ^ 45 ^ 42;
        constants[6] = 114 + 91 - 83 + 22 ^ 102 + 62 - 115 + 99;
        constants[7] = 88 ^ 74;
        constants[8] = 137 + 11 - -4 + 34 ^ 97 + 187 - 213 + 120;
        constants[9] = 54 + 36 - -58 + 41 ^ 11 + 171 - 64 + 55;
        constants[10] = 82 ^ 84;
        constants[11] = 163 ^ 166 ^ 156 ^ 151;
        constants[12] = 167 ^ 161 ^ 1;
        constants[13] = 6 ^ 13;
        constants[14] = 42 ^ 34;
        constants[15] = 236 ^ 157 ^ 105 ^ 17;
    }

    private static void initNames() {
        // Slots of this array that are not assigned below stay null.
        names = new String[constants[15]];
        names[constants[0]] = decryptDes("", "");
        names[constants[2]] = decryptDes("", "");
        names[constants[3]] = xorDecode("", "");
        names[constants[4]] = xorDecode("", "");
        names[constants[6]] = xorDecode("", "");
        names[constants[8]] = decryptDes("", "");
        names[constants[10]] = xorDecode("", "");
        names[constants[12]] = xorDecode("", "");
        names[constants[14]] = b64Decode("", "");
    }

    static {
        // initConstants must run first, because the array sizes, indices and decoder setup in
        // initNames all read the constants table.
        initConstants();
        initNames();
    }
}
