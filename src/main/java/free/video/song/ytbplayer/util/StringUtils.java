/*
 * Formats compact yyyyMMdd date strings into display labels and groups dates by year and month for
 * a period list. getFormatPeriodSting groups dates into LeaderBoardClassifyBean entries, and
 * getPeroidItems flattens those into header and item rows. getPlayRate formats a play ratio with
 * one decimal.
 */
package free.video.song.ytbplayer.util;

import free.video.song.ytbplayer.model.bean.LeaderBoardClassifyBean;
import free.video.song.ytbplayer.model.bean.PeriodItemBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 工具类
 * <p>
 */
public class StringUtils {

    /**
     * Expects "yyyyMMdd-yyyyMMdd" with at least 17 characters: "20210116-20210131" gives
     * "01.16-01.31", and both years are dropped. Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    public static String getItemMD(String item) {//20210116-20210131
        return new StringBuffer()
                .append(item.substring(4, 6))//01
                .append('.')
                .append(item.substring(6, 8))//16
                .append('-')
                .append(item.substring(13,15))//01
                .append('.')
                .append(item.substring(15,17))//31
                .toString();
    }


    /**
     * "20210116" gives "2021.01"; only the first six characters are used.
     */
    public static String getItemMonth(String item) {//20210116
        return new StringBuffer()
                .append(item.substring(0, 4))//2021
                .append('.')
                .append(item.substring(4, 6))//01
                .toString();
    }

    /**
     * Only consecutive dates are grouped by their first six characters, so the same month coming
     * back later starts a new group. An empty list throws on get(0). Example:
     * ["20210116","20210131","20210201"] gives two groups.
     */
    public static List<LeaderBoardClassifyBean> getFormatPeriodSting(List<String> data) {//20210116
        List<LeaderBoardClassifyBean> result = new ArrayList<>();
        String period = data.get(0).substring(0, 6);
        LeaderBoardClassifyBean leaderBoardClassify = new LeaderBoardClassifyBean();
        result.add(leaderBoardClassify);
        for (String date : data) {
            if (date.substring(0, 6).equals(period)) {
                //数据年月相同
                leaderBoardClassify.month = date;
                // month is overwritten with each added date, so it ends up as the group's last
                // date, such as "20210131" in the example.
                leaderBoardClassify.dataList.add(date);
            } else {
                //数据年月不同
                period = date.substring(0, 6);
                leaderBoardClassify = new LeaderBoardClassifyBean();
                result.add(leaderBoardClassify);
                leaderBoardClassify.month = date;
                leaderBoardClassify.dataList.add(date);
            }
        }
        return result;
    }

    /**
     * Each group becomes a type 0 header row holding its month, followed by one type 1 row per
     * date. The two groups from the example above give five rows.
     */
    public static List<PeriodItemBean> getPeroidItems(List<LeaderBoardClassifyBean> data) {
        List<PeriodItemBean> result = new ArrayList<>();
        for (LeaderBoardClassifyBean leaderBoardClassifyBean : data) {
            result.add(new PeriodItemBean(leaderBoardClassifyBean.month, 0));
            for (String s : leaderBoardClassifyBean.dataList) {
                result.add(new PeriodItemBean(s, 1));
            }
        }
        return result;
    }

    /**
     * Returns the plain ratio, not a percentage, rounded to one decimal: 40 of 120 gives "0.3".
     */
    public static String getPlayRate(float playTime,float allTIme){
        // Returning early on zero avoids Infinity or NaN from dividing by a zero total.
        if(allTIme == 0 ||playTime == 0){
            return "0.0";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(playTime / allTIme);
    }

}
