/*
 * Lets a view hand out the FrameLayout it holds.
 */
package free.video.song.ytbplayer.views.player;

import android.widget.FrameLayout;

public interface PlayAbleView {
    FrameLayout getPlayFrameLayout();
}
