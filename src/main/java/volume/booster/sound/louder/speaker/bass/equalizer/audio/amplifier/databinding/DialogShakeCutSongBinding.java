/*
 * Binds a layout with a LinearLayout root to four children: a Switch, a SeekBar and two TextViews.
 * Instances come from inflate or bind, because the constructor is private. bind checks each child
 * in order, returns a binding only when all four exist, and otherwise throws naming the first id
 * it could not find.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class DialogShakeCutSongBinding implements ViewBinding {
    /**
     * Private, and handed out by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Switch sc;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvDuration;

    /**
     * Called only from bind, after each of the four lookups returned non-null.
     */
    private DialogShakeCutSongBinding(@NonNull LinearLayout rootView, @NonNull Switch sc,
            @NonNull SeekBar seekbar, @NonNull TextView tvClose, @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.sc = sc;
        this.seekbar = seekbar;
        this.tvClose = tvClose;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShakeCutSongBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, giving a detached root without parent-derived params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShakeCutSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps attach false so that the layout root, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.dialog_shake_cut_song, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShakeCutSongBinding bind(@NonNull View rootView) {
        // Records the id under test so the failure message can name it.
        int id;
        // Lookups stop at the first null; with seekbar absent, the two TextView lookups never run
        // and id is left at the seekbar id.
        missingId: {
            id = R.id.sc;
            Switch sc = ViewBindings.findChildViewById(rootView, id);
            if (sc == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            // Last lookup; only if it and all earlier ones succeed is the binding built.
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast after all lookups succeeded.
            return new DialogShakeCutSongBinding((LinearLayout) rootView, sc, seekbar, tvClose,
                    tvDuration);
        }
        // Reached only by a break, so id holds the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
