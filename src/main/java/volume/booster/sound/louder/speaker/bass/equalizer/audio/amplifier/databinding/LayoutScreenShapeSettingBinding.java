/*
 * Combines the root ConstraintLayout of the layout_screen_shape_setting layout with its direct
 * children: four image views, one title text view, and three included sub-layouts. Each sub-layout
 * is exposed as its own binding object rather than as a plain View. The inflate overloads build
 * the view tree and pass its root to bind, which finds each child by ID. For each included
 * sub-layout, bind calls that sub-layout's own binding method on the found view, so its inner
 * children are checked in the same pass. The first missing view, at either level, ends
 * construction with a NullPointerException naming that view's ID.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutScreenShapeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView screenBangs;

  /**
   * Gives access to the seek bars inside the bangs sub-layout; bind created it from the view found
   * under screenBangsSettingLayout.
   */
  @NonNull
  public final LayoutScreenShapeSettingBangsBinding screenBangsSettingLayout;

  @NonNull
  public final AppCompatImageView screenFull;

  @NonNull
  public final AppCompatImageView screenHole;

  /**
   * Created by the hole sub-layout's bind from the view found under screenHoleSettingLayout.
   */
  @NonNull
  public final LayoutScreenShapeSettingHoleBinding screenHoleSettingLayout;

  @NonNull
  public final AppCompatTextView screenShapeTitle;

  @NonNull
  public final AppCompatImageView screenWaterDrop;

  @NonNull
  public final LayoutScreenShapeSettingWaterDropBinding screenWaterDropSettingLayout;

  /**
   * Only bind calls this, passing views and nested bindings that have all passed their checks.
   */
  private LayoutScreenShapeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView screenBangs,
      @NonNull LayoutScreenShapeSettingBangsBinding screenBangsSettingLayout,
      @NonNull AppCompatImageView screenFull, @NonNull AppCompatImageView screenHole,
      @NonNull LayoutScreenShapeSettingHoleBinding screenHoleSettingLayout,
      @NonNull AppCompatTextView screenShapeTitle, @NonNull AppCompatImageView screenWaterDrop,
      @NonNull LayoutScreenShapeSettingWaterDropBinding screenWaterDropSettingLayout) {
    this.rootView = rootView;
    this.screenBangs = screenBangs;
    this.screenBangsSettingLayout = screenBangsSettingLayout;
    this.screenFull = screenFull;
    this.screenHole = screenHole;
    this.screenHoleSettingLayout = screenHoleSettingLayout;
    this.screenShapeTitle = screenShapeTitle;
    this.screenWaterDrop = screenWaterDrop;
    this.screenWaterDropSettingLayout = screenWaterDropSettingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer root only; the roots of the included sub-layouts are reached through their
    // own binding fields.
    return rootView;
  }

  @NonNull
  public static LayoutScreenShapeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenShapeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done below, so bind always receives this
    // layout's root.
    View root = inflater.inflate(R.layout.layout_screen_shape_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenShapeSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      id = R.id.screenBangs;
      AppCompatImageView screenBangs = ViewBindings.findChildViewById(rootView, id);
      if (screenBangs == null) {
        break missingId;
      }

      id = R.id.screenBangsSettingLayout;
      // Looked up as a plain View because the outer layout only needs it to exist; its type is
      // checked by the nested bind below.
      View screenBangsSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenBangsSettingLayout == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException, naming an inner ID, if one of its
      // seek bars is missing. That exception propagates out of this method before screenFull or
      // any later child is checked.
      LayoutScreenShapeSettingBangsBinding binding_screenBangsSettingLayout = LayoutScreenShapeSettingBangsBinding.bind(screenBangsSettingLayout);

      id = R.id.screenFull;
      AppCompatImageView screenFull = ViewBindings.findChildViewById(rootView, id);
      if (screenFull == null) {
        break missingId;
      }

      id = R.id.screenHole;
      AppCompatImageView screenHole = ViewBindings.findChildViewById(rootView, id);
      if (screenHole == null) {
        break missingId;
      }

      id = R.id.screenHoleSettingLayout;
      View screenHoleSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenHoleSettingLayout == null) {
        break missingId;
      }
      // The nested bind casts the found view to a ConstraintLayout, so the included view must have
      // that root type or a ClassCastException escapes here.
      LayoutScreenShapeSettingHoleBinding binding_screenHoleSettingLayout = LayoutScreenShapeSettingHoleBinding.bind(screenHoleSettingLayout);

      id = R.id.screenShapeTitle;
      AppCompatTextView screenShapeTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenShapeTitle == null) {
        break missingId;
      }

      id = R.id.screenWaterDrop;
      AppCompatImageView screenWaterDrop = ViewBindings.findChildViewById(rootView, id);
      if (screenWaterDrop == null) {
        break missingId;
      }

      id = R.id.screenWaterDropSettingLayout;
      View screenWaterDropSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenWaterDropSettingLayout == null) {
        break missingId;
      }
      // Last nested bind; once it succeeds, every view in all three included sub-layouts has been
      // found.
      LayoutScreenShapeSettingWaterDropBinding binding_screenWaterDropSettingLayout = LayoutScreenShapeSettingWaterDropBinding.bind(screenWaterDropSettingLayout);

      // Throws ClassCastException if the outer root is not a ConstraintLayout.
      return new LayoutScreenShapeSettingBinding((ConstraintLayout) rootView, screenBangs,
          binding_screenBangsSettingLayout, screenFull, screenHole, binding_screenHoleSettingLayout,
          screenShapeTitle, screenWaterDrop, binding_screenWaterDropSettingLayout);
    }
    // Reports only IDs checked at this level; a missing inner view was already reported by the
    // nested bind. Example: if screenHole is absent, id holds R.id.screenHole here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
