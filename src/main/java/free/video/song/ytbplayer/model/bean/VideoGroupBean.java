/*
 * Groups VideoBean items under a key. Each constructor creates the list, so addItem can append
 * right away.
 */
package free.video.song.ytbplayer.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoGroupBean implements Serializable {

    public String key;
    public List<VideoBean> videoBeans;

    public VideoGroupBean(String key) {
        this.videoBeans = new ArrayList<VideoBean>();;
        this.key = key;
    }
    /**
     * Starts the group with the given item as its first entry.
     */
    public VideoGroupBean(String key,VideoBean videoDate) {
        this.videoBeans = new ArrayList<VideoBean>();;
        this.key = key;
        this.videoBeans.add(videoDate);
    }
    public void addItem(VideoBean videoBean){
        this.videoBeans.add(videoBean);

    }


}
