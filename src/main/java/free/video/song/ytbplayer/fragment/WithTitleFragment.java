/*
 * Base for titled fragments: a shown flag, true by default, gates subclass work; setSearchKey does
 * nothing and onBackPressed returns false unless overridden.
 */
package free.video.song.ytbplayer.fragment;

import androidx.fragment.app.Fragment;

public abstract class WithTitleFragment extends Fragment {
    protected boolean shown = true;

    public WithTitleFragment() {
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }

    public void setSearchKey(String key) {
    }

    public abstract String getTitle();

    public boolean onBackPressed() {
        return false;
    }
}
