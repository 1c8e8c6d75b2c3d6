/*
 * Static Android helpers used by the feedback screens. They cover hiding the keyboard, picking the
 * launcher icon, converting dp to pixels, reading and writing small text files, and applying the
 * manager's chosen locale to a Context.
 */
package com.dorvirix.feedbacklib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvirix.common.ResourceUtils;
import com.dorvirix.feedbacklib.FeedbackManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class Util {

    /**
     * Nothing happens when the input method service is unavailable or not active for this view.
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the first resource id found, in this order: mipmap round icon, drawable round icon,
     * mipmap icon, drawable icon. It returns 0 when none exists.
     */
    public static int getAppRoundIcon(Context context) {
        int ic_launcher = ResourceUtils.readId(context, "mipmap", "ic_launcher_round");
        if (ic_launcher == 0) {
            ic_launcher = ResourceUtils.readId(context, "drawable", "ic_launcher_round");
            if (ic_launcher == 0) {
                ic_launcher = ResourceUtils.readId(context, "mipmap", "ic_launcher");
                if (ic_launcher == 0) {
                    ic_launcher = ResourceUtils.readId(context, "drawable", "ic_launcher");
                }
            }
        }
        return ic_launcher;
    }

    /**
     * The float result is truncated, not rounded. For example, 3 dp at density 2.625 gives 7.875,
     * which becomes 7 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns false for a null file or any exception, including a null text. append chooses
     * between adding to the file and replacing it. Bytes use the platform default charset.
     */
    public static boolean saveToFile(String text, File file, boolean append) {
        if (file == null) {
            return false;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, append)) {
            fileOutputStream.write(text.getBytes());
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the file is null, missing or unreadable. An empty file returns "". Text is
     * decoded with the platform default charset.
     */
    public static String getFileContent(File file) {
        String result = null;
        if (file != null && file.exists()) {
            try (FileInputStream fin = new FileInputStream(file);
                 InputStreamReader reader = new InputStreamReader(fin)) {
                StringBuilder stringBuilder = new StringBuilder();
                char[] buffers = new char[1024];
                int length;
                while ((length = reader.read(buffers)) != -1) {
                    stringBuilder.append(buffers, 0, length);
                }
                result = stringBuilder.toString();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns null for a null context, and also when the manager has no locale, because setLocale
     * returns null in that case.
     */
    public static Context wrapLanguage(Context context) {
        if (context == null) {
            return null;
        }
        FeedbackManager manager = FeedbackManager.getInstance();
        Locale newLocale = manager.getLocale();
        return setLocale(context, newLocale);
    }

    /**
     * This changes the Resources configuration in place and also sets the JVM default locale. On
     * API 25 and above it returns a new configuration context. Below that it returns the original
     * context with its resources updated.
     */
    public static Context setLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return null;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // API 24 and above take the locale list. Older levels set the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(configuration);
        }
        // This runs at every API level, so the original context's resources also switch to the new
        // locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
