/*
 * Produces lowercase hex MD5 digests of strings in two ways and applies a self-inverse XOR to each
 * character. main runs both on a sample string and shows that applying the XOR twice restores it.
 */
package com.ralderix.tiantian.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5加密
     */
    public static String md5Hash(String orign) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // Returns an empty string if the MD5 algorithm can't be obtained.
            return "";
        }
        // Each char is cast to one byte, keeping only its low 8 bits before hashing.
        char[] chars = orign.toCharArray();
        byte[] bytes = new byte[chars.length];

        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }

        byte[] bs = md5.digest(bytes);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            int c = bs[i] & 0xff;
            // Pads values below 16 so every byte gives two hex digits, e.g. 0x0a becomes "0a"; the
            // 16-byte digest yields 32 characters.
            if (c < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(c));
        }
        return stringBuffer.toString();
    }

    /**
     * 异或加密和解密
     */
    public static String xorEncode(String orign) {
        byte key = 116;
        char[] chars = orign.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with 116 is its own inverse: 't' (116) becomes char 0 and turns back into 't'.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static void main(String str[]) {
        String orign = "test";
        System.out.println("原始：" + orign);
        System.out.println("MD5后：" + md5Hash(orign));
        String encoded = xorEncode(orign);
        System.out.println("加密的：" + encoded);
        //test
        String decoded = xorEncode(encoded);//解密
        System.out.println("解密的：" + decoded);
    }


    /**
     * 轻松实现字符串的MD5加密
     */
    public static String md5HashArgs(String[] args) {
        // Only args[0] is hashed, encoded by getBytes in the platform default charset, so
        // non-ASCII text can hash differently than in md5Hash.
        String text = args[0];

        StringBuffer tmpStrBuf = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(text.getBytes());

            byte[] byteResult = md.digest();

            tmpStrBuf = new StringBuffer();
            for (byte b : byteResult) {
                tmpStrBuf.append(String.format("%02x", b & 0xff));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return tmpStrBuf.toString();
    }
}
