/*
 * Runs the user's music preference setup as a process-wide singleton. It loads the language and
 * style choices, then the artists that match those choices, then posts the chosen artists. The
 * three selection lists hold option keys, are restored from SharedPreferences by setup(), and are
 * changed by the toggle methods. Each request stores the id that HttpClient returns, so the shared
 * onHttpSuccess can tell which reply arrived. Every outcome is broadcast to all registered
 * callbacks. The selections are written back locally only after the save request succeeds.
 */
package free.video.song.ytbplayer.manager.online;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.manager.online.data.ArtistParser;
import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPreferenceHandler extends BaseHttpHandler {


    public interface Selector {
        boolean isSelected(Pair<String, String> data);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged();
    }

    private static volatile UserPreferenceHandler handler;
    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the locked second check stops two threads from each creating one.
     */
    public static UserPreferenceHandler getHandler(){
        if(handler == null){
            synchronized (UserPreferenceHandler.class){
                if(handler == null){
                    handler = new UserPreferenceHandler();
                }
            }
        }
        return handler;
    }

    private final SharedPreferences sharedPreferences;
    private final List<Callback> callbacks;
    private UserPreferenceHandler(){
        // A private preferences file holds the comma-joined selections and the need_set_preference
        // flag.
        sharedPreferences = DevUtil.getContext().getSharedPreferences("user_preference", Context.MODE_PRIVATE);
        callbacks = new ArrayList<>();
    }

    // setup completed or no
    private boolean setupCompleted;
    // language request id
    private int preferenceId;
    // artist request id
    private int preferenceArtistId;
    // save preference request id
    private int preferenceSaveId;

    // selected language
    private List<String> selectedLanguage;
    // selected style
    private List<String> selectedStyle;
    // selected artist
    private List<String> selectedArtist;

    private OnSelectChangedListener onSelectChangedListener;

    // language data list
    private List<Pair<String, String>> languages;

    // style data list
    private List<Pair<String, String>> styles;

    // artist data list
    private List<Artist> artists;

    // language and style selection the loaded artists belong to
    private String artistsSelection;

    // language and style selection of the last artist request
    private String requestedArtistsSelection;

    public boolean needSetPreference(){
        // Defaults to true until saveData has run once after a successful save request.
        return sharedPreferences.getBoolean("need_set_preference", true);
    }

    /**
     * init status. read language/style/artist from local
     */
    public void setup(){
        // Runs only once, so later calls cannot overwrite selections that were toggled in memory
        // with the stored values.
        if(setupCompleted){
            return;
        }
        setupCompleted = true;
        String artist = sharedPreferences.getString("artists", null);
        String style = sharedPreferences.getString("styles", null);
        String language = sharedPreferences.getString("languages", null);
        // A missing or empty stored value becomes null rather than an empty list. An empty
        // selection saved as "" therefore reads back as null.
        selectedLanguage = toArray(language);
        selectedStyle = toArray(style);
        selectedArtist = toArray(artist);
    }

    public void addCallback(Callback callback){
        // Null callbacks and repeated registrations are ignored, so each listener is notified once
        // per outcome.
        if(callback != null && !callbacks.contains(callback)){
            this.callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback){
        this.callbacks.remove(callback);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener){
        this.onSelectChangedListener = listener;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public List<Pair<String, String>> getLanguages() {
        return languages;
    }

    public List<Pair<String, String>> getStyles() {
        return styles;
    }

    /**
     * select language
     * @param data new select language
     * @return return true if temp selected, otherwise return false
     */
    public boolean selectLanguage(Pair<String, String> data){
        if(selectedLanguage == null){
            selectedLanguage = new ArrayList<>();
        }
        boolean change;
        // Selection stores the pair's key (first), not its display value, and a second call with
        // the same key deselects it.
        if(selectedLanguage.contains(data.first)){
            selectedLanguage.remove(data.first);
            change = false;
        } else{
            selectedLanguage.add(data.first);
            change = true;
        }
        // The listener fires on every toggle, whether the key was added or removed.
        if(onSelectChangedListener != null){
            onSelectChangedListener.onSelectChanged();
        }
        return change;
    }

    /**
     * select style
     * @param data new select style
     * @return return true if temp selected, otherwise return false
     */
    public boolean selectStyle(Pair<String, String> data){
        if(selectedStyle == null){
            selectedStyle = new ArrayList<>();
        }
        boolean change;
        if(selectedStyle.contains(data.first)){
            selectedStyle.remove(data.first);
            change = false;
        } else{
            selectedStyle.add(data.first);
            change = true;
        }
        if(onSelectChangedListener != null){
            onSelectChangedListener.onSelectChanged();
        }
        return change;
    }

    /**
     * select artist
     * @param artist new select artist
     * @return return true if temp selected, otherwise return false
     */
    public boolean selectArtist(Artist artist){
        if(selectedArtist == null){
            selectedArtist = new ArrayList<>();
        }
        boolean change;
        // Artists are tracked by their artist field, so two Artist objects with equal artist
        // values toggle the same entry.
        if(selectedArtist.contains(artist.artist)){
            selectedArtist.remove(artist.artist);
            change = false;
        } else{
            selectedArtist.add(artist.artist);
            change = true;
        }
        if(onSelectChangedListener != null){
            onSelectChangedListener.onSelectChanged();
        }
        return change;
    }

    public int getSelectedLanguageCount(){
        if(selectedLanguage == null){
            return 0;
        }
        return selectedLanguage.size();
    }

    public int getSelectedStyleCount(){
        if(selectedStyle == null){
            return 0;
        }
        return selectedStyle.size();
    }

    public int getSelectedArtistCount(){
        if(selectedArtist == null){
            return 0;
        }
        return selectedArtist.size();
    }

    public boolean isSelectedLanguage(Pair<String, String> data){
        // A null list, as before setup or before any toggle, means nothing is selected.
        if(selectedLanguage == null || data == null){
            return false;
        }
        return selectedLanguage.contains(data.first);
    }

    public boolean isSelectedStyle(Pair<String, String> data){
        if(selectedStyle == null || data == null){
            return false;
        }
        return selectedStyle.contains(data.first);
    }

    public boolean isSelectedArtist(Artist data){
        if(selectedArtist == null || data == null){
            return false;
        }
        return selectedArtist.contains(data.artist);
    }

    private void notifyRequestCompleted(boolean success){
        // Every registered callback hears every outcome, whichever of the three requests produced
        // it.
        for(Callback callback : callbacks){
            callback.onCompleted(success);
        }
    }

    /**
     * request language,style data
     */
    public void requestPreference(){
        // Language and style options are fetched once; a non-empty cached list short-circuits with
        // success.
        if(languages != null && languages.size() > 0){
            // has data
            notifyRequestCompleted(true);
            return;
        }
        // sign arguments
        TreeMap<String, String> args = new TreeMap<>();
        args.put("language", Util.getLanguage());
        args.put("ts", "" + System.currentTimeMillis());
        sign(args);
        preferenceId = HttpClient.getInstance().get(UriConfig.PREFERENCE, args, this);
    }

    /**
     * request artist data
     */
    public void requestPreferenceArtist(){
        // Encodes the current choice as languages|styles, for example ["en","es"] and ["pop"] give
        // "en,es|pop"; it is null if either list was never created.
        String selection = selectedLanguage == null || selectedStyle == null ? null
                : getValue(selectedLanguage) + "|" + getValue(selectedStyle);
        // Cached artists are reused only when they were loaded for exactly this selection string.
        if(artists != null && artists.size() > 0 && TextUtils.equals(selection, artistsSelection)){
            notifyRequestCompleted(true);
            return;
        }
        // check selected language or style
        if(selectedLanguage == null || selectedStyle == null){
            // Without both lists no request is made and no callback is notified.
            return;
        }
        // sign arguments
        TreeMap<String, String> args = new TreeMap<>();
        args.put("language", getValue(selectedLanguage));
        args.put("style", getValue(selectedStyle));
        // Recorded before sending so the reply can be tagged with the selection it answers.
        requestedArtistsSelection = selection;
        args.put("uuid", DevUtil.getDeviceId()+"");
        args.put("ts", System.currentTimeMillis()+"");
        sign(args);
        preferenceArtistId = HttpClient.getInstance().post(UriConfig.PREFERENCE_ARTIST, null, args,
                this);
    }

    /**
     * request save
     */
    public void savePreference(){
        // Only a null artist list skips the request; an empty list is still posted, as an empty
        // string.
        if(selectedArtist == null){
            // nothing to save
            return;
        }
        // sign request
        TreeMap<String, String> args = new TreeMap<>();
        args.put("artist", getValue(selectedArtist));
        args.put("uuid", DevUtil.getDeviceId()+"");
        args.put("ts", "" + System.currentTimeMillis());
        sign(args);
        // start request
        preferenceSaveId = HttpClient.getInstance().post(UriConfig.PREFERENCE_SAVE, null, args, this);
    }

    /**
     * save selected data to local
     */
    private void saveData(){
        // All three lists must exist, otherwise nothing is stored and need_set_preference stays
        // true.
        if(selectedLanguage == null || selectedStyle == null || selectedArtist == null){
            return;
        }
        String artist = getValue(selectedArtist);
        String style = getValue(selectedStyle);
        String language = getValue(selectedLanguage);
        // apply() writes asynchronously. The need_set_preference flag flips to false in the same
        // edit, so the saved selections and the flag change together.
        sharedPreferences.edit().putString("artists", artist).putString("styles", style)
                .putString("languages", language).putBoolean("need_set_preference", false)
                .apply();
    }

    /**
     * convert list to "a,b,c"
     * @param data list data
     * @return return string data; sample: a,b,c
     */
    private String getValue(List<String> data){
        // Joins with a trailing comma, then drops it, for example ["a","b"] gives "a,b," and then
        // "a,b"; an empty list gives "".
        StringBuilder value = new StringBuilder();
        for(String style : data){
            value.append(style);
            value.append(",");
        }
        int length = value.length();
        if(length == 0){
            return "";
        }
        return value.deleteCharAt(length-1).toString();
    }

    /**
     * convert the string with the format "a,b,c" to array
     * @param data string value
     * @return return list result
     */
    private List<String> toArray(String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        // Inverse of getValue, for example "a,b" gives ["a","b"]; the list is a new ArrayList, so
        // later toggles can change it.
        String[] blocks = data.split(",");
        ArrayList<String> temp = new ArrayList<>(blocks.length);
        temp.addAll(Arrays.asList(blocks));
        return temp;
    }

    private ArrayList<Pair<String, String>> jsonToMap(JSONObject object) throws JSONException {
        ArrayList<Pair<String, String>> result = new ArrayList<>();
        // Each JSON key becomes Pair.first and its string value Pair.second; the toggle methods
        // match selections by that key.
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            String value = object.getString(key);
            result.add(Pair.create(key, value));
        }
        return result;
    }

    @Override
    public void onHttpSuccess(int uuid, String resp) {
        try {
            // The reply is matched against the three stored request ids; a newer request of the
            // same kind replaces its id.
            if(uuid == preferenceId){
                // preference
                JSONObject object = new JSONObject(resp);
                languages = jsonToMap(object.getJSONObject("language"));
                styles = jsonToMap(object.getJSONObject("style"));
            } else if(uuid == preferenceArtistId){
                // artist
                ArtistParser parser = new ArtistParser();
                artists = parser.parserList(resp);
                // The selection tag is copied only after parsing succeeds, so a failed reply keeps
                // the earlier tag.
                artistsSelection = requestedArtistsSelection;
            } else if(uuid == preferenceSaveId){
                // Local persistence happens only once the server has accepted the save.
                saveData();
            }
            // Reached for any matched or unmatched id, so callbacks cannot tell which request
            // finished.
            notifyRequestCompleted(true);
        } catch (JSONException e){
            // JSON errors are reported through the failure path, so callbacks receive false.
            onHttpFail(uuid, e.getMessage());
        }

    }

    @Override
    public void onHttpFail(int uuid, String error) {
        // The id is not consulted; every failure is reported the same way to all callbacks.
        notifyRequestCompleted(false);
    }
}
