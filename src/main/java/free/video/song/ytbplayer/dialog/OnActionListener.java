/*
 * Callback receiving a dialog's result on confirm, or a cancel notice.
 */
package free.video.song.ytbplayer.dialog;

public interface OnActionListener<T> {
    void onPositiveAction(T obj);

    void onNegativeAction();
}
