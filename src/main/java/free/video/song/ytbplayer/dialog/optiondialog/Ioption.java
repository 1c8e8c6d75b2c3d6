/*
 * Contract for a titled single-choice list with a readable and writable selected index.
 */
package free.video.song.ytbplayer.dialog.optiondialog;

public interface Ioption {
    CharSequence getTitle();

    CharSequence[] getItems();

    int getCheckItem();

    void setCheckItem(int item);

    int getId();
}
