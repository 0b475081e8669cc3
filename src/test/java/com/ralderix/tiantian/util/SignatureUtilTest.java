package com.ralderix.tiantian.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The request signing that every call to the backend carries, and the MD5 it rests on. */
public class SignatureUtilTest {

    @Test
    public void md5IsTheLowerCaseHexDigest() {
        // Well-known MD5 values of "test" and of the empty string.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", MD5Util.md5Hash("test"));
        // One argument hashes the same as the string alone.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", MD5Util.md5HashArgs(new String[]{"test"}));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5Hash(""));
    }

    @Test
    public void xorEncodeIsItsOwnInverse() {
        String encoded = MD5Util.xorEncode("token-123");
        // Encoding twice must give back the input, so the same call also decodes.
        assertEquals("token-123", MD5Util.xorEncode(encoded));
    }

    @Test
    public void signSortsParamsDropsEmptyOnesAndRemovesSpaces() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "138 0000 0000");
        // An empty value is left out of the signed string, and spaces inside values are removed.
        params.put("empty", "");
        params.put("code", "123456");
        // md5("/api/login/login?code=123456&mobile=13800000000")
        assertEquals("edfbd3cac4fab7cc19deb2687943d959", SignatureUtil.signParams("/api/login/login", params));
    }

    @Test
    public void noParamsSignTheEmptyString() {
        Map<String, String> params = new HashMap<>();
        // With no non-empty param the path is not signed either: the sign is the MD5 of the empty
        // string.
        params.put("only", "");
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignatureUtil.signParams("/api/x", params));
    }

    @Test
    public void signedUrlSignsThePathAfterThePortAndSwapsTheEndsOfTheSign() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1 2");
        // md5("/api/x?a=12") = 2686ffcd9aafb2005307514e332f331f, first and last four swapped
        assertEquals("http://localhost:8787/api/x?a=1+2&sign=331fffcd9aafb2005307514e332f2686&downloadChannle=official",
                SignatureUtil.buildSignedUrl("http://localhost:8787/api/x", params));
        // md5("") = d41d8cd98f00b204e9800998ecf8427e
        assertEquals("http://localhost:8787/api/x?&sign=427e8cd98f00b204e9800998ecf8d41d&downloadChannle=official",
                SignatureUtil.buildSignedUrl("http://localhost:8787/api/x", new HashMap<>()));
    }
}
