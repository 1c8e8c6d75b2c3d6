/*
 * Holds typed references to the children of one inflated layout whose root is a ConstraintLayout.
 * The constructor is private, so instances come only from bind or from the inflate overloads,
 * which inflate the layout and then call bind. bind looks up each required child in a fixed order
 * and either builds the binding from all of them or throws naming the first one it could not find.
 * The fields are final and set once, so a binding always refers to the view tree it was built
 * from.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class DialogCancelSubsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers get the root with its concrete
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnKeep;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after every lookup has returned a non-null view, which is what makes
     * the NonNull annotations on the fields hold.
     */
    private DialogCancelSubsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnKeep, @NonNull ImageView icClose,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel,
            @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnKeep = btnKeep;
        this.icClose = icClose;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, root layout attributes that need a parent are not applied, and the
        // returned view is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancelSubsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets it supply layout params for the root
        // while inflate still returns the layout's own root; bind needs that root, not the parent.
        View root = inflater.inflate(R.layout.dialog_cancel_subs, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which needs a non-null parent because
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancelSubsBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so after a break it still names the view that was missing.
        int id;
        // Every lookup breaks out of this labeled block on the first null and skips the rest; with
        // btn_keep found and ic_close absent, id is left at ic_close and the exception names it.
        missingId: {
            id = R.id.btn_keep;
            MaterialButton btnKeep = ViewBindings.findChildViewById(rootView, id);
            if (btnKeep == null) {
                break missingId;
            }

            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // lookups succeeded.
            return new DialogCancelSubsBinding((ConstraintLayout) rootView, btnKeep, icClose,
                    recyclerView, tvCancel, tvMsg, tvTitle);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
