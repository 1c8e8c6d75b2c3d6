/*
 * Response that holds status and msg plus a list of link items, each with an icon, a name and a
 * target string.
 */
package free.video.song.ytbplayer.model.bean;

import java.util.List;

public class VideoWebLinkBean extends BaseResponse {
    public List<LinkItem> data;
    public static class LinkItem {
        public String icon;
        public String name;
        public String target;

    }
}
