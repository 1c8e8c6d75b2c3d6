/*
 * Reads the primary system locale through the app-wide context, and maps a country key to a
 * localized string resource, returning the key itself when none exists.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp;

public class LanguageUtil {

    public static Locale getSysLocale() {
        Context act = SpeakerApp.getInstance();
        // API 24 and later expose a list of locales whose first entry is the preferred one; older
        // versions only offer the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return act.getResources().getConfiguration().getLocales().get(0);
        } else {
            return act.getResources().getConfiguration().locale;
        }
    }

    public static String getCurrentCountry() {
        return getSysLocale().getCountry();
    }

    public static String getCurrentLanguage() {
        return getSysLocale().getLanguage();
    }

    public static String getNativeCountryName(Context context, String engcountryName) {
        int id = context.getResources().getIdentifier(engcountryName, "string", context.getPackageName());
        // getIdentifier returns 0 when this package has no string resource with that name, so the
        // English name is returned unchanged.
        if (id == 0) {
            return engcountryName;
        }
        return context.getString(id);
    }
}
