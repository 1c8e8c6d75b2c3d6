/*
 * Inflates or binds the layout_marquee_boundary_setting layout, a LinearLayout with four
 * AppCompatSeekBar children for bottom radius, speed, top radius and width. bind resolves the four
 * bars by id and stores them in public final fields, so callers reach each slider directly from
 * the binding. The inflate overloads create the view and hand it to bind.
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

public final class LayoutMarqueeBoundarySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar boundarySettingBottomRadius;

  @NonNull
  public final AppCompatSeekBar boundarySettingSpeed;

  @NonNull
  public final AppCompatSeekBar boundarySettingTopRadius;

  @NonNull
  public final AppCompatSeekBar boundarySettingWidth;

  private LayoutMarqueeBoundarySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar boundarySettingBottomRadius,
      @NonNull AppCompatSeekBar boundarySettingSpeed,
      @NonNull AppCompatSeekBar boundarySettingTopRadius,
      @NonNull AppCompatSeekBar boundarySettingWidth) {
    this.rootView = rootView;
    this.boundarySettingBottomRadius = boundarySettingBottomRadius;
    this.boundarySettingSpeed = boundarySettingSpeed;
    this.boundarySettingTopRadius = boundarySettingTopRadius;
    this.boundarySettingWidth = boundarySettingWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarqueeBoundarySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarqueeBoundarySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent so the root gets matching layout params, but it never
    // attaches the root. Attachment happens below only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.layout_marquee_boundary_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarqueeBoundarySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is bottom radius, speed, top radius, width, and the first null leaves the block
    // with id naming that bar. For example, a layout without boundarySettingSpeed reports that id
    // even if top radius and width are also absent.
    missingId: {
      id = R.id.boundarySettingBottomRadius;
      // The result is cast to AppCompatSeekBar at this assignment, so a view of another class with
      // this id throws ClassCastException rather than being reported as missing.
      AppCompatSeekBar boundarySettingBottomRadius = ViewBindings.findChildViewById(rootView, id);
      if (boundarySettingBottomRadius == null) {
        break missingId;
      }

      id = R.id.boundarySettingSpeed;
      AppCompatSeekBar boundarySettingSpeed = ViewBindings.findChildViewById(rootView, id);
      if (boundarySettingSpeed == null) {
        break missingId;
      }

      id = R.id.boundarySettingTopRadius;
      AppCompatSeekBar boundarySettingTopRadius = ViewBindings.findChildViewById(rootView, id);
      if (boundarySettingTopRadius == null) {
        break missingId;
      }

      id = R.id.boundarySettingWidth;
      AppCompatSeekBar boundarySettingWidth = ViewBindings.findChildViewById(rootView, id);
      if (boundarySettingWidth == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so no SeekBar field of the result is null.
      return new LayoutMarqueeBoundarySettingBinding((LinearLayout) rootView,
          boundarySettingBottomRadius, boundarySettingSpeed, boundarySettingTopRadius,
          boundarySettingWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
