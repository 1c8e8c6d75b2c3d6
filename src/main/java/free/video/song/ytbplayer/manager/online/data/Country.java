/*
 * Plain holder that pairs a country code with its name; both fields start null.
 */
package free.video.song.ytbplayer.manager.online.data;

public class Country {
    public String code;
    public String name;

}
