/*
 * Plain mutable holder implementing Ioption. It stores the title, the items, the checked index and
 * an id that getId returns.
 */
package free.video.song.ytbplayer.dialog.optiondialog;

public class SimpleOption implements Ioption {
    private CharSequence mTitle;
    private CharSequence[] mItems;
    private int mCheckItem;
    private int mDialogId;

    /**
     * This constructor leaves the id at 0.
     */
    public SimpleOption(CharSequence title, CharSequence[] items, int checkItem) {
        this.mTitle = title;
        this.mItems = items;
        this.mCheckItem = checkItem;
    }

    public SimpleOption(CharSequence title, CharSequence[] items, int checkItem, int dialogId) {
        this.mTitle = title;
        this.mItems = items;
        this.mCheckItem = checkItem;
        this.mDialogId = dialogId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence[] getItems() {
        return mItems;
    }

    public int getCheckItem() {
        return mCheckItem;
    }

    public void setCheckItem(int checkItem){
        mCheckItem = checkItem;
    }

    public int getId() {
        return mDialogId;
    }

    public CharSequence getCheckedItem() {
        // Returns null when the index falls outside the items, for example index 3 or -1 with
        // three items.
        return mCheckItem >= 0 && mCheckItem < mItems.length ? mItems[mCheckItem] : null;
    }
}
