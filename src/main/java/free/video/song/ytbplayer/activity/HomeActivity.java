/*
 * Holds only the request code used when asking for storage permission.
 */
package free.video.song.ytbplayer.activity;

public class HomeActivity {

    public final static int PERMISSON_REQUEST_STORAGE = 111;
}
