/*
 * Provides the app's selectable UI languages as a lazily built, process-wide table of Language
 * entries. Each entry pairs a numeric id with a language code, an optional country and a display
 * name read from string resources. Lookups by id resolve to list positions, Locale objects and
 * display names. The first entry stands for following the system language. Any public lookup
 * builds the table on first use, from the Context passed to the first from() call.
 */
package free.video.song.ytbplayer.engine;

import android.content.Context;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

import java.util.Locale;

public class Locales {
    private Language[] supportedLanguages;
    private Context ctx;

    /**
     * Returns the single shared instance; once it exists, the Context given on later calls is
     * ignored.
     */
    public static Locales from(Context ctx) {
        if (instance == null)
            instance = new Locales(ctx);
        return instance;
    }

    private Locales(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Builds the table only once. Every public method calls this first, so the array is never read
     * before it exists.
     */
    private void checkLanguages() {
        if (null == supportedLanguages) {
            supportedLanguages = new Language[]{
                    // Index 0 stands for "follow system"
                    new Language(-1, "", ""),
                    new Language(0, "en", ctx.getString(R.string.en)),
                    new Language(1, "ar", ctx.getString(R.string.ar)),
                    new Language(2, "es", ctx.getString(R.string.es)),
                    new Language(3, "fa", ctx.getString(R.string.fa)),
                    new Language(4, "fr", ctx.getString(R.string.fr)),
                    new Language(5, "hi", ctx.getString(R.string.hi)),
                    new Language(6, "in", ctx.getString(R.string.in)),
                    new Language(7, "it", ctx.getString(R.string.it)),
                    new Language(8, "ja", ctx.getString(R.string.ja)),
                    new Language(9, "ko", ctx.getString(R.string.ko)),
                    new Language(10, "ms", ctx.getString(R.string.ms)),
                    new Language(11, "pl", ctx.getString(R.string.pl)),
                    new Language(12, "pt", ctx.getString(R.string.pt)),
                    new Language(13, "ro", ctx.getString(R.string.ro)),
                    new Language(14, "ru", ctx.getString(R.string.ru)),
                    new Language(15, "th", ctx.getString(R.string.th)),
                    new Language(16, "tr", ctx.getString(R.string.tr)),
                    new Language(17, "vi", ctx.getString(R.string.vi)),
                    new Language(18, "zh", ctx.getString(R.string.zh_cn),"CN"),
                    new Language(19, "zh", ctx.getString(R.string.zh_hk),"HK"),
                    new Language(20, "zh", ctx.getString(R.string.zh_tw),"TW"),
            };
        }
    }

    public Language[] getSupportedLanguages() {
        checkLanguages();
        return supportedLanguages;
    }

    /**
     * Returns display names in table order, with position 0 replaced by the follow-system text.
     * The positions line up with those from indexOf, so the array can feed a single-choice list.
     */
    public String[] getSupportedLanguageValues() {
        checkLanguages();
        String[] list = new String[supportedLanguages.length];
        for (int i = 0; i < supportedLanguages.length; i++) {
            if (i == 0) {
                list[i] = Util.getString(R.string.follow_system);
            } else {
                list[i] = supportedLanguages[i].value;
            }

        }
        return list;
    }

    /**
     * Maps a language id to its table position, which is the id plus one for ids 0 to 20; for
     * example, id 3 (fa) gives position 4. Unknown ids fall back to 0, the follow-system entry.
     */
    public int indexOf(int languageCode) {
        checkLanguages();
        for (int i = 0; i < supportedLanguages.length; i++) {
            Language item = supportedLanguages[i];
            if (languageCode == item.id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds a Locale from the matched entry's code and country; for example, id 19 gives zh with
     * HK. Entries without a country use an empty country. Returns null for an unknown id.
     */
    public Locale getLocale(int languageCode) {
        checkLanguages();
        for (Language item : supportedLanguages) {
            if (languageCode == item.id) {
                return new Locale(item.code, item.country);
            }
        }
        return null;
    }

    /**
     * Returns the matched entry's resource display name, and an empty string for an unknown id.
     */
    public String getLanguageString(int languageCode) {
        checkLanguages();
        for (Language item : supportedLanguages) {
            if (languageCode == item.id) {
                return item.value;
            }
        }
        return "";
    }

    /**
     * Holds the lazily created singleton returned by from().
     */
    private volatile static Locales instance;

    public static class Language {
        /**
         * Defaults to empty, so the three-argument constructor yields a locale with a language
         * only.
         */
        private String country = "";
        private int id;
        private String code;
        private String value;

        public Language(int id, String code, String value) {
            this.id = id;
            this.code = code;
            this.value = value;
        }

        public Language(int id, String code, String value, String country) {
            this.id = id;
            this.code = code;
            this.value = value;
            this.country = country;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public String getCountry() {
            return country;
        }
    }

}
