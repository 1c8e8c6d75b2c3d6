/*
 * Signs a request parameter map in place by adding a timestamp, a random nonce and an MD5
 * signature of the sorted entries.
 */
package com.dorvirix.feedbacklib.util;

import com.dorvirix.common.EncryptUtil;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.TreeMap;

public class DataEncryption {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void wrapRequestParams(TreeMap<String, String> params) {
        // ts is in milliseconds and nonce is a random double in [0,1), so two signed requests
        // rarely produce the same string.
        params.put("ts", System.currentTimeMillis() + "");
        params.put("nonce", RANDOM.nextDouble() + "");
        StringBuilder signBuilder = new StringBuilder();
        // TreeMap iterates its keys in ascending order, so the signature is built in a fixed
        // order. For example, {a=1} becomes "a=1&nonce=0.42&ts=1700000000000" before the secret is
        // appended.
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            signBuilder.append(key).append("=").append(params.get(key));
            if (iterator.hasNext())
                signBuilder.append("&");
            else
                break;
        }
        // The secret goes after the parameters, separated by "&", and is never stored in the map.
        // Only the MD5 digest is stored, under "sign".
        signBuilder.append("&").append("secret=").append("YOUR_SIGN_SECRET");
        params.put("sign", EncryptUtil.md5(signBuilder.toString()));
    }
}
