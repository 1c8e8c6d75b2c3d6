/*
 * Pairs a time string with a type, TITLE 0 or SUBTITLE 1; the no-arg constructor leaves time null
 * and type 0, which equals TITLE.
 */
package free.video.song.ytbplayer.model.bean;

public class PeriodItemBean {
    public static final int TITLE=0;
    public static final int SUBTITLE=1;
    public String time;
    public int type;

    public PeriodItemBean(){}
    public PeriodItemBean(String time,int type) {
        this.time = time;
        this.type=type;
    }
}
