/*
 * Static helpers for converting a flat string map to and from JSON, taking a lowercase hex MD5 of
 * a string, and checking whether a package is installed. On bad input each returns a fallback
 * value (null, "" or false) rather than throwing.
 */
package com.welnedor.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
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
     * A null map gives null, not "{}".
     */
    public static String MapToJson( Map<String, String> map )
    {
        if (map == null) {
            return null;
        }

        return new JSONObject(map).toString();
    }

    public static Map<String, String> JsonToMap(String json)
    {
        // Any parse failure, including a null or malformed json string, prints the stack trace and
        // returns null. For example, {"a":"1","b":"2"} becomes a map with a=1 and b=2.
        try {
            Map<String, String> content = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) jsonObject.getString(key);
                content.put(key, value);
            }
            return content;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * lowercase string md5 hash
     * @param s The data that should be used in the hash calculation
     * @return MD5 hash (lowercase)
     */
    public static String md5(String s)
    {
        // Null and empty input both return "" without hashing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder builder = new StringBuilder();
            for (byte mdByte : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255. Byte -1 gives "ff", and
                // byte 10 gives "a", padded below to "0a", so the 16 digest bytes always give 32
                // characters.
                String h = Integer.toHexString(0xFF & mdByte);
                if (h.length() == 1) {
                    h = "0" + h;
                }
                builder.append(h);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    public static boolean installed(Context context, String pkg)
    {
        // An empty name, a null PackageManager or NameNotFoundException all give false.
        if (TextUtils.isEmpty(pkg))
            return false;

        boolean result = false;
        PackageManager pm = context.getPackageManager();
        if ( pm != null ) {
            try {
                PackageInfo pi = pm.getPackageInfo(pkg, 0);
                result = pi != null;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }

}
