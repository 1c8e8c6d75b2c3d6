package free.video.song.ytbplayer.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the preference pages. PreferenceActivity swaps them with a fragment transition, so the
 * pages themselves add no animation code.
 */
public class WithAnimationFragment extends Fragment {
}
