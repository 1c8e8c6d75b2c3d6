/*
 * Declares a callback for a positive action on a list item, returning a boolean.
 */
package free.video.song.ytbplayer.adapter.listener;

import android.view.View;

public interface OnItemActionListener {

    boolean onPositiveAction(View view, int position, int itemType);
}
