/*
 * Callback that receives the dialog and the newly checked item index on each selection change.
 */
package free.video.song.ytbplayer.dialog.optiondialog;

public interface OnCheckedChangeListener {
    public void onCheckedChanged(OptionDialog dialog, int item);
}
