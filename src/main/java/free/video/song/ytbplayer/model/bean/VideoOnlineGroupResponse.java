/*
 * Serializable response shape: status and msg from BaseResponse, plus video groups that each have
 * a name, an id and a list of items.
 */
package free.video.song.ytbplayer.model.bean;

import java.io.Serializable;
import java.util.List;

public class VideoOnlineGroupResponse extends BaseResponse {
    public List<VideoGroup> data;


    public static class VideoGroup implements Serializable {
        public String group_name;
        public int group_id;
        public List<Items> items;

        public static class Items implements Serializable {
            public String cover_pic;
            public String id;
            public String duration;
            /**
             * views is a long, while duration and likes are kept as strings.
             */
            public long views;
            public String title;
            public String channel;
            public String likes;
        }
    }
}
