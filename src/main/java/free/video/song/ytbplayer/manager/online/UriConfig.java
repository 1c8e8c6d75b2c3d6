/*
 * Holds the endpoint addresses used by the online handlers. Apart from BASIC_MEDIATION_URL, every
 * constant joins BASE_URL, the version segment P and a resource path. Editing P therefore moves
 * all of those endpoints together. Interface fields are implicitly public static final.
 */
package free.video.song.ytbplayer.manager.online;

public interface UriConfig {

    // service path
    String BASE_URL = "https://api.media-backend.example";

    // version/namespace
    String P = "/v1.0/";

    // filter
    String FILTER_COUNTRY = BASE_URL + P + "ytb/filter_country";

    // video
    String VIDEO_GROUP = BASE_URL + P + "ytb/movie_group";
    String VIDEO_GROUP_ITEM = BASE_URL + P + "ytb/movie_list";
    String VIDEO_ONLINE_LINK = BASE_URL + P + "ytb/online_link";

    // basic mediation
    String BASIC_MEDIATION_URL = BASE_URL;
    /**
     * BASIC_MEDIATION_URL above is the bare base address without P, while this and every later
     * endpoint carry the version segment.
     */
    String EXPLORE = BASE_URL + P + "ytb/explore";
    String TOP_SONG_LIST = BASE_URL + P + "ytb/top_song";
    String TOP_VIDEO_LIST = BASE_URL + P + "ytb/top_video";
    String TOP_ARTIST_LIST = BASE_URL + P + "ytb/top_artist";
    String TRENDING_LIST = BASE_URL + P + "ytb/trending";
    String PLAYLIST_LIB = BASE_URL + P + "ytb/playlist_lib";
    String PLAYLIST_DETAIL = BASE_URL + P + "ytb/playlist_detail";
    String ARTIST_LIB = BASE_URL + P + "ytb/artist_lib";
    String ARTIST_DETAIL = BASE_URL + P + "ytb/artist_detail";
    String RECOMMEND = BASE_URL + P + "ytb/recommend";
    String PREFERENCE = BASE_URL + P + "ytb/preference";
    String PREFERENCE_ARTIST = BASE_URL + P + "ytb/preference_artist_list";
    String PREFERENCE_SAVE = BASE_URL + P + "ytb/preference_save";

}
