/*
 * Binds a layout with a LinearLayout root to its single ListView child, built through inflate or
 * bind, and throws naming the id if that child is absent.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class DialogEqBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView dialogRV;

    /**
     * Private, so the only way in is bind, which has already checked dialogRV for null.
     */
    private DialogEqBinding(@NonNull LinearLayout rootView, @NonNull ListView dialogRV) {
        this.rootView = rootView;
        this.dialogRV = dialogRV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEqBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is returned detached and its parent-dependent layout
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root, which bind
        // expects; attaching is then done by hand when asked for.
        View root = inflater.inflate(R.layout.dialog_eq, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEqBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here always reports the dialog_RV id.
        missingId: {
            id = R.id.dialog_RV;
            ListView dialogRV = ViewBindings.findChildViewById(rootView, id);
            if (dialogRV == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast even when the child was found.
            return new DialogEqBinding((LinearLayout) rootView, dialogRV);
        }
        // Converts the id to its resource name so the exception says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
