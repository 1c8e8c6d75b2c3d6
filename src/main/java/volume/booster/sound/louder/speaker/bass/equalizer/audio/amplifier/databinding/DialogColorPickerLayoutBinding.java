/*
 * Binds a layout whose root is a ConstraintLayout to six typed child references, two of them from
 * the colorpickerview library and one of the app's own ColorCircleView type. Callers get a binding
 * through one of the inflate overloads or through bind, because the constructor is private. bind
 * checks each child in declaration order and returns a binding only when all six are present,
 * otherwise it throws naming the first missing id. The binding keeps no state other than these
 * final references.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ColorCircleView;

public final class DialogColorPickerLayoutBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrightnessSlideBar dialogColorBrightnessSlide;

    @NonNull
    public final AppCompatTextView dialogColorCancel;

    @NonNull
    public final CardView dialogColorCardView;

    @NonNull
    public final ColorCircleView dialogColorCircleView;

    @NonNull
    public final AppCompatTextView dialogColorConfirm;

    @NonNull
    public final ColorPickerView dialogColorPickerView;

    /**
     * Called only from bind once every child has been found, so no field is ever null.
     */
    private DialogColorPickerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrightnessSlideBar dialogColorBrightnessSlide,
            @NonNull AppCompatTextView dialogColorCancel, @NonNull CardView dialogColorCardView,
            @NonNull ColorCircleView dialogColorCircleView,
            @NonNull AppCompatTextView dialogColorConfirm,
            @NonNull ColorPickerView dialogColorPickerView) {
        this.rootView = rootView;
        this.dialogColorBrightnessSlide = dialogColorBrightnessSlide;
        this.dialogColorCancel = dialogColorCancel;
        this.dialogColorCardView = dialogColorCardView;
        this.dialogColorCircleView = dialogColorCircleView;
        this.dialogColorConfirm = dialogColorConfirm;
        this.dialogColorPickerView = dialogColorPickerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that was handed to bind, not a copy.
        return rootView;
    }

    @NonNull
    public static DialogColorPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a detached root without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogColorPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params can be generated; attach stays
        // false so that inflate returns the layout root itself, which bind then casts.
        View root = inflater.inflate(R.layout.dialog_color_picker_layout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent, since addView is called on it when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogColorPickerLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id under test, so the code after the block can report which child failed.
        int id;
        missingId: {
            id = R.id.dialogColorBrightnessSlide;
            // The generic result is cast to BrightnessSlideBar on assignment, so a view of another
            // type under this id throws ClassCastException instead of reaching the break.
            BrightnessSlideBar dialogColorBrightnessSlide = ViewBindings.findChildViewById(rootView, id);
            if (dialogColorBrightnessSlide == null) {
                break missingId;
            }

            id = R.id.dialogColorCancel;
            AppCompatTextView dialogColorCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogColorCancel == null) {
                break missingId;
            }

            id = R.id.dialogColorCardView;
            CardView dialogColorCardView = ViewBindings.findChildViewById(rootView, id);
            if (dialogColorCardView == null) {
                break missingId;
            }

            id = R.id.dialogColorCircleView;
            // Same lookup for the app's own view type; a null here skips the last two lookups.
            ColorCircleView dialogColorCircleView = ViewBindings.findChildViewById(rootView, id);
            if (dialogColorCircleView == null) {
                break missingId;
            }

            id = R.id.dialogColorConfirm;
            AppCompatTextView dialogColorConfirm = ViewBindings.findChildViewById(rootView, id);
            if (dialogColorConfirm == null) {
                break missingId;
            }

            id = R.id.dialogColorPickerView;
            ColorPickerView dialogColorPickerView = ViewBindings.findChildViewById(rootView, id);
            if (dialogColorPickerView == null) {
                break missingId;
            }

            // All six lookups succeeded; a root of any type other than ConstraintLayout fails this
            // cast.
            return new DialogColorPickerLayoutBinding((ConstraintLayout) rootView,
                    dialogColorBrightnessSlide, dialogColorCancel, dialogColorCardView,
                    dialogColorCircleView, dialogColorConfirm, dialogColorPickerView);
        }
        // Reached only through a break, when id still holds the first id that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
