/*
 * Inflates or binds the layout_item_permission layout and exposes the root ConstraintLayout plus
 * four children: an image, a marker view, a title and a subtitle. bind looks up the four children
 * in a fixed order and throws on the first one missing, naming its resource. The inflate overloads
 * feed their new view into bind.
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

import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutItemPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView itemPermissionImage;

  @NonNull
  public final View itemPermissionRed;

  @NonNull
  public final MaterialTextView itemPermissionSubTitle;

  @NonNull
  public final MaterialTextView itemPermissionTitle;

  /**
   * Public handle to the root. bind stores the same ConstraintLayout here and in rootView_, so
   * this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private LayoutItemPermissionBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView itemPermissionImage, @NonNull View itemPermissionRed,
      @NonNull MaterialTextView itemPermissionSubTitle,
      @NonNull MaterialTextView itemPermissionTitle, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.itemPermissionImage = itemPermissionImage;
    this.itemPermissionRed = itemPermissionRed;
    this.itemPermissionSubTitle = itemPermissionSubTitle;
    this.itemPermissionTitle = itemPermissionTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater size the root from the parent's
    // layout params. attachToParent true then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run image, red, subTitle, title. For example, if the image is found but
    // item_permission_red is not, id still holds R.id.item_permission_red when the block is left.
    // The message then names that id, and the later two are never looked up.
    missingId: {
      id = R.id.item_permission_image;
      AppCompatImageView itemPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionImage == null) {
        break missingId;
      }

      id = R.id.item_permission_red;
      View itemPermissionRed = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionRed == null) {
        break missingId;
      }

      id = R.id.item_permission_subTitle;
      MaterialTextView itemPermissionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionSubTitle == null) {
        break missingId;
      }

      id = R.id.item_permission_title;
      MaterialTextView itemPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new LayoutItemPermissionBinding((ConstraintLayout) rootView, itemPermissionImage,
          itemPermissionRed, itemPermissionSubTitle, itemPermissionTitle, rootView_);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
