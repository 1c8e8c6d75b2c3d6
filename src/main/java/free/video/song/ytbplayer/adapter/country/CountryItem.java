/*
 * Holds one row of the country list, whose displayType tells the adapter whether to read country
 * (DISPLAY_COUNTRY) or countryAndLand (DISPLAY_TITLE).
 */
package free.video.song.ytbplayer.adapter.country;

import free.video.song.ytbplayer.manager.online.data.Country;
import free.video.song.ytbplayer.manager.online.data.CountryAndLand;

public class CountryItem {
    public Country country;
    public CountryAndLand countryAndLand;
    public int displayType;

    public static final int DISPLAY_COUNTRY = 1;
    public static final int DISPLAY_TITLE = 0;
}
