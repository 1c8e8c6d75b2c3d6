/*
 * Static helpers: a minutes-and-seconds formatter for millisecond durations, a day index in a
 * fixed UTC+8 zone, and a hex digest of a signing certificate.
 */
package free.video.song.player.util;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

public class Util {
    /**
     * Drops the sub-second remainder and never rolls minutes into hours, so 125000 ms gives
     * "02:05" and 3725000 ms gives "62:05".
     */
    public static String formatDuration(long duration) {
        int second = (int) (duration / 1000);
        int minute = second / 60;
        int s = second % 60;
        String minuteStr;
        String secondStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        if (s < 10) {
            secondStr = ":0" + s;
        } else {
            secondStr = ":" + s;
        }
        return minuteStr + secondStr;
    }

    private static long millis2Days(long timeMillis) {
        TimeZone tz = TimeZone.getTimeZone("GMT+08");
        int offset = tz.getOffset(timeMillis);
        // Adding the zone offset before integer division counts days by the UTC+8 calendar. For
        // example, 57600000 ms plus 28800000 gives 86400000, which is day 1.
        return (timeMillis + offset) / (86_400_000L);
    }

    private static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            byte[] digestBytes = digest.digest(hexBytes);
            StringBuilder sb = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // ORing with 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                // pair; byte 0x0A becomes "10a", then "0a".
                sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
            }
            fingerprint = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // ignore
        }
        // Null when the algorithm named by type is unavailable.
        return fingerprint;
    }
}
