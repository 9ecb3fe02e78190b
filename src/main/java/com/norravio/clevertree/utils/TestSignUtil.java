/*
 * Adds a timestamp in seconds and a sign to a copy of the parameters. The sign is the MD5 hex of
 * every key=value pair in key order, joined with ampersands and ending with the fixed key
 * constant. Callers send the returned map; the input map is not changed.
 */
package com.norravio.clevertree.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs request parameters: adds a timestamp and the MD5 sign of the sorted parameters.
 */
public class TestSignUtil {

    private static final String SIGN_KEY = "clevertree";

    public static Map<String, String> signMap(Map<String, String> params) {
        Map<String, String> map = new HashMap<>(params);
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Sorting makes the sign independent of HashMap order. For example, mobile=1 and event=e
        // become event=e&mobile=1&timestamp=…& followed by the key part.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // An existing sign entry is left out of the string and replaced below; null values are
            // skipped.
            if (!"sign".equals(key) && map.get(key) != null) {
                sb.append(key).append('=').append(map.get(key)).append('&');
            }
        }
        sb.append("key=").append(SIGN_KEY);
        map.put("sign", md5(sb.toString()));
        return map;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints negative bytes as two unsigned hex digits,
                // so the result is 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }
}
