package free.video.song.ytbplayer.views;

/**
 * Leaves room below the last item, so the play bar does not cover it.
 */
public class BottomPaddingDecoration extends MarginDecoration {

    public BottomPaddingDecoration(int bottom) {
        super(0, 0, bottom);
    }
}
