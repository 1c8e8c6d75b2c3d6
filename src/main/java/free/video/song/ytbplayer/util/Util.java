/*
 * Static helpers for an Android app that read resources and system services through
 * DevUtil.getContext() or App.instance, so they depend on those being available. Sharing builds
 * send intents from file paths by turning each path into a URI with getUriForFile and opening a
 * chooser. Locale handling has two steps: getLocale picks a saved index under "sp_language" or
 * falls back to the system locale, and setLocale applies that locale to a context and to the
 * process default, which isRTL and the number formatting here then read. The QR helpers build and
 * parse the same "tag@field@field" layout.
 */
package free.video.song.ytbplayer.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.engine.Locales;
import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;
import free.video.song.ytbplayer.util.preferences.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

    /**
     * Places text on the system clipboard as a plain-text clip. Returns false only when the
     * clipboard service is unavailable, and true once the clip is set.
     */
    public static boolean copy(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        return true;
    }

    public static void getPath(Context context, Uri uri, String docId) {

    }


    /**
     * Opens a chooser for plain text. The subject extra is added only when it is non-null, and the
     * share event is recorded after the chooser starts.
     */
    public static void shareText(Activity activity, String shareSubject, String shareBody) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (shareSubject != null)
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(share, Util.getString(R.string.share_to)));

        EventStatisticYtbHelper.getInstance().ShareApp();

    }

    public static boolean shareAudio(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        ArrayList<String> list = new ArrayList<String>(1);
        list.add(path);
        EventStatisticYtbHelper.getInstance().loacalFileShare(path);
        return share(list, "audio/*");
    }

    /**
     * Returns false when there is no context or the list is null or empty. It also returns false
     * on any exception while building URIs or starting the activity.
     */
    public static boolean share(ArrayList<String> fileList, String type) {
        Context context = DevUtil.getContext();
        if (context == null)
            return false;
        int size = fileList == null ? 0 : fileList.size();
        if (size == 0)
            return false;
        try {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            // One file uses ACTION_SEND with a single stream URI. Two or more files use
            // ACTION_SEND_MULTIPLE with a list of URIs.
            if (size == 1) {
                shareIntent.setAction(Intent.ACTION_SEND);
                File file = new File(fileList.get(0));
                Uri uri = Util.getUriForFile(context, file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                for (String path : fileList) {
                    File file = new File(path);
                    Uri uri = Util.getUriForFile(context, file);
                    uris.add(uri);
                }
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            shareIntent.setType(type);

            shareIntent = Intent.createChooser(shareIntent, Util.getString(R.string.share_to));
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            context.startActivity(shareIntent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * From API 24 this returns a FileProvider content URI whose authority is the package name plus
     * ".fileprovider", which must match a provider the app declares. FileProvider throws for files
     * outside its configured paths, and share catches that. Older versions return a plain file
     * URI.
     */
    public static Uri getUriForFile(Context context, File file) {
        Uri outputFileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            outputFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }

        return outputFileUri;
    }


    /**
     * Counts below 1000 are formatted as they are, with locale grouping. Larger counts are divided
     * by 1000, a million or a billion and shown with at most two decimals plus K, M or B. For
     * example, 1234 becomes 1.23K and 1500000 becomes 1.5M.
     */
    public static String formatCount(long count) {
        NumberFormat nf = NumberFormat.getInstance();

        String units = "";
        int divisor;
        if (count < 1000) {
            return nf.format(count);
        } else if (count < 1000000) {
            divisor = 1000;
            units = "K";
        } else if (count < 1000000000) {
            divisor = 1000000;
            units = "M";
        } else {
            divisor = 1000000000;
            units = "B";
        }

        nf.setMaximumFractionDigits(2);
        return nf.format((float) count / divisor) + units;
    }

    /**
     * Formats milliseconds as mm:ss, padding both parts to two digits and dropping fractions of a
     * second. Minutes are not capped: 125000 gives 02:05 and 3700000 gives 61:40.
     */
    public static String formatDuration(long durationInMil) {
        // Holds whole seconds, truncated.
        int minuteTotal = (int) (durationInMil / 1000);
        int second = minuteTotal % 60;
        int minute = minuteTotal / 60;
        StringBuilder builder = new StringBuilder();
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        if (second < 10)
            builder.append(":0");
        else
            builder.append(":");
        builder.append(second);
        return builder.toString();
    }

    public static String format(@StringRes int strRes, Object... args) {
        return String.format(getString(strRes), args);
    }

    /**
     * The resource form shows a long toast and the text form a short one.
     */
    public static void toast(@StringRes int errRes) {
        Toast.makeText(DevUtil.getContext(), errRes, Toast.LENGTH_LONG).show();
    }

    public static void toast(CharSequence error) {
        Toast.makeText(DevUtil.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    public static String getString(@StringRes int str) {
        return DevUtil.getContext().getString(str);
    }

    /**
     * Truncates toward zero. For example, 10.5dp at density 1.5 is 15.75px, so this returns 15.
     */
    public static int dp2px(float dp) {
        return (int) dp2pxF(dp);
    }

    public static float dp2pxF(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, DevUtil.getContext().getResources().getDisplayMetrics());
    }

    public static float sp2pxF(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, DevUtil.getContext().getResources().getDisplayMetrics());
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return DevUtil.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Decodes a data URI such as data:image/png;base64,... into a Bitmap. It returns null for null
     * input, when the text between "data:" and the first "/" is not "image", or when no "base64,"
     * marker follows. Base64.decode throws on malformed data, and BitmapFactory returns null for
     * bytes it cannot decode.
     */
    public static Bitmap getBitmap4Base64Str(String imageDataBytes) {
        if (imageDataBytes == null)
            return null;
        final String data_str = "data:";
        if ("image".equals(getValueByKey(imageDataBytes, data_str, "/", 0))) {
            String imageDataBytes1 = getValueByKey(imageDataBytes, "base64,", null, 0);
            if (imageDataBytes1 != null) {
                byte[] decodedString = Base64.decode(imageDataBytes1, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                return decodedByte;
            }
        }
        return null;
    }


    /**
     * Uses the system locale, not the saved app choice. It falls back to "en" only when no locale
     * is available.
     */
    public static String getLanguage() {
        Locale loc = getSysLocale();
        if (loc != null)
            return loc.getLanguage();
        return "en";
    }

    /**
     * Keeps at most the first two characters of the language code.
     */
    public static String getSimpleLanguage() {
        String lan = getLanguage();
        if (lan.length() > 2)
            return lan.substring(0, 2);
        return lan;
    }


    /**
     * Returns the text after the first key1 at or after begin, up to the first key2 in src, or the
     * rest of the string when key2 is null. key2 is searched from the start of src, so it must
     * first appear after the end of key1, otherwise the result is null. For example,
     * "data:image/png" with "data:" and "/" gives index 0, idx 5, idx2 10 and the result "image".
     */
    private static String getValueByKey(String src, String key1, String key2, int begin) {
        int index = src.indexOf(key1, begin);
        if (index >= 0) {
            int idx = index + key1.length();
            if (key2 == null)
                return src.substring(idx);
            int idx2 = src.indexOf(key2);
            if (idx2 > idx) {
                return src.substring(idx, idx2);
            }
        }
        return null;
    }

    /**
     * True when both times fall on the same day under a fixed GMT+08 offset. Pairs 24 hours or
     * more apart are rejected before day numbers are computed.
     */
    public static boolean isSameDay(long firstTime, long time) {
        long diff = firstTime - time;
        if (diff < 1000 * 3600 * 24 && diff > 1000 * 3600 * -24) {
            long d1 = millis2Days(firstTime);
            long d2 = millis2Days(time);
            if (d1 == d2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the GMT+08 offset to the millis and divides by 86400000 to get a day index. Days
     * therefore change at midnight in that zone whatever the device time zone is.
     */
    private static long millis2Days(long millis) {
        return (millis + TimeZone.getTimeZone("GMT+08").getOffset(millis)) / 86400000L;
    }

    /**
     * Returns package info with signatures, or null for a null name or any lookup failure, such as
     * the package not being installed.
     */
    public static PackageInfo getPackageInfo(String packageName) {
        try {
            if (packageName == null)
                return null;
            PackageInfo packageInfo = DevUtil.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo;
        } catch (Exception err) {
        }
        return null;
    }

    /**
     * A missing package makes getPackageInfo throw NameNotFoundException, which is caught and
     * reported as false.
     */
    public static boolean validateAppInstalled(String packageName) {
        try {
            PackageInfo packageInfo = DevUtil.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo != null;
        } catch (Exception err) {

        }
        return false;
    }

    /**
     * Reads one of this app's manifest meta-data values as a string. It returns null when the key
     * is absent, when there is no meta-data bundle, or on any lookup error.
     */
    public static String getMetaData(final Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = appInfo.metaData.get(key);
            return obj == null ? null : obj.toString();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Read errors propagate to the caller. The whole content is decoded with the platform default
     * charset.
     */
    public static String getAssetsString(Context context, String fileName) throws Exception {
        InputStream is = context.getAssets().open(fileName);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len;
        byte[] buffer = new byte[1024];
        // Copies the stream in 1 KB chunks until read returns -1.
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        return bos.toString();
    }

    /**
     * Hashes only the first signing certificate. Returns null when the package info has no
     * signatures.
     */
    public static String getSignatureString(PackageInfo info, String algorithm) {
        if (info.signatures == null || info.signatures.length == 0)
            return null;
        return getSignatureString(info.signatures[0], algorithm);
    }

    /**
     * Digests the certificate bytes with the named algorithm, such as SHA-256, and returns the
     * result as hex. An unknown algorithm name gives null.
     */
    private static String getSignatureString(Signature signature, String algorithm) {
        byte[] cert = signature.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (byte aPublicKey : publicKey) {
                // two lowercase hex digits per byte
                String appendString = Integer.toHexString(0xFF & aPublicKey | 0x100);
                // OR-ing with 0x100 forces a three-digit hex string so leading zeros survive. For
                // example, byte 0x0A becomes "10a", and characters 1 to 3 give "0a".
                hexString.append(appendString, 1, 3);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e1) {
        }
        return null;
    }


    /**
     * The keyboard is requested only when the view accepted focus, and the request is made as
     * implicit.
     */
    public static void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) DevUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null)
                return;
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) DevUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        // Hides the keyboard only when the view is the input method's current target.
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        if (imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A negative "sp_language" index, including the -1 default when nothing is saved, means the
     * app follows the system language.
     */
    public static boolean isFollowSystem(Context act) {
        String saveLocalKey = "sp_language";
        int index = SPUtils.getInt(act, saveLocalKey, -1);
        if (index < 0)
            return true;
        return false;
    }

    /**
     * From API 24 this takes the first entry of the configured locale list. Earlier versions read
     * the single locale field.
     */
    public static Locale getSysLocale() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = App.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = App.instance.getResources().getConfiguration().locale;
        }
        return locale;
    }

    /**
     * A non-negative saved index is resolved through Locales. A negative index, or one that
     * resolves to null, falls back to the system locale.
     */
    public static Locale getLocale() {
        String saveLocalKey = "sp_language";
        int index = SPUtils.getInt(App.instance, saveLocalKey, -1);
        if (index < 0) {
            return getSysLocale();
        }
        Locale locale = Locales.from(App.instance).getLocale(index);
        if (locale == null)
            return getSysLocale();
        return locale;
    }

    /**
     * Applies the chosen app locale to the given context and returns the context to use. Null
     * input gives null.
     */
    public static Context wrapLanguage(Context act) {
        if (act == null)
            return null;
        Locale locale = getLocale();
        return setLocale(act, locale);
    }

    /**
     * Writes the locale into the context's existing Configuration, makes it the JVM default, and
     * updates the resources in place. From API 25 it returns a new configuration context; earlier
     * versions return the same context. Because Locale.setDefault is process-wide, isRTL and
     * formatCount follow the last locale set here.
     */
    public static Context setLocale(Context context, Locale locale) {
        if (context == null)
            return null;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(configuration);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * True only when the manifest declares RTL support and the current default locale lays out
     * right to left.
     */
    public static boolean isRTL(Context activity) {
        boolean supportsRtl = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        boolean forceRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
        return supportsRtl && forceRtl;
    }

    /**
     * Maps a SKU id to a subscription length in months by substring: month gives 1, year 12,
     * upgrade 0 and anything else -1. The checks run in that order, so an id containing several
     * markers takes the first match.
     */
    public static int getSubsTime(String skuId) {
        if (skuId.contains("pro.sub.month"))
            return 1;
        else if (skuId.contains("pro.sub.year"))
            return 12;
        else if (skuId.contains("pro.upgrade"))
            return 0;
        return -1;
    }


    public static void qrCodeDeal(Context context, String qrCode) {
        String[] tmp = qrCode.split("@");
        if (tmp != null && tmp.length >= 2) {
            if ("qr_code_ap".equals(tmp[0])) {

            }
        }
    }

    /**
     * Parses "qr_code_ap@SSID@password" into {SSID, password}. It returns null when the tag
     * differs or there are fewer than two parts. An "@" inside a field creates extra parts, and
     * only the third part is kept as the password.
     */
    public static String[] getWifiString(String strParam) {
        String[] tmp = strParam.split("@");
        String[] ssidPass = null;
        if (tmp != null && tmp.length >= 2) {
            if ("qr_code_ap".equals(tmp[0])) {
                ssidPass = new String[2];
                ssidPass[0] = tmp[1];
                // an empty password is dropped by split
                ssidPass[1] = tmp.length > 2 ? tmp[2] : "";
            }

        }
        return ssidPass;
    }


    /**
     * Builds the string that getWifiString parses. Neither field is escaped, so an "@" inside one
     * changes how it parses back.
     */
    public static String createQRUrl(String SSID, String pass) {
        String url = "qr_code_ap" + "@"
                + SSID + "@" + pass;
        return url;
    }

    /**
     * Builds the device string that getDeviceName reads back.
     */
    public static String creatP2pQrUri(String device){
        String url = "qr_code_p2p" + "@"
                + device;
        return  url;
    }

    /**
     * Returns the second "@" field when the tag is "qr_code_p2p", otherwise an empty string.
     */
    public static  String getDeviceName(String urlName){
        String deviceName = "";
        String[] tmp = urlName.split("@");
        if(tmp.length > 1 && tmp[0].equals("qr_code_p2p"))
            deviceName = tmp[1];
        return deviceName;
    }

    /**
     * Uses the device's default time zone, unlike the fixed offset in isSameDay.
     */
    public static long getDayFirstTime() {
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // 前一天0点的时间，时分秒毫秒都设置为0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }



}
