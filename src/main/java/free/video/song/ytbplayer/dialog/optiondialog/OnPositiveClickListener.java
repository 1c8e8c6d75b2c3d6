/*
 * Callback that receives the option after the confirm button has stored the selection.
 */
package free.video.song.ytbplayer.dialog.optiondialog;

public interface OnPositiveClickListener {
    public void onPositiveClicked(Ioption option);
}
