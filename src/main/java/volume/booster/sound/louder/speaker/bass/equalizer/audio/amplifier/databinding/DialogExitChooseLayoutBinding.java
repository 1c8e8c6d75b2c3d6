/*
 * Binds a layout with a LinearLayout root to four children: two AppCompatButtons, a title text
 * view and a FrameLayout. Instances come from the inflate overloads or from bind, since the
 * constructor is private. bind looks the children up in a fixed order and stops at the first one
 * that is absent, throwing with its resource name. Otherwise all four are stored in final fields
 * together with the root.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class DialogExitChooseLayoutBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton clickLeft;

    @NonNull
    public final AppCompatButton clickRight;

    @NonNull
    public final AppCompatTextView dialogTitle;

    @NonNull
    public final FrameLayout exitAdLayout;

    /**
     * Only bind reaches this, with all four children already checked for null.
     */
    private DialogExitChooseLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton clickLeft, @NonNull AppCompatButton clickRight,
            @NonNull AppCompatTextView dialogTitle, @NonNull FrameLayout exitAdLayout) {
        this.rootView = rootView;
        this.clickLeft = clickLeft;
        this.clickRight = clickRight;
        this.dialogTitle = dialogTitle;
        this.exitAdLayout = exitAdLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind received, so it is the same view the children were found
        // under.
        return rootView;
    }

    @NonNull
    public static DialogExitChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so that inflate returns the layout's own root; a true value would
        // return the parent instead, which bind would then search and cast.
        View root = inflater.inflate(R.layout.dialog_exit_choose_layout, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitChooseLayoutBinding bind(@NonNull View rootView) {
        // Keeps the most recent id checked; the code after the block relies on it holding the
        // failing one.
        int id;
        missingId: {
            id = R.id.click_left;
            // If click_left is absent, none of the later three lookups run.
            AppCompatButton clickLeft = ViewBindings.findChildViewById(rootView, id);
            if (clickLeft == null) {
                break missingId;
            }

            id = R.id.click_right;
            AppCompatButton clickRight = ViewBindings.findChildViewById(rootView, id);
            if (clickRight == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.exit_ad_layout;
            // Last check; a FrameLayout lookup that returns null still breaks, even though all
            // earlier views were found.
            FrameLayout exitAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (exitAdLayout == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new DialogExitChooseLayoutBinding((LinearLayout) rootView, clickLeft, clickRight,
                    dialogTitle, exitAdLayout);
        }
        // Builds the exception message from the resource name of the id left by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
