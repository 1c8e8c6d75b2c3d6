/*
 * Holds a LinearLayout root and five required AppCompatSeekBar children of the
 * layout_screen_shape_setting_bangs layout. The inflate overloads create the view tree and hand
 * its root to bind, which finds the five seek bars by ID in a fixed order and builds the binding
 * once all are present. The root is stored twice, in the private field returned by getRoot and in
 * a public field, and both refer to the same LinearLayout. A missing seek bar raises a
 * NullPointerException naming its ID instead of returning a partial binding.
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

public final class LayoutScreenShapeSettingBangsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it from the same view object as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final AppCompatSeekBar bangsBottomRadius;

  @NonNull
  public final AppCompatSeekBar bangsBottomWidth;

  @NonNull
  public final AppCompatSeekBar bangsHeight;

  @NonNull
  public final AppCompatSeekBar bangsTopRadius;

  @NonNull
  public final AppCompatSeekBar bangsTopWidth;

  /**
   * Refers to the same object as rootView_, so reading this field or calling getRoot gives the
   * identical view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Private; bind is the only caller and passes the root view for both rootView_ and rootView.
   */
  private LayoutScreenShapeSettingBangsBinding(@NonNull LinearLayout rootView_,
      @NonNull AppCompatSeekBar bangsBottomRadius, @NonNull AppCompatSeekBar bangsBottomWidth,
      @NonNull AppCompatSeekBar bangsHeight, @NonNull AppCompatSeekBar bangsTopRadius,
      @NonNull AppCompatSeekBar bangsTopWidth, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.bangsBottomRadius = bangsBottomRadius;
    this.bangsBottomWidth = bangsBottomWidth;
    this.bangsHeight = bangsHeight;
    this.bangsTopRadius = bangsTopRadius;
    this.bangsTopWidth = bangsTopWidth;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private copy of the root, the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static LayoutScreenShapeSettingBangsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenShapeSettingBangsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's LinearLayout as the returned view, so
    // bind can cast it; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_screen_shape_setting_bangs, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenShapeSettingBangsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // A view found under this ID that is not an AppCompatSeekBar throws ClassCastException at
      // the assignment, not a NullPointerException.
      id = R.id.bangsBottomRadius;
      AppCompatSeekBar bangsBottomRadius = ViewBindings.findChildViewById(rootView, id);
      if (bangsBottomRadius == null) {
        break missingId;
      }

      id = R.id.bangsBottomWidth;
      AppCompatSeekBar bangsBottomWidth = ViewBindings.findChildViewById(rootView, id);
      if (bangsBottomWidth == null) {
        break missingId;
      }

      id = R.id.bangsHeight;
      AppCompatSeekBar bangsHeight = ViewBindings.findChildViewById(rootView, id);
      if (bangsHeight == null) {
        break missingId;
      }

      id = R.id.bangsTopRadius;
      AppCompatSeekBar bangsTopRadius = ViewBindings.findChildViewById(rootView, id);
      if (bangsTopRadius == null) {
        break missingId;
      }

      id = R.id.bangsTopWidth;
      AppCompatSeekBar bangsTopWidth = ViewBindings.findChildViewById(rootView, id);
      if (bangsTopWidth == null) {
        break missingId;
      }

      // Casting the same rootView again yields the same object, which becomes the public rootView
      // field; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new LayoutScreenShapeSettingBangsBinding((LinearLayout) rootView, bangsBottomRadius,
          bangsBottomWidth, bangsHeight, bangsTopRadius, bangsTopWidth, rootView1);
    }
    // Example: if bangsHeight is absent, the two width and radius lookups before it succeed, id
    // holds R.id.bangsHeight at the break, and its resource name is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
