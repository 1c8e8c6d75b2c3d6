/*
 * Wraps AnalyticsManager.logEvent with one method per tracked event, turning each method's
 * arguments into named key/value pairs. The singleton keeps no state, and every method logs at
 * once on the calling thread. Several events carry a constant pair that repeats the event name.
 * Others log ids, names, paths, flags or counts passed in by the caller.
 */
package free.video.song.ytbplayer.manager;

import com.dorvirix.analytics.AnalyticsManager;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.StringUtils;

import java.io.File;

import kotlin.Pair;

public class EventStatisticYtbHelper {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static EventStatisticYtbHelper instance = null;

    public static EventStatisticYtbHelper getInstance() {
        if (instance == null) {
            synchronized (EventStatisticYtbHelper.class) {
                if (instance == null) {
                    instance = new EventStatisticYtbHelper();
                }
            }
        }
        return instance;
    }

    private EventStatisticYtbHelper() {
    }

    /**
     * The application argument is not used; the event carries only a fixed pair.
     */
    public void init(App application) {
        AnalyticsManager.logEvent("init", new Pair<>("init", "init"));
    }

    public void launch() {
        AnalyticsManager.logEvent("launch", new Pair<>("launch", "launch"));
    }

    /**
     * Both indices are logged as integer values under stepIndex and styleIndex.
     */
    public void pro(int stepIndex, int styleIndex) {
        AnalyticsManager.logEvent("pro", new Pair<>("stepIndex", stepIndex), new Pair<>("styleIndex", styleIndex));
    }

    public void viewProPage(String proKey) {
        AnalyticsManager.logEvent("viewProPage", new Pair<>("viewProPage", "viewProPage"), new Pair<>("from", proKey));
    }

    public void clickProOption() {
        AnalyticsManager.logEvent("clickProOption", new Pair<>("clickProOption", "clickProOption"));
    }

    public void clickProPay() {
        AnalyticsManager.logEvent("clickProPay", new Pair<>("clickProPay", "clickProPay"));
    }

    /**
     * isSubscribe is logged as the integer action value, next to the source key.
     */
    public void subscribe(String proKey, int isSubscribe) {
        AnalyticsManager.logEvent("subscribe", new Pair<>("from", proKey), new Pair<>("action", isSubscribe));
    }


    /**
     * @param adParame ad placement
     * @param type     ad step
     */
    public void ad(String adParame, String type) {
        // Logs the event and writes the same placement and step to the debug log.
        AnalyticsManager.logEvent("ad", new Pair<>("placement", adParame), new Pair<>("step", type));
        KLog.d("TAG", "ad: placement==" + adParame + "step==" + type);
    }


    public void searchEvent(String keywords) {
        AnalyticsManager.logEvent("searchEvent", new Pair<>("searchKey", keywords));
    }

    /**
     * Uses the same event name as searchEvent but carries title and url instead of searchKey;
     * keywords is not logged.
     */
    public void searchClickEvent(String keywords, String title, String url) {
        AnalyticsManager.logEvent("searchEvent", new Pair<>("title", title), new Pair<>("url", url));
    }

    public void setRing(String ringFilePath, int ringtype, boolean isSuccess) {
        AnalyticsManager.logEvent("setRing", new Pair<>("path", ringFilePath), new Pair<>("success", isSuccess), new Pair<>("ringType", ringtype));
    }

    public void playLocalMusicError(String url, int what, int extra) {
        String fileLenth;
        File file = new File(url);
        // Attaches the file size only when the path names an existing regular file. Otherwise a
        // fixed error marker string takes its place, sent together with the player's what and
        // extra codes.
        if (file.isFile() && file.exists()) {
            long file_length = file.length();
            fileLenth = file_length + "";
        } else {
            fileLenth = "文件出错";
        }
        AnalyticsManager.logEvent("playLocalMusicError", new Pair<>("url", url), new Pair<>("what", what), new Pair<>("fileLenth", fileLenth), new Pair<>("extra", extra));
    }


    public void ytbMusicPlayTime(String songID, String songName, float playTIme, float duration) {
        // StringUtils.getPlayRate turns the two float times into a ratio string, and only that
        // ratio goes to analytics, not the raw times.
        String playRate = StringUtils.getPlayRate(playTIme, duration);
        KLog.d("TAG", "ytbMusicPlayTime: songID==" + songID + " songName==" + songName, "  playTIme==" + playTIme + " duration==" + duration);
        KLog.d("TAG", "ytbMusicPlayTime: playRate==" + playRate);
        AnalyticsManager.logEvent("ytbMusicPlayTime", new Pair<>("songID", songID), new Pair<>("songName", songName), new Pair<>("playRate", playRate));
    }

    public void isLikedSong(String songID, boolean islike) {
        AnalyticsManager.logEvent("isLikedSong", new Pair<>("songID", songID), new Pair<>("islike", islike));
    }

    public void loacalFileShare(String filename) {
        // The event names from here on use snake_case, unlike the camelCase names above.
        AnalyticsManager.logEvent("loacal_file_share", new Pair<>("filename", filename));
    }

    public void ShareApp() {
        AnalyticsManager.logEvent("share_app", new Pair<>("share_app", "share_app"));
    }

    public void playLoacalMusicSuccess(String filename) {
        AnalyticsManager.logEvent("play_local_success", new Pair<>("filename", filename));
    }
}
