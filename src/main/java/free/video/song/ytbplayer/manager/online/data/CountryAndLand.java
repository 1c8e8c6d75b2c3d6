/*
 * Holds a land key, an int resource id for its display name and an int weight, all set by the
 * single constructor.
 */
package free.video.song.ytbplayer.manager.online.data;

public class CountryAndLand {
    public String landKey;
    public int landNameResId;
    public int weight;


    public CountryAndLand(String landKey, int landNameResId,int weight) {
        this.landKey = landKey;
        this.landNameResId = landNameResId;
        this.weight = weight;
    }
}
