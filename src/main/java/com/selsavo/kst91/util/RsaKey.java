/*
 * Encrypts a string with a fixed RSA public key and returns the ciphertext as Base64. EncryptRSA
 * rebuilds the key on each call from a Base64 exponent string and a Base64 modulus string, and
 * stores it in the static publicKey field. It then encrypts the string's UTF-8 bytes with PKCS#1
 * v1.5 padding and Base64-encodes the result. main prints two sample ciphertexts.
 */
package com.selsavo.kst91.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.kobjects.base64.Base64;

public class RsaKey {

    /**
     * publicKey is overwritten by every EncryptRSA call, so it holds the key built last.
     */
    static public PublicKey publicKey = null;
    static public PrivateKey privateKey = null;
    public static String publicstr_e;
    public static String publicstr_m;
    public static String privatestr_e;
    public static String privatestr_m;

    public static void main(String[] args) throws Exception {
        String username = RsaKey.EncryptRSA("demo");
        String password = RsaKey.EncryptRSA("123456");
        System.out.println("用户名密文：" + username);
        System.out.println("密码密文：" + password);

    }

    public static String EncryptRSA(String str) {
        String ret = null;
        // 公钥加密
        publicstr_e = "AQAB";
        publicstr_m = "sQkL479btlX2YnaeSrwYWWR9pKGXnvvv56Q33vLoq0SCr3yZBNMnN/fPeNq1gBtsE6CssfACUirGVt3qotJIO5lm2U7bSiyy5vuadsX0x80SQlfBSgEyL7XiKWN/C083W+q4NvrlYZtRVZwrUGUw2brkaRO7SXUhY9i/dX/DyEM=";
        byte[] value = getUtf8bytes(str);
        // Base64解密，必须！
        try {
            byte[] ary_exponent = Base64.decode(publicstr_e);
            byte[] ary_modulus = Base64.decode(publicstr_m);
            // Signum 1 reads the decoded bytes as an unsigned big-endian number, so a leading byte
            // of 0x80 or more does not make the modulus negative.
            BigInteger big_exponent = new BigInteger(1, ary_exponent);
            BigInteger big_modulus = new BigInteger(1, ary_modulus);
            RSAPublicKeySpec keyspec = new RSAPublicKeySpec(big_modulus,
                    big_exponent);
            KeyFactory keyfac = KeyFactory.getInstance("RSA");
            publicKey = keyfac.generatePublic(keyspec);
            // PKCS#1 v1.5 padding is randomized, so the same input gives a different Base64 string
            // on each call. The input may be at most the modulus length in bytes minus 11.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] enBytes = cipher.doFinal(value);
            ret = Base64.encode(enBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * UTF-8 is always supported in Java, so null comes back only on null input. A null value
     * throws here, which in EncryptRSA is outside its try.
     */
    public static byte[] getUtf8bytes(String value) {
        byte[] r_by = null;
        try {
            r_by = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return r_by;
    }
}
