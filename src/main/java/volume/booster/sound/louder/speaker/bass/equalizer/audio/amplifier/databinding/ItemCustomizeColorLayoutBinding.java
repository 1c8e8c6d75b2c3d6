/*
 * Binds the item_customize_color_layout tree: a ConstraintLayout root holding an add image, a
 * ColorCircleView and a delete image. Inflation through either overload ends in bind, which looks
 * the three children up in the order add, circle, delete and stops at the first one missing. Only
 * a complete set reaches the private constructor, so all three public fields are non-null on any
 * instance.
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
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ColorCircleView;

public final class ItemCustomizeColorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemColorAdd;

  @NonNull
  public final ColorCircleView itemColorCircleView;

  @NonNull
  public final AppCompatImageView itemColorDelete;

  private ItemCustomizeColorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemColorAdd,
      @NonNull ColorCircleView itemColorCircleView,
      @NonNull AppCompatImageView itemColorDelete) {
    this.rootView = rootView;
    this.itemColorAdd = itemColorAdd;
    this.itemColorCircleView = itemColorCircleView;
    this.itemColorDelete = itemColorDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomizeColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomizeColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout params to the root without attaching
    // it; attaching, if requested, is done by addView just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_customize_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomizeColorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemColorAdd;
      // findChildViewById casts its result to the declared type, so a view with this id but
      // another class throws ClassCastException rather than taking the missing-view path.
      AppCompatImageView itemColorAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemColorAdd == null) {
        break missingId;
      }

      id = R.id.itemColorCircleView;
      ColorCircleView itemColorCircleView = ViewBindings.findChildViewById(rootView, id);
      if (itemColorCircleView == null) {
        break missingId;
      }

      id = R.id.itemColorDelete;
      AppCompatImageView itemColorDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemColorDelete == null) {
        break missingId;
      }

      return new ItemCustomizeColorLayoutBinding((ConstraintLayout) rootView, itemColorAdd,
          itemColorCircleView, itemColorDelete);
    }
    // Runs only after a break; id then holds the first missing child's id, for example the delete
    // image's id if add and circle were found, and getResourceName renders it as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
