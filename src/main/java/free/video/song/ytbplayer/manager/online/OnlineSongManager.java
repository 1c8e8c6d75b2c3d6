/*
 * Process-wide singleton that owns the online handlers and maps a Playlist to the provider that
 * loads it. The recommendation and config handlers are created with the manager, and the
 * leaderboard, playlist and artist handlers are created on first use. The leaderboard and playlist
 * handlers take their country code and period from the config handler when they are first created
 * and keep those values afterwards. They should therefore be requested only after the config parse
 * has completed.
 */
package free.video.song.ytbplayer.manager.online;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;

public class OnlineSongManager {
    /**
     * These values are compared with Playlist.playlistId in getPlayMediaProvider.
     */
    public static final int TYPE_NO_KEYS = 2;

    public static final int TYPE_RECOMMEND = 0x1111;
    public static final int TYPE_WITH_COUNTRY_PERIOD = 3;

    private LeaderboardHandler leaderboardHandler;
    private PlaylistHandler playlistHandler;
    private final OnlineRecommendHandler recommendHandler;
    private final OnlineListConfigHandler configHandler;
    private ListArtistHandler artistHandler;

    /**
     * volatile so that the double-checked locking below publishes a fully constructed instance.
     */
    private volatile static OnlineSongManager instance;
    public static OnlineSongManager getInstance() {
        if (instance == null) {
            synchronized (OnlineSongManager.class) {
                if (instance == null) {
                    instance = new OnlineSongManager();
                }
            }
        }
        return instance;
    }

    private OnlineSongManager() {
        recommendHandler = new OnlineRecommendHandler();
        configHandler = new OnlineListConfigHandler();
    }

    public OnlineListConfigHandler getListConfigHandler() {
        return configHandler;
    }

    public LeaderboardHandler getLeaderboardHandler() {
        if (leaderboardHandler == null) {
            String chartsCountryCode = configHandler.getChartsCountryCode();
            // getPeriod also updates the config handler's cached withPeriod as a side effect.
            leaderboardHandler = new LeaderboardHandler(chartsCountryCode, configHandler.getPeriod(chartsCountryCode));
        }
        return leaderboardHandler;
    }

    public PlaylistHandler getPlaylistHandler() {
        if (playlistHandler == null) {
            playlistHandler = new PlaylistHandler(configHandler.getPlaylistCountryCode());
        }
        return playlistHandler;
    }

    public ListArtistHandler getArtistHandler() {
        if (artistHandler == null) {
            artistHandler = new ListArtistHandler();
        }
        return artistHandler;
    }

    public Playlist getRecommendPlaylist() {
        return recommendHandler.getPlaylist();
    }

    /**
     * The long id is cast to int before comparison. Ids 2 and 3 get a new OnlineListHandler on
     * each call, each with its own song cache. TYPE_RECOMMEND gets the shared handler, and any
     * other id returns null.
     */
    public PlayMediaProvider getPlayMediaProvider(Playlist playlist) {
        int playlistId = (int) playlist.playlistId;
        if (playlistId == TYPE_WITH_COUNTRY_PERIOD || playlistId == TYPE_NO_KEYS) {
            return new OnlineListHandler();
        } else if (playlistId == TYPE_RECOMMEND) {
            return recommendHandler;
        }
        return null;
    }

}
