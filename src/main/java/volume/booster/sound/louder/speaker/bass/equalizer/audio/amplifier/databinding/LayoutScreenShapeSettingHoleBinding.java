/*
 * Holds the root ConstraintLayout of the layout_screen_shape_setting_hole layout and twelve
 * required children. The children are text views, two image views, three AppCompatSeekBars, a
 * LinearLayout and a PositionOperateView. The inflate overloads create the view tree and pass its
 * root to bind, which finds the twelve children by ID in a fixed order and builds the binding only
 * when all are present. The root is stored both in the private root field behind getRoot and in
 * the public rootView field, and both refer to the same object. A missing child raises a
 * NullPointerException naming its ID, so callers never see a binding with null fields.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.PositionOperateView;

public final class LayoutScreenShapeSettingHoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView holTitle;

  @NonNull
  public final AppCompatImageView holeCircleShape;

  @NonNull
  public final AppCompatTextView holeLocation;

  @NonNull
  public final AppCompatImageView holeOvalShape;

  @NonNull
  public final AppCompatSeekBar holeSettingHeight;

  @NonNull
  public final AppCompatTextView holeSettingHeightTitle;

  @NonNull
  public final LinearLayout holeSettingSeekBarLL;

  @NonNull
  public final AppCompatSeekBar holeSettingSize;

  @NonNull
  public final AppCompatTextView holeSettingSizeTitle;

  @NonNull
  public final AppCompatSeekBar holeSettingWidth;

  @NonNull
  public final AppCompatTextView holeSettingWidthTitle;

  @NonNull
  public final PositionOperateView positionOperateView;

  /**
   * The same ConstraintLayout as root, reachable directly as a field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Private; bind calls it only after all twelve lookups succeed, with the root view passed as
   * both first and last argument.
   */
  private LayoutScreenShapeSettingHoleBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView holTitle, @NonNull AppCompatImageView holeCircleShape,
      @NonNull AppCompatTextView holeLocation, @NonNull AppCompatImageView holeOvalShape,
      @NonNull AppCompatSeekBar holeSettingHeight,
      @NonNull AppCompatTextView holeSettingHeightTitle,
      @NonNull LinearLayout holeSettingSeekBarLL, @NonNull AppCompatSeekBar holeSettingSize,
      @NonNull AppCompatTextView holeSettingSizeTitle, @NonNull AppCompatSeekBar holeSettingWidth,
      @NonNull AppCompatTextView holeSettingWidthTitle,
      @NonNull PositionOperateView positionOperateView, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.holTitle = holTitle;
    this.holeCircleShape = holeCircleShape;
    this.holeLocation = holeLocation;
    this.holeOvalShape = holeOvalShape;
    this.holeSettingHeight = holeSettingHeight;
    this.holeSettingHeightTitle = holeSettingHeightTitle;
    this.holeSettingSeekBarLL = holeSettingSeekBarLL;
    this.holeSettingSize = holeSettingSize;
    this.holeSettingSizeTitle = holeSettingSizeTitle;
    this.holeSettingWidth = holeSettingWidth;
    this.holeSettingWidthTitle = holeSettingWidthTitle;
    this.positionOperateView = positionOperateView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private root, identical to the public rootView field.
    return root;
  }

  @NonNull
  public static LayoutScreenShapeSettingHoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenShapeSettingHoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach set to false makes the layout's own root the returned view, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_screen_shape_setting_hole, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenShapeSettingHoleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookups run in declaration order, starting with holTitle; the first absent ID stops the
      // rest, so later absent children go unreported.
      id = R.id.holTitle;
      AppCompatTextView holTitle = ViewBindings.findChildViewById(rootView, id);
      if (holTitle == null) {
        break missingId;
      }

      id = R.id.holeCircleShape;
      // Each typed assignment also checks the view's class: a view found under this ID that is not
      // an AppCompatImageView throws ClassCastException here.
      AppCompatImageView holeCircleShape = ViewBindings.findChildViewById(rootView, id);
      if (holeCircleShape == null) {
        break missingId;
      }

      id = R.id.holeLocation;
      AppCompatTextView holeLocation = ViewBindings.findChildViewById(rootView, id);
      if (holeLocation == null) {
        break missingId;
      }

      id = R.id.holeOvalShape;
      AppCompatImageView holeOvalShape = ViewBindings.findChildViewById(rootView, id);
      if (holeOvalShape == null) {
        break missingId;
      }

      id = R.id.holeSettingHeight;
      AppCompatSeekBar holeSettingHeight = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingHeight == null) {
        break missingId;
      }

      id = R.id.holeSettingHeightTitle;
      AppCompatTextView holeSettingHeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingHeightTitle == null) {
        break missingId;
      }

      id = R.id.holeSettingSeekBarLL;
      // A LinearLayout is looked up like any other child; the seek bars are still found through
      // the same search from rootView, whether or not they sit inside it.
      LinearLayout holeSettingSeekBarLL = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingSeekBarLL == null) {
        break missingId;
      }

      id = R.id.holeSettingSize;
      AppCompatSeekBar holeSettingSize = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingSize == null) {
        break missingId;
      }

      id = R.id.holeSettingSizeTitle;
      AppCompatTextView holeSettingSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingSizeTitle == null) {
        break missingId;
      }

      id = R.id.holeSettingWidth;
      AppCompatSeekBar holeSettingWidth = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingWidth == null) {
        break missingId;
      }

      id = R.id.holeSettingWidthTitle;
      AppCompatTextView holeSettingWidthTitle = ViewBindings.findChildViewById(rootView, id);
      if (holeSettingWidthTitle == null) {
        break missingId;
      }

      id = R.id.positionOperateView;
      // Last lookup; reaching the next statement means all twelve children exist under rootView.
      PositionOperateView positionOperateView = ViewBindings.findChildViewById(rootView, id);
      if (positionOperateView == null) {
        break missingId;
      }

      // Same object as the cast on the next line; it fills the public rootView field, and a root
      // of another type throws ClassCastException here.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new LayoutScreenShapeSettingHoleBinding((ConstraintLayout) rootView, holTitle,
          holeCircleShape, holeLocation, holeOvalShape, holeSettingHeight, holeSettingHeightTitle,
          holeSettingSeekBarLL, holeSettingSize, holeSettingSizeTitle, holeSettingWidth,
          holeSettingWidthTitle, positionOperateView, rootView1);
    }
    // Example: if holeSettingSize is absent, the seven lookups before it succeed, id holds
    // R.id.holeSettingSize at the break, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
