/*
 * Static helpers that convert between string maps and JSON text, hash a string to a hex MD5
 * digest, and check whether a package is installed. The methods stand alone and share no state;
 * the failures they handle come back as null, an empty string or false.
 */
package com.dorvirix.push.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Util {

    /**
     * A null map gives null, not the text of an empty object.
     */
    public static String MapToJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return new JSONObject(map).toString();
    }

    /**
     * Values that are not strings, such as numbers or nested objects, become their text form
     * through getString. Malformed or null input is caught, logged and turned into null, so
     * callers must check for null rather than an empty map.
     */
    public static Map<String, String> JsonToMap(String json) {
        try {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 32 lowercase hex digits, or an empty string for null or empty input or when MD5 is
     * unavailable. The bytes are taken in the platform default charset.
     */
    public static String md5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        byte[] encryption = md.digest(content.getBytes());
        StringBuilder stringBuffer = new StringBuilder();
        for (byte anEncryption : encryption) {
            // toHexString drops leading zeros, so a byte 0x0A gives "a" and is padded to "0a" to
            // keep two digits per byte.
            if (Integer.toHexString(0xff & anEncryption).length() == 1) {
                stringBuffer.append("0").append(Integer.toHexString(0xff & anEncryption));
            } else {
                stringBuffer.append(Integer.toHexString(0xff & anEncryption));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * An empty name is rejected before any lookup; for an unknown package getPackageInfo throws
     * NameNotFoundException, which is swallowed so the method reports false.
     */
    public static boolean installed(Context context, final String targetPackageName) {
        if (TextUtils.isEmpty(targetPackageName)){
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            if (pm != null && pm.getPackageInfo(targetPackageName,0) != null ){
                installed = true;
            }
        }catch (PackageManager.NameNotFoundException ignored){

        }
        return installed;
    }

}
