/*
 * Fetches the country filter settings once and turns their two JSON sections into lookup maps and
 * flat picker lists. request() either starts a signed GET or, when a charts country code is
 * already set, reports success at once. onHttpSuccess parses playlist_country into
 * playlistCountries and playlistCountryItems, then charts_country into chartsCountries (with
 * period lists) and chartsCountryItems, and finally picks the starting playlist and charts country
 * codes. Each picker list places one region header item (displayType 0) before that region's
 * country items (displayType 1), with regions ordered by weight. The lookup methods read the maps
 * filled by that parse, so until it runs they return null or their fixed defaults.
 */
package free.video.song.ytbplayer.manager.online;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.country.CountryItem;
import free.video.song.ytbplayer.manager.AppActivityStackManager;
import free.video.song.ytbplayer.manager.online.data.Country;
import free.video.song.ytbplayer.manager.online.data.CountryAndLand;
import free.video.song.ytbplayer.manager.online.data.CountryWithPeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineListConfigHandler extends BaseHttpHandler {
    /**
     * Maps each region key to the charts countries under it, each with its period strings. It is
     * replaced as a whole on each parse and searched by getCountryWithPeriod.
     */
    private HashMap<String, List<CountryWithPeriod>> chartsCountries;

    /**
     * Told true once the settings are ready and false on a failed request or parse.
     */
    private Callback callback;

    /**
     * Picker lists for charts and playlists. Both are null before the first parse and are built as
     * region headers followed by their countries.
     */
    private List<CountryItem> chartsCountryItems;
    private List<CountryItem> playlistCountryItems;

    /**
     * Maps each region key to its playlist countries. It is searched by getCountry.
     */
    private HashMap<String, List<Country>> playlistCountries;
    /**
     * Starting codes chosen at the end of a parse. A non-empty chartsCountryCode is what request()
     * takes as "already loaded".
     */
    private String playlistCountryCode;
    private String chartsCountryCode;

    /**
     * Result of the latest getPeriod lookup. Every getPeriod call overwrites it, with null when
     * the code is not found.
     */
    private CountryWithPeriod withPeriod;

    /**
     * When nothing is cached, this looks up "global" for its side effect on withPeriod. The result
     * is still null if the maps are not loaded or have no "global" entry.
     */
    public CountryWithPeriod getWithPeriod() {
        if (withPeriod == null) {
            getPeriod("global");
        }
        return withPeriod;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getPlaylistCountryCode() {
        return playlistCountryCode;
    }

    public String getChartsCountryCode() {
        return chartsCountryCode;
    }

    /**
     * Linear scan over every region list, returning the first entry whose code matches. Regions
     * are visited in HashMap iteration order. It returns null for a null code or before the first
     * parse.
     */
    private CountryWithPeriod getCountryWithPeriod(String countryCode) {
        if (chartsCountries == null || countryCode == null) {
            return null;
        }
        for (String key : chartsCountries.keySet()) {
            List<CountryWithPeriod> countryWithPeriods = chartsCountries.get(key);
            if (countryWithPeriods == null) {
                continue;
            }
            for (CountryWithPeriod item : countryWithPeriods) {
                if (countryCode.equals(item.country.code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first period string of the matched country. It returns "" when the country is
     * unknown or its period list is empty; for example, a two-entry list gives its entry at index
     * 0.
     */
    public String getPeriod(String countryCode) {
        CountryWithPeriod countryWithPeriod = getCountryWithPeriod(countryCode);
        withPeriod = countryWithPeriod;
        if (countryWithPeriod == null) {
            return "";
        }
        List<String> period = countryWithPeriod.period;
        if (period == null || period.size() == 0) {
            return "";
        }
        return period.get(0);
    }

    /**
     * Returns "Global" when the code is unknown or the charts map is not loaded yet.
     */
    public String getCountryName4CountryWith(String countryCode) {
        CountryWithPeriod countryWithPeriod = getCountryWithPeriod(countryCode);
        if (countryWithPeriod == null) {
            return "Global";
        }
        return countryWithPeriod.country.name;
    }

    /**
     * Same scan as getCountryWithPeriod, but over the playlist countries, which have no periods.
     */
    public Country getCountry(String countryCode) {
        if (playlistCountries == null || countryCode == null) {
            return null;
        }
        for (String key : playlistCountries.keySet()) {
            List<Country> countryWithPeriods = playlistCountries.get(key);
            if (countryWithPeriods == null) {
                continue;
            }
            for (Country item : countryWithPeriods) {
                if (countryCode.equals(item.code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns "United States" when the code is unknown or the playlist map is not loaded yet.
     */
    public String getCountryName4Country(String countryCode) {
        Country country = getCountry(countryCode);
        if (country == null) {
            return "United States";
        }
        return country.name;
    }

    public List<CountryItem> getChartsCountries() {
        return chartsCountryItems;
    }

    public List<CountryItem> getPlaylistCountries() {
        return playlistCountryItems;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the network call happens until a parse has set
     * a charts code. The sorted parameter map is passed to sign before the GET, and the returned
     * id is kept in requestId.
     */
    public void request() {
        if (TextUtils.isEmpty(chartsCountryCode)) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("ts", "" + System.currentTimeMillis());
            sign(treeMap);
            requestId = HttpClient.getInstance().get("https://api.service.example/v1.0/ytb/filter_country", treeMap, this);
        } else if (callback != null) {
            callback.onCompleted(true);
        }
    }

    /**
     * Builds one CountryAndLand for each top-level key of the section. Known regions reuse fixed
     * entries weighted from 10 (Hot) down to 3 (Global). Unknown keys get weight 0 and string
     * resource 0, so they sort after every known region. For example, keys Asia, Hot and Mars come
     * out as Hot (10), Asia (6), Mars (0).
     */
    private List<CountryAndLand> getCountryAndLands(JSONObject joPlaylist) {
        HashMap<String, CountryAndLand> landMap = new HashMap<>();
        landMap.put("Hot", new CountryAndLand("Hot", R.string.land_hot, 10));
        landMap.put("Europe", new CountryAndLand("Europe", R.string.land_europe, 9));
        landMap.put("Northern America", new CountryAndLand("Northern America", R.string.land_northern_america, 8));
        landMap.put("Latin America and the Caribbean", new CountryAndLand("Latin America and the Caribbean", R.string.land_america_and_caribbean, 7));
        landMap.put("Asia", new CountryAndLand("Asia", R.string.land_asia, 6));
        landMap.put("Africa", new CountryAndLand("Africa", R.string.land_africa, 5));
        landMap.put("Oceania", new CountryAndLand("Oceania", R.string.land_oceania, 4));
        landMap.put("Global", new CountryAndLand("Global", R.string.land_global, 3));
        List<CountryAndLand> mCountryAndLands = new ArrayList<>();
        Iterator<String> playlistCountryKeys = joPlaylist.keys();
        while (playlistCountryKeys.hasNext()) {
            String key = playlistCountryKeys.next();
            CountryAndLand cal = landMap.get(key);
            if (cal == null) {
                mCountryAndLands.add(new CountryAndLand(key, 0, 0));
            } else {
                mCountryAndLands.add(cal);
            }
        }
        // 按权重从大到小排序
        Collections.sort(mCountryAndLands, (item1, item2) -> {
            if (item1 == null && item2 == null) {
                return 0;
            }
            if (item1 == null) {
                return 1;
            }
            if (item2 == null) {
                return -1;
            }
            // The arguments are swapped so the higher weight comes first. Collections.sort is
            // stable, so regions that share weight 0 keep their JSON key order.
            return Integer.compare(item2.weight, item1.weight);
        });
        return mCountryAndLands;
    }

    /**
     * Moves the codes listed in HOT_SORT to the front, in that fixed order, and leaves all other
     * keys behind them in JSON key order. Codes in HOT_SORT that are absent from the JSON are
     * skipped. For example, keys [jp, br, us] become [us, jp, br].
     */
    private List<String> getHotCountryKeys(JSONObject joLand) {
        final String[] HOT_SORT = new String[]{"global", "us", "gb", "fr", "de", "ru", "kr", "jp"};
        List<String> playlistCountryKeys = new ArrayList<>();
        Iterator<String> goVideoTypeKeysIterator = joLand.keys();
        while (goVideoTypeKeysIterator.hasNext()) {
            playlistCountryKeys.add(goVideoTypeKeysIterator.next());
        }
        List<String> goVideoTypeKeys = new ArrayList<>();
        for (String key : HOT_SORT) {
            // remove returns true only when the code was present, so only codes found in the JSON
            // are queued for the front.
            if (playlistCountryKeys.remove(key)) {
                goVideoTypeKeys.add(key);
            }
        }
        // Inserting at index 0 puts the whole prioritized block ahead of the remaining keys.
        playlistCountryKeys.addAll(0, goVideoTypeKeys);
        return playlistCountryKeys;
    }

    /**
     * Keys stay in JSON order here; the caller sorts non-Hot regions by name afterwards.
     */
    private List<String> getNormalCountryKeys(JSONObject joLand) {
        final List<String> playlistCountryKeys = new ArrayList<>();
        final Iterator<String> goVideoTypeKeysIterator = joLand.keys();
        while (goVideoTypeKeysIterator.hasNext()) {
            playlistCountryKeys.add(goVideoTypeKeysIterator.next());
        }
        return playlistCountryKeys;
    }

    @Override
    public void onHttpSuccess(int requestID, String json) {
        // Parsing runs on a new thread, and all fields are assigned from it. Success is posted to
        // the UI thread through the current activity. On the failure path, onHttpFail, and so
        // onCompleted(false), is posted to the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Each getJSONObject, getString or getJSONArray throws when its key is missing
                    // or has the wrong type, and the catch below turns that into onHttpFail.
                    JSONObject jo = new JSONObject(json);
                    JSONObject joPlaylist = jo.getJSONObject("playlist_country");
                    // The fields get fresh collections here, which are filled in place below. An
                    // exception part way through leaves them partly filled.
                    playlistCountryItems = new ArrayList<>();
                    playlistCountries = new HashMap<>();

                    List<CountryAndLand> mCountryAndLands = getCountryAndLands(joPlaylist);

                    for (CountryAndLand cal : mCountryAndLands) {
                        String landKey = cal.landKey;
                        // Every region value in this section must itself be a JSON object of
                        // country code to name.
                        JSONObject joLand = joPlaylist.getJSONObject(landKey);

                        List<Country> countries = new ArrayList<>();
                        // The empty list goes into the map first and is filled by reference in the
                        // loop below.
                        playlistCountries.put(landKey, countries);

                        // 加入地区（洲)
                        CountryItem landItem = new CountryItem();
                        landItem.displayType = 0;
                        landItem.countryAndLand = cal;
                        playlistCountryItems.add(landItem);

                        List<String> goVideoTypeKeys;
                        // Hot keeps the fixed priority order from getHotCountryKeys; all other
                        // regions are sorted by name after the loop.
                        if ("Hot".equals(landKey)) {
                            goVideoTypeKeys = getHotCountryKeys(joLand);
                        } else {
                            goVideoTypeKeys = getNormalCountryKeys(joLand);
                        }

                        List<CountryItem> countryItems = new ArrayList<>(goVideoTypeKeys.size());
                        for (String key : goVideoTypeKeys) {
                            Country country = new Country();
                            country.code = key;
                            // In the playlist section, each country's value is its display name
                            // string.
                            country.name = joLand.getString(key);
                            countries.add(country);

                            CountryItem countryItem = new CountryItem();
                            countryItem.displayType = 1;
                            countryItem.country = country;
                            countryItems.add(countryItem);
                        }
                        // Hot地区不需要重新排序
                        if (!"Hot".equals(landKey)) {
                            sortByName(countryItems);
                        }
                        playlistCountryItems.addAll(countryItems);
                    }

                    // The charts section has the same region layout, but each country's value is
                    // an object with "name" and a "period" array.
                    JSONObject chartsCountryJo = jo.getJSONObject("charts_country");
                    chartsCountries = new HashMap<>();
                    chartsCountryItems = new ArrayList<>();

                    List<CountryAndLand> chartCountryAndLands = getCountryAndLands(chartsCountryJo);

                    for (CountryAndLand cal : chartCountryAndLands) {
                        String landKey = cal.landKey;
                        JSONObject joLand = chartsCountryJo.getJSONObject(landKey);

                        List<CountryWithPeriod> countries = new ArrayList<>();
                        chartsCountries.put(landKey, countries);

                        // 加入地区（洲)
                        CountryItem landItem = new CountryItem();
                        landItem.displayType = 0;
                        landItem.countryAndLand = cal;
                        chartsCountryItems.add(landItem);

                        List<String> goVideoTypeKeys;
                        if ("Hot".equals(landKey)) {
                            goVideoTypeKeys = getHotCountryKeys(joLand);
                        } else {
                            goVideoTypeKeys = getNormalCountryKeys(joLand);
                        }

                        List<CountryItem> countryItems = new ArrayList<>(goVideoTypeKeys.size());
                        for (String key : goVideoTypeKeys) {
                            JSONObject joCountry = joLand.getJSONObject(key);
                            JSONArray periods = joCountry.getJSONArray("period");

                            Country country = new Country();
                            country.code = key;
                            country.name = joCountry.getString("name");

                            CountryWithPeriod countryWithPeriod = new CountryWithPeriod();
                            countryWithPeriod.country = country;
                            countryWithPeriod.period = new ArrayList<>(periods.length());
                            // All period strings are copied in JSON order; getPeriod later reads
                            // only index 0.
                            for (int i = 0; i < periods.length(); i++) {
                                countryWithPeriod.period.add(periods.getString(i));
                            }
                            countries.add(countryWithPeriod);

                            CountryItem countryItem = new CountryItem();
                            countryItem.displayType = 1;
                            countryItem.country = country;
                            countryItems.add(countryItem);
                        }
                        // Hot地区不需要重新排序
                        if (!"Hot".equals(landKey)) {
                            sortByName(countryItems);
                        }
                        chartsCountryItems.addAll(countryItems);
                    }

                    // current_country is required. The code below keeps it only when it exists in
                    // the matching map.
                    String currentCountryCode = jo.getString("current_country");
                    // Fallback chain: the current code if playlists know it, else "us" if present,
                    // else the current code anyway. For example, an unknown current code "xx" with
                    // "us" listed gives "us".
                    if (getCountry(currentCountryCode) == null) {
                        Country country = getCountry("us");
                        if (country == null) {
                            playlistCountryCode = currentCountryCode;
                        } else {
                            playlistCountryCode = country.code;
                        }
                    } else {
                        playlistCountryCode = currentCountryCode;
                    }

                    // Same chain for charts, with "global" as the fallback.
                    if (getCountryWithPeriod(currentCountryCode) == null) {
                        CountryWithPeriod countryWithPeriod = getCountryWithPeriod("global");
                        if (countryWithPeriod == null) {
                            chartsCountryCode = currentCountryCode;
                        } else {
                            chartsCountryCode = countryWithPeriod.country.code;
                        }
                    } else {
                        chartsCountryCode = currentCountryCode;
                    }

                    if (callback != null) {
                        // Success goes through the current activity's runOnUiThread, so the
                        // callback runs on the UI thread.
                        AppActivityStackManager.getInstance().currentActivity().runOnUiThread(() -> callback.onCompleted(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are posted to the main looper, so the callback runs on the UI
                    // thread on this path as well. e.getMessage() may be null.
                    new Handler(Looper.getMainLooper()).post(() -> onHttpFail(-1, e.getMessage()));
                }
            }
        }.start();
    }

    /**
     * Called by the HTTP client when the request fails and by the parse catch above. It only
     * reports false and keeps any earlier data.
     */
    @Override
    public void onHttpFail(int requestID, String errMsg) {
        if (callback != null) {
            callback.onCompleted(false);
        }
    }

    /**
     * Sorts with String.compareTo, which compares UTF-16 code units and is case-sensitive, so
     * "Zambia" sorts before "argentina". Null items go last.
     */
    private void sortByName(List<CountryItem> mediaItems) {
        Collections.sort(mediaItems, (item1, item2) -> {
            if (item1 == null && item2 == null) {
                return 0;
            }
            if (item1 == null) {
                return 1;
            }
            if (item2 == null) {
                return -1;
            }
            return item1.country.name.compareTo(item2.country.name);
        });
    }

}
