/*
 * Pairs a Country with a list of period strings; both fields start null.
 */
package free.video.song.ytbplayer.manager.online.data;

import java.util.List;

public class CountryWithPeriod {
    public Country country;
    public List<String> period;
}
