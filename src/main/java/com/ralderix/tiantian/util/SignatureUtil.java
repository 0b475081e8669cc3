/*
 * Builds request signatures and signed URLs, and encrypts strings with DES. buildSignedUrl takes
 * the path after the host or port and signs it with the non-empty parameters through signParams.
 * It then rearranges the hash with StringUtils.swapFirstAndLastFour and appends that sign and the
 * download channel to a query string of all parameters.
 */
package com.ralderix.tiantian.util;

import android.text.TextUtils;
import android.util.Base64;

import com.ralderix.tiantian.common.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 签名计算工具类
 */
public class SignatureUtil {
    public static String signParams(String path, Map<String, String> params){

        StringBuilder builder = new StringBuilder();
        // 参数为空时对空串签名
        String signSource = "";

        // Works on a copy, so dropping empty values never changes the caller's map.
        Map<String, String> nonEmptyParams = new HashMap<>(params);

        Iterator<String> iterator = nonEmptyParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // TextUtils.isEmpty treats null and "" alike, so both are left out of the signature.
            if (TextUtils.isEmpty(nonEmptyParams.get(key))) {
                iterator.remove();
                nonEmptyParams.remove(key);
            }
        }

        List<Map.Entry<String, String>> entrys = new ArrayList<>(nonEmptyParams.entrySet());

        Collections.sort(entrys, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
        // A TreeMap keeps keys in natural String order, which is case-sensitive, so uppercase
        // letters sort before lowercase ones.
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i < entrys.size(); i++) {
            map.put(entrys.get(i).getKey(), entrys.get(i).getValue());
        }
        try {
            if (map != null && !map.isEmpty()) {
                Set<Map.Entry<String, String>> entries = map.entrySet();
                // 循环添加参数
                for (Map.Entry<String, String> entry : entries) {
                    builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                builder.deleteCharAt(builder.length() - 1);
                // Example: path /p with {b=2, a=1, c=""} gives "/p?a=1&b=2". When no value is
                // left, the path is not included and the empty string is hashed instead. Values
                // are used raw here, not URL-encoded as in buildQueryString, and spaces anywhere
                // are stripped before hashing.
                signSource = path + "?" + builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //计算MD5
        return MD5Util.md5HashArgs(new String[]{signSource.replace(" ", "")});
    }

    /**
     * ECB加密,不要IV
     *
     * @return Base64编码的加密信息
     */
    public static String encryptDes(String data, String key) {
        SecureRandom sr = new SecureRandom();
        byte[] rawKey = key.getBytes();
        DESKeySpec dks = null;
        SecretKeyFactory keyFactory = null;
        SecretKey secretKey = null;
        Cipher cipher = null;

        try {
            // DESKeySpec uses the first 8 bytes of the key, which are taken in the platform
            // default charset, and throws InvalidKeyException for shorter keys. Every checked
            // failure is printed and ends with the empty string returned at the end.
            dks = new DESKeySpec(rawKey);
            keyFactory = SecretKeyFactory.getInstance("DES");
            secretKey = keyFactory.generateSecret(dks);
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 output on one line with no newline characters.
            return Base64.encodeToString(result, Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * 构建签名URI
     *
     * @param url  原地址
     * @param params 参数字典
     * @return 签名后地址
     */
    public static String buildSignedUrl(String url, Map<String, String> params) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        int port = parsedUrl.getPort();
        String host = parsedUrl.getHost();
        String basePath = null;
        if (port == -1) {//代表没写端口
            // With no explicit port, everything from the host onward is taken and the host text
            // removed, so a host followed by /user/info yields /user/info.
            basePath = url.substring(url.indexOf(host)).replace(host, "");
        } else {
            // With a port, the cut starts at the port digits, which are then removed, leaving the
            // path that follows them.
            basePath = url.substring(url.indexOf(String.valueOf(port))).replace(String.valueOf(port), "");
        }
        // The signed path excludes scheme, host and port, so the signature does not depend on
        // which server address is used.
        String sign = StringUtils.swapFirstAndLastFour(signParams(basePath, params));
        // The query lists every parameter, empty ones included, in the map's iteration order, and
        // sign follows it. The download channel comes after sign and is not part of the signature.
        return url + buildQueryString(params) + "&sign" + "=" + sign+"&downloadChannle="+ BaseApplication.channel;
    }

    private static String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("?");
            // Values are URL-encoded as UTF-8, and keys are appended as given.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
            }
            // Drops the last "&"; with no params the "?" stays, so the sign still starts a query.
            if (!params.isEmpty()) {
                builder.deleteCharAt(builder.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
