/*
 * Binds a layout with a FrameLayout root to fifteen typed children, several of them the app's own
 * view types. Callers get the binding from one of the inflate overloads or from bind, since the
 * constructor is private; both inflate paths end in bind. bind checks all fifteen ids in a fixed
 * order, and the first one that is missing stops the search and becomes the subject of the
 * exception. The binding only keeps final references and does no work after construction.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.CircleRotationView;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.EqualizerConstraintLayout;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.EqualizerLinearLayout;

public final class EqualizerFragmentLayoutBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Like every field below, this is set only by the constructor and is non-null whenever a
     * binding exists.
     */
    @NonNull
    public final MaterialTextView bassBoostTitle;

    @NonNull
    public final CardView bassBoostTitleLayout;

    @NonNull
    public final CircleRotationView bassBoostView;

    @NonNull
    public final EqualizerConstraintLayout equalizerLayout;

    @NonNull
    public final ConstraintLayout homeEqualizerOperateLayout;

    @NonNull
    public final Switch homeEqualizerSwitch;

    @NonNull
    public final TextView homeEqualizerTitle;

    @NonNull
    public final AppCompatTextView homeEqualizerType;

    @NonNull
    public final EqualizerConstraintLayout homeEqualizerTypeLayout;

    @NonNull
    public final EqualizerLinearLayout homeEqualizerView;

    @NonNull
    public final Space homeMusicSpace;

    @NonNull
    public final NestedScrollView homeScrollView;

    @NonNull
    public final MaterialTextView reverbTitle;

    @NonNull
    public final CardView reverbTitleLayout;

    @NonNull
    public final CircleRotationView reverbView;

    /**
     * Only bind calls this, passing views that all passed their null checks, in the same order as
     * the fields.
     */
    private EqualizerFragmentLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialTextView bassBoostTitle, @NonNull CardView bassBoostTitleLayout,
            @NonNull CircleRotationView bassBoostView,
            @NonNull EqualizerConstraintLayout equalizerLayout,
            @NonNull ConstraintLayout homeEqualizerOperateLayout,
            @NonNull Switch homeEqualizerSwitch, @NonNull TextView homeEqualizerTitle,
            @NonNull AppCompatTextView homeEqualizerType,
            @NonNull EqualizerConstraintLayout homeEqualizerTypeLayout,
            @NonNull EqualizerLinearLayout homeEqualizerView, @NonNull Space homeMusicSpace,
            @NonNull NestedScrollView homeScrollView, @NonNull MaterialTextView reverbTitle,
            @NonNull CardView reverbTitleLayout, @NonNull CircleRotationView reverbView) {
        // Assignments take no other action, so the binding holds exactly the views found under the
        // root given to bind.
        this.rootView = rootView;
        this.bassBoostTitle = bassBoostTitle;
        this.bassBoostTitleLayout = bassBoostTitleLayout;
        this.bassBoostView = bassBoostView;
        this.equalizerLayout = equalizerLayout;
        this.homeEqualizerOperateLayout = homeEqualizerOperateLayout;
        this.homeEqualizerSwitch = homeEqualizerSwitch;
        this.homeEqualizerTitle = homeEqualizerTitle;
        this.homeEqualizerType = homeEqualizerType;
        this.homeEqualizerTypeLayout = homeEqualizerTypeLayout;
        this.homeEqualizerView = homeEqualizerView;
        this.homeMusicSpace = homeMusicSpace;
        this.homeScrollView = homeScrollView;
        this.reverbTitle = reverbTitle;
        this.reverbTitleLayout = reverbTitleLayout;
        this.reverbView = reverbView;
    }

    /**
     * Overrides getRoot with a FrameLayout return type, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EqualizerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the root is detached and its parent-dependent
        // layout attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EqualizerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attach false gives the root layout params and still
        // returns the layout's own root, which bind casts to FrameLayout.
        View root = inflater.inflate(R.layout.equalizer_fragment_layout, parent, false);
        if (attachToParent) {
            // addView runs only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EqualizerFragmentLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id being checked, so after any break it names the view that was
        // missing.
        int id;
        // All fifteen lookups live inside this labeled block; any null breaks out at once, and the
        // remaining lookups are skipped.
        missingId: {
            // The first check; a missing bassBoostTitle is reported even if other views are also
            // missing, since the order decides which id is named.
            id = R.id.bassBoostTitle;
            MaterialTextView bassBoostTitle = ViewBindings.findChildViewById(rootView, id);
            if (bassBoostTitle == null) {
                break missingId;
            }

            id = R.id.bassBoostTitleLayout;
            CardView bassBoostTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bassBoostTitleLayout == null) {
                break missingId;
            }

            id = R.id.bass_boost_view;
            // The generic result is cast to CircleRotationView on assignment, so a view of another
            // type with this id throws ClassCastException instead of breaking.
            CircleRotationView bassBoostView = ViewBindings.findChildViewById(rootView, id);
            if (bassBoostView == null) {
                break missingId;
            }

            id = R.id.equalizer_layout;
            // Same pattern for the app's EqualizerConstraintLayout; a null here means the later
            // twelve lookups are never attempted.
            EqualizerConstraintLayout equalizerLayout = ViewBindings.findChildViewById(rootView, id);
            if (equalizerLayout == null) {
                break missingId;
            }

            id = R.id.home_equalizer_operate_layout;
            ConstraintLayout homeEqualizerOperateLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeEqualizerOperateLayout == null) {
                break missingId;
            }

            id = R.id.home_equalizer_switch;
            // Switch is the platform widget; a null result breaks before the title and type views
            // are checked.
            Switch homeEqualizerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (homeEqualizerSwitch == null) {
                break missingId;
            }

            id = R.id.home_equalizer_title;
            TextView homeEqualizerTitle = ViewBindings.findChildViewById(rootView, id);
            if (homeEqualizerTitle == null) {
                break missingId;
            }

            id = R.id.home_equalizer_type;
            AppCompatTextView homeEqualizerType = ViewBindings.findChildViewById(rootView, id);
            if (homeEqualizerType == null) {
                break missingId;
            }

            id = R.id.home_equalizer_type_layout;
            // A second EqualizerConstraintLayout, looked up under its own id and stored in its own
            // field.
            EqualizerConstraintLayout homeEqualizerTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeEqualizerTypeLayout == null) {
                break missingId;
            }

            id = R.id.home_equalizer_view;
            EqualizerLinearLayout homeEqualizerView = ViewBindings.findChildViewById(rootView, id);
            if (homeEqualizerView == null) {
                break missingId;
            }

            id = R.id.home_music_space;
            // Space comes from the androidx legacy package, so a view under this id of another
            // type throws ClassCastException when assigned.
            Space homeMusicSpace = ViewBindings.findChildViewById(rootView, id);
            if (homeMusicSpace == null) {
                break missingId;
            }

            id = R.id.home_scrollView;
            // With home_scrollView missing, the three reverb lookups that follow never run and id
            // is left at the scroll view's id.
            NestedScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
            if (homeScrollView == null) {
                break missingId;
            }

            id = R.id.reverbTitle;
            MaterialTextView reverbTitle = ViewBindings.findChildViewById(rootView, id);
            if (reverbTitle == null) {
                break missingId;
            }

            id = R.id.reverbTitleLayout;
            CardView reverbTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (reverbTitleLayout == null) {
                break missingId;
            }

            id = R.id.reverb_view;
            // Last lookup; only when it succeeds does control reach the constructor call.
            CircleRotationView reverbView = ViewBindings.findChildViewById(rootView, id);
            if (reverbView == null) {
                break missingId;
            }

            // All fifteen children were found; the root must also be a FrameLayout or this cast
            // throws.
            return new EqualizerFragmentLayoutBinding((FrameLayout) rootView, bassBoostTitle,
                    bassBoostTitleLayout, bassBoostView, equalizerLayout, homeEqualizerOperateLayout,
                    homeEqualizerSwitch, homeEqualizerTitle, homeEqualizerType,
                    homeEqualizerTypeLayout, homeEqualizerView, homeMusicSpace, homeScrollView,
                    reverbTitle, reverbTitleLayout, reverbView);
        }
        // Only reached by a break; for example, if reverbTitle alone is absent, id holds its id
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
