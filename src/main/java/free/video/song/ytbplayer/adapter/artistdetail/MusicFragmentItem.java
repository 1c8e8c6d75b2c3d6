/*
 * Plain holder that pairs a section kind from TYPE with an integer title and an untyped list. Its
 * fields are public and are set directly or through the three-argument constructor.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import java.util.ArrayList;

public class MusicFragmentItem {

  public enum TYPE {
    PLAYLIST_FORYOU,
    RECENTLY_PLAYED,
    LAST_ADDED,
    MOST_PLAYED
  }

  public TYPE type;
  public int title;
  public ArrayList list;

  public MusicFragmentItem() {
  }

  public MusicFragmentItem(TYPE type, int title, ArrayList list) {
    super();
    this.type = type;
    this.title = title;
    this.list = list;
  }

}
