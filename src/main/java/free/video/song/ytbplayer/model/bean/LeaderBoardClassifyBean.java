/*
 * Holds a month string and a list of data strings; the list starts empty so callers can add to it
 * at once.
 */
package free.video.song.ytbplayer.model.bean;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardClassifyBean {
    public String month;
    public List<String> dataList;

    public LeaderBoardClassifyBean() {
        dataList = new ArrayList<>();
    }


}
