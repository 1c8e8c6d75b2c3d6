package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

/**
 * Binding for item_pro_banner_layout with a MaterialTextView and a ShapeableImageView under a
 * ConstraintLayout root.
 */
public final class ItemProBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView itemProBannerDescribe;

  @NonNull
  public final ShapeableImageView itemProBannerImage;

  private ItemProBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView itemProBannerDescribe,
      @NonNull ShapeableImageView itemProBannerImage) {
    this.rootView = rootView;
    this.itemProBannerDescribe = itemProBannerDescribe;
    this.itemProBannerImage = itemProBannerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The root is added by hand when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pro_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProBannerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    int id;
    // item_pro_banner_describe is checked before item_pro_banner_image, so when both are missing,
    // only the describe ID is reported.
    missingId: {
      id = R.id.item_pro_banner_describe;
      // A view with this ID that is not a MaterialTextView throws ClassCastException here rather
      // than a missing-ID error.
      MaterialTextView itemProBannerDescribe = ViewBindings.findChildViewById(rootView, id);
      if (itemProBannerDescribe == null) {
        break missingId;
      }

      id = R.id.item_pro_banner_image;
      ShapeableImageView itemProBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemProBannerImage == null) {
        break missingId;
      }

      // The root cast runs last, after both children are known to exist.
      return new ItemProBannerLayoutBinding((ConstraintLayout) rootView, itemProBannerDescribe,
          itemProBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
