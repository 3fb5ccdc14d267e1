/*
 * Turns text into RSA ciphertext and back with one public key, splitting the bytes into blocks
 * sized from the key's modulus. encrypt and decrypt both pass their bytes to run with a chunk
 * length taken from blockSize, then convert with UTF-8 and Base64. Any exception is printed and
 * turned into null.
 */
package app.cash.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the app's public key in both directions: requests are encrypted with it, and the
 * server's replies (encrypted with the private key) are decrypted with it. Text is Base64 of the
 * PKCS#1 blocks, long text split into blocks.
 */
public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo encoded key.
     */
    public static PublicKey getPublicKey(String base64Key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static String encrypt(String plainText, PublicKey key) {
        try {
            // PKCS#1 v1.5 padding takes 11 bytes of each block. A 2048-bit key (256-byte blocks)
            // therefore takes 245 plaintext bytes per block, so 600 bytes become chunks of 245,
            // 245 and 110, giving 768 bytes of ciphertext.
            byte[] out = run(Cipher.ENCRYPT_MODE, key, plainText.getBytes(StandardCharsets.UTF_8), blockSize(key) - 11);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String cipherText, PublicKey key) {
        try {
            // Each ciphertext block is exactly one modulus long, so those 768 bytes are read back
            // as three 256-byte chunks.
            byte[] out = run(Cipher.DECRYPT_MODE, key, Base64.decode(cipherText, Base64.DEFAULT), blockSize(key));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int blockSize(Key key) {
        // Modulus length in bytes: 2048 bits gives 256.
        return ((RSAKey) key).getModulus().bitLength() / 8;
    }

    private static byte[] run(int mode, Key key, byte[] input, int chunk) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += chunk) {
            // doFinal returns the cipher to its initialised state, so one Cipher serves every
            // chunk. The last chunk may be shorter than the others.
            out.write(cipher.doFinal(input, offset, Math.min(chunk, input.length - offset)));
        }
        return out.toByteArray();
    }
}
