/*
 * Wraps the water-drop screen-shape settings layout, a LinearLayout holding four AppCompatSeekBar
 * controls, so callers reach each control through a typed field. The inflate overloads build the
 * view tree and pass it to bind. bind finds the four seek bars by id in a fixed order, then either
 * builds the binding or throws naming the first id it could not find. Every field is final and set
 * once in the private constructor.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutScreenShapeSettingWaterDropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar waterDropBottomRadius;

  @NonNull
  public final AppCompatSeekBar waterDropHeight;

  @NonNull
  public final AppCompatSeekBar waterDropTopRadius;

  @NonNull
  public final AppCompatSeekBar waterDropWidth;

  private LayoutScreenShapeSettingWaterDropBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull AppCompatSeekBar waterDropBottomRadius,
      @NonNull AppCompatSeekBar waterDropHeight, @NonNull AppCompatSeekBar waterDropTopRadius,
      @NonNull AppCompatSeekBar waterDropWidth) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.waterDropBottomRadius = waterDropBottomRadius;
    this.waterDropHeight = waterDropHeight;
    this.waterDropTopRadius = waterDropTopRadius;
    this.waterDropWidth = waterDropWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutScreenShapeSettingWaterDropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenShapeSettingWaterDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which bind needs, while the parent still
    // supplies layout params; attaching is done separately below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_screen_shape_setting_water_drop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenShapeSettingWaterDropBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first seek bar not found
    // among rootView's descendants, in the order bottom radius, height, top radius, width.
    missingId: {
      // rootView must be a LinearLayout, or this cast throws ClassCastException before any lookup
      // runs.
      LinearLayout rootView1 = (LinearLayout) rootView;
      id = R.id.waterDropBottomRadius;
      AppCompatSeekBar waterDropBottomRadius = ViewBindings.findChildViewById(rootView, id);
      if (waterDropBottomRadius == null) {
        break missingId;
      }

      id = R.id.waterDropHeight;
      AppCompatSeekBar waterDropHeight = ViewBindings.findChildViewById(rootView, id);
      if (waterDropHeight == null) {
        break missingId;
      }

      id = R.id.waterDropTopRadius;
      AppCompatSeekBar waterDropTopRadius = ViewBindings.findChildViewById(rootView, id);
      if (waterDropTopRadius == null) {
        break missingId;
      }

      id = R.id.waterDropWidth;
      AppCompatSeekBar waterDropWidth = ViewBindings.findChildViewById(rootView, id);
      if (waterDropWidth == null) {
        break missingId;
      }

      return new LayoutScreenShapeSettingWaterDropBinding((LinearLayout) rootView, rootView1,
          waterDropBottomRadius, waterDropHeight, waterDropTopRadius, waterDropWidth);
    }
    // getResourceName gives a full name such as package:id/waterDropHeight, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
