/*
 * Turns mobile YouTube list markup into Song objects using selector rules loaded either from a
 * saved config file or from built-in defaults. setup fills the URLs, a tag-to-rule-id map and the
 * rule lists. setDocumentConByUrl picks the page rule for a URL, and getItemRootTags gives the
 * caller that page's item tags. parserSong maps one item's HTML through its root tag to a
 * VideoParserCon, whose four ValueParserCon rules pull the id, title, cover and author.
 * parserOnlineConfig only writes the file that a later setup reads.
 */
package free.video.song.ytbplayer.manager;

import android.text.TextUtils;

import com.dorvirix.common.EncryptUtil;

import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.util.FileUtil;
import free.video.song.ytbplayer.util.KLog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class YoutubeWapInterceptHandler {

    /**
     * Configs whose version_code is not above this are never saved, and a saved one is deleted in
     * favour of the built-in rules.
     */
    private static final int DEFAULT_VERSION_CODE = 1;

    private String homeUrl;
    
    private String searchUrl;
    
    /**
     * Maps an item root tag to a VideoParserCon id; several tags may share an id, as the compact
     * and playlist renderers do in the defaults.
     */
    private final HashMap<String, String> tag2IdMap = new HashMap<>();
    
    private final ArrayList<VideoParserCon> videoParserCons = new ArrayList<>();

    /**
     * setDocumentConByUrl tries these in list order and the first full match wins, so a catch-all
     * pattern must come last.
     */
    private final ArrayList<DocumentParserCon> documentParserCons = new ArrayList<>();

    /**
     * Null until setDocumentConByUrl runs, and again after a call that matched nothing.
     */
    private DocumentParserCon documentParserCon;

    /**
     * Works on a new thread and returns at once. The reply needs status 0, and its decrypted data
     * must hold config.ytb_parser_config, which is itself a JSON string. A missing or empty value
     * stops here. The running instance is not reloaded, and only JSONException is caught.
     */
    public static void parserOnlineConfig(String onlineConfig) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(onlineConfig);
                    if (jsonObject.getInt("status") == 0) {
                        jsonObject = new JSONObject(EncryptUtil.decrypt(jsonObject.getString("data")));
                        jsonObject = jsonObject.getJSONObject("config");
                        String config = jsonObject.optString("ytb_parser_config");
                        if (config.length() == 0) {
                            return;
                        }
                        jsonObject = new JSONObject(config);
                        if (jsonObject.getInt("version_code") > DEFAULT_VERSION_CODE) {
                            KLog.d("YoutubeWapInterceptHandler save2File");
                            // Saves the raw ytb_parser_config text, which is the same JSON that
                            // loadFromFile parses.
                            FileUtil.save2File(config, getConfigFile());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    private static File getConfigFile() {
        return new File(FileUtil.getConfigDir(), "ol_pr");
    }

    /**
     * Must run before any lookup, since the URLs start null and the maps and lists start empty. An
     * existing config file is tried first, and loadFromFile falls back to the defaults by itself.
     */
    public void setup() {
        File file = getConfigFile();
        if (file.exists()) {
            loadFromFile(file);
        } else {
            loadFromLocal();
        }
    }
    
    private void loadFromLocal() {
        homeUrl = "https://m.youtube.com/";

        searchUrl = "https://m.youtube.com/results?search_query=";

        tag2IdMap.put("ytm-compact-video-renderer", "1");
        tag2IdMap.put("ytm-playlist-video-renderer", "1");
        tag2IdMap.put("ytm-video-with-context-renderer", "2");
        tag2IdMap.put("ytm-channel-featured-video-renderer", "2");

        VideoParserCon compactVideoParserCon = new VideoParserCon();
        compactVideoParserCon.id = "1";
        // Takes the href of the thumbnail link and keeps the capture after ?v= or &v=, so
        // /watch?v=ab12cd&list=x gives ab12cd. The lookaheads reject a match when the rest of the
        // href is only digits or only letters, so /watch?v=abcdef gives no id.
        compactVideoParserCon.idParserCon = new ValueParserCon(".compact-media-item-image", 
                "href>[?&]v=(?![0-9]*$)(?![a-zA-Z]*$)([0-9a-zA-Z_-]+)");
        compactVideoParserCon.coverParserCon = new ValueParserCon("img.video-thumbnail-img", "src");
        compactVideoParserCon.titleParserCon = new ValueParserCon(".compact-media-item-headline", null);
        compactVideoParserCon.authorParserCon = new ValueParserCon(".compact-media-item-byline", null);

        VideoParserCon mVideoWithContextParserCon = new VideoParserCon();
        mVideoWithContextParserCon.id = "2";
        mVideoWithContextParserCon.idParserCon = new ValueParserCon("a", 
                "href>[?&]v=(?![0-9]*$)(?![a-zA-Z]*$)([0-9a-zA-Z_-]+)");
        mVideoWithContextParserCon.coverParserCon = new ValueParserCon("img.video-thumbnail-img", "src");
        mVideoWithContextParserCon.titleParserCon = new ValueParserCon("h3", null);
        mVideoWithContextParserCon.authorParserCon = new ValueParserCon("div.large-media-item-metadata > a > div", null);

        videoParserCons.add(compactVideoParserCon);
        videoParserCons.add(mVideoWithContextParserCon);

        DocumentParserCon mainDocumentCon = new DocumentParserCon();
        mainDocumentCon.reges = new ArrayList<>();
        mainDocumentCon.reges.add(".+");
        mainDocumentCon.itemRootTags = new ArrayList<>();
        mainDocumentCon.itemRootTags.add("ytm-compact-video-renderer");
        mainDocumentCon.itemRootTags.add("ytm-channel-featured-video-renderer");
        // Neither of these two tags is a tag2IdMap key, so parserSong returns null for items
        // rooted at them.
        mainDocumentCon.itemRootTags.add("ytm-horizontal-card-list-renderer");
        mainDocumentCon.itemRootTags.add("ytm-watch-card-hero-video-renderer");

        DocumentParserCon playlistDocumentCon = new DocumentParserCon();
        playlistDocumentCon.reges = new ArrayList<>();
        playlistDocumentCon.reges.add(".+/playlist\\?.+");
        playlistDocumentCon.itemRootTags = new ArrayList<>();
        playlistDocumentCon.itemRootTags.add("ytm-playlist-video-renderer");

        DocumentParserCon subscribeDocumentCon = new DocumentParserCon();
        subscribeDocumentCon.reges = new ArrayList<>();
        subscribeDocumentCon.reges.add(".+/feed/.+");
        subscribeDocumentCon.reges.add(".+tube.com[/]?$");
        subscribeDocumentCon.itemRootTags = new ArrayList<>();
        subscribeDocumentCon.itemRootTags.add("ytm-video-with-context-renderer");

        documentParserCons.add(subscribeDocumentCon);
        documentParserCons.add(playlistDocumentCon);
        documentParserCons.add(mainDocumentCon);
    }
    
    /**
     * Reads version_code, home_url and search_url. It also reads id_maps as {id: [tags]},
     * video_parser entries holding an id and four cons of parserPath plus an optional valueReg,
     * and document_parser entries of reges and root_tags. A null read, a stale version or any
     * exception ends in loadFromLocal.
     */
    private void loadFromFile(File file) {
        try {
            String json = FileUtil.getContent4File(file);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                // A stale file is deleted, so later setups go straight to the defaults.
                if (jsonObject.getInt("version_code") > DEFAULT_VERSION_CODE) {
                    homeUrl = jsonObject.getString("home_url");
                    searchUrl = jsonObject.getString("search_url");

                    JSONObject idMaps = jsonObject.getJSONObject("id_maps");

                    Iterator<String> iterator = idMaps.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONArray tags = idMaps.getJSONArray(key);
                        int size = tags.length();
                        for (int i = 0; i < size; i++) {
                            tag2IdMap.put(tags.getString(i), key);
                        }
                    }

                    JSONArray videoParsers = jsonObject.getJSONArray("video_parser");
                    int videoParsersSize = videoParsers.length();
                    for (int i = 0; i < videoParsersSize; i++) {
                        JSONObject parser = videoParsers.getJSONObject(i);
                        JSONObject con = parser.getJSONObject("id_con");
                        ValueParserCon idCon = new ValueParserCon(
                                con.getString("parserPath"), con.optString("valueReg"));
                        con = parser.getJSONObject("cover_con");
                        ValueParserCon coverCon = new ValueParserCon(
                                con.getString("parserPath"), con.optString("valueReg"));
                        con = parser.getJSONObject("title_con");
                        ValueParserCon titleCon = new ValueParserCon(
                                con.getString("parserPath"), con.optString("valueReg"));
                        con = parser.getJSONObject("author_con");
                        ValueParserCon authorCon = new ValueParserCon(
                                con.getString("parserPath"), con.optString("valueReg"));
                        VideoParserCon parserCon = new VideoParserCon();
                        parserCon.id = parser.getString("id");
                        parserCon.idParserCon = idCon;
                        parserCon.coverParserCon = coverCon;
                        parserCon.titleParserCon = titleCon;
                        parserCon.authorParserCon = authorCon;
                        videoParserCons.add(parserCon);
                    }

                    JSONArray documentParsers = jsonObject.getJSONArray("document_parser");
                    int documentParsersSize = documentParsers.length();
                    for (int i = 0; i < documentParsersSize; i++) {
                        JSONObject parser = documentParsers.getJSONObject(i);
                        JSONArray con = parser.getJSONArray("reges");
                        int conSize = con.length();
                        ArrayList<String> reges = new ArrayList<>(conSize);
                        for (int j = 0; j < conSize; j++) {
                            reges.add(con.getString(j));
                        }
                        con = parser.getJSONArray("root_tags");
                        conSize = con.length();
                        ArrayList<String> roots = new ArrayList<>(conSize);
                        for (int j = 0; j < conSize; j++) {
                            roots.add(con.getString(j));
                        }
                        DocumentParserCon parserCon = new DocumentParserCon();
                        parserCon.reges = reges;
                        parserCon.itemRootTags = roots;
                        documentParserCons.add(parserCon);
                    }
                    return;
                } else {
                    FileUtil.deleteFile(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFromLocal();
    }
    
    public String getHomeUrl() {
        return homeUrl;
    }

    /**
     * UTF-8 form encoding turns lo fi into ...search_query=lo+fi; if encoding throws, the raw word
     * is appended instead.
     */
    public String getSearchUrl(String word) {
        try {
            return searchUrl + URLEncoder.encode(word, "UTF-8");
        } catch (Exception e) {
            return searchUrl + word;
        }
    }
    
    /**
     * Takes group 1 of the first match and drops everything up to and including its first =,
     * keeping the whole group when there is none. So ab12cd stays ab12cd, and v=ab12cd becomes
     * ab12cd. Returns null when nothing matches; the pattern needs at least one group.
     */
    public String matcher(String reg, CharSequence str) {
        Matcher matcher = Pattern.compile(reg).matcher(str);
        if (matcher.find()) {
            String find = matcher.toMatchResult().group(1);
            int lastIndex = find.indexOf("=");
            find = find.substring(lastIndex + 1);
            return find;
        }
        return null;
    }

    /**
     * Pattern.matches needs the whole URL to match, not just a substring. Resetting first means an
     * empty or unmatched URL leaves no rule chosen.
     */
    public void setDocumentConByUrl(String url) {
        documentParserCon = null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The label stops both loops at the first hit.
        LOOP:
        for (DocumentParserCon parserCon : documentParserCons) {
            for (String reg : parserCon.reges) {
                if (Pattern.matches(reg, url)) {
                    documentParserCon = parserCon;
                    break LOOP;
                }
            }
        }
    }

    /**
     * Returns the chosen rule's own list; null when no rule is chosen or the rule has no tags.
     */
    public ArrayList<String> getItemRootTags() {
        if (documentParserCon == null || documentParserCon.itemRootTags == null) {
            return null;
        }
        return documentParserCon.itemRootTags;
    }

    /**
     * The tag is the text from index 1 up to the first >, so <ytm-compact-video-renderer>... gives
     * ytm-compact-video-renderer, which must equal a tag2IdMap key exactly. Returns null when
     * there is no rule or no id; title, cover and author may each be null.
     */
    public Song parserSong(String videoItemHtml) {
        String videoItemTag = videoItemHtml.substring(1, videoItemHtml.indexOf(">", 1));
        VideoParserCon parserCon = getVideoParserConByTag(videoItemTag);
        if (parserCon == null) return null;
        Document document = Jsoup.parse(videoItemHtml);
        String videoId = parserValue(document, parserCon.idParserCon);
        if (TextUtils.isEmpty(videoId)) return null;
        String videoTitle = parserValue(document, parserCon.titleParserCon);
        String videoCover = parserValue(document, parserCon.coverParserCon);
        String author = parserValue(document, parserCon.authorParserCon);
        Song song = new Song();
        song.author = author;
        song.cover = videoCover;
        song.videoId = videoId;
        song.songName = videoTitle;
        song.online = 1;
        return song;
    }

    /**
     * valueReg has four forms. Null or empty takes the element text, and a bare name such as src
     * reads that attribute. name>regex runs matcher on the attribute, and >regex runs it on the
     * text. Only the first > splits the value, so the regex may hold more. Returns null when the
     * selector finds nothing.
     */
    private String parserValue(Document document, ValueParserCon con) {
        Element element = document.selectFirst(con.parserPath);
        if (element != null) {
            String value;
            if (TextUtils.isEmpty(con.valueReg)) {
                value = element.text();
            } else {
                int index = con.valueReg.indexOf(">");
                if (index < 0) {
                    value = element.attr(con.valueReg);
                } else {
                    if (index == 0) {
                        value = element.text();
                    } else {
                        value = element.attr(con.valueReg.substring(0, index));
                    }
                    value = matcher(con.valueReg.substring(index + 1), value);
                }
            }

            return value;
        }
        return null;
    }

    /**
     * Maps the tag to an id through tag2IdMap, then scans for the first rule with that id. Returns
     * null for an empty or unmapped tag, or for an id that no rule carries.
     */
    public VideoParserCon getVideoParserConByTag(String tag) {
        if (TextUtils.isEmpty(tag)) return null;
        String id = tag2IdMap.get(tag);
        if (id == null) return null;

        for (VideoParserCon parserCon : videoParserCons) {
            if (id.equals(parserCon.id)) {
                return parserCon;
            }
        }
        return null;
    }

    /**
     * reges are full-match URL patterns, and any one of them selects this rule; itemRootTags are
     * the item root tags used on those pages.
     */
    public static class DocumentParserCon {
        public ArrayList<String> reges;
        public ArrayList<String> itemRootTags;
    }

    public static class VideoParserCon {
        public String id;
        public ValueParserCon idParserCon;
        public ValueParserCon coverParserCon;
        public ValueParserCon titleParserCon;
        public ValueParserCon authorParserCon;
    }

    /**
     * parserPath is a Jsoup CSS selector for the first matching element; valueReg uses the forms
     * that parserValue reads.
     */
    public static class ValueParserCon {
        public String parserPath;
        public String valueReg;

        public ValueParserCon(String parserPath, String valueReg) {
            this.valueReg = valueReg;
            this.parserPath = parserPath;
        }
    }
}
