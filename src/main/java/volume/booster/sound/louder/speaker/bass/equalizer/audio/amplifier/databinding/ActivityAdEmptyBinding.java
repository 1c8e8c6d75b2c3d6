/*
 * Wraps the inflated activity_ad_empty layout so callers reach its root ConstraintLayout and its
 * two image views through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves each required child by id and either builds the holder or throws, so an
 * instance exists only when every view was found.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ActivityAdEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adEmptyIcon;

  @NonNull
  public final AppCompatImageView adEmptyLogo;

  private ActivityAdEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adEmptyIcon, @NonNull AppCompatImageView adEmptyLogo) {
    this.rootView = rootView;
    this.adEmptyIcon = adEmptyIcon;
    this.adEmptyLogo = adEmptyLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false so the parent's layout params apply, then
    // attaches by hand. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_ad_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdEmptyBinding bind(@NonNull View rootView) {
    // id is set to the lookup in progress, so when a break leaves the block it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.adEmptyIcon;
      AppCompatImageView adEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (adEmptyIcon == null) {
        break missingId;
      }

      id = R.id.adEmptyLogo;
      AppCompatImageView adEmptyLogo = ViewBindings.findChildViewById(rootView, id);
      if (adEmptyLogo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityAdEmptyBinding((ConstraintLayout) rootView, adEmptyIcon, adEmptyLogo);
    }
    // For example, if adEmptyIcon is found but adEmptyLogo is not, id still equals
    // R.id.adEmptyLogo here, and the message ends with a name of the form package:id/adEmptyLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
