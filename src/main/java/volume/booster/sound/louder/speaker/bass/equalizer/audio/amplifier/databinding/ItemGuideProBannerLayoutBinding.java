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

/**
 * Binding for item_guide_pro_banner_layout: the root plus one image and one title view, all fixed
 * at construction.
 */
public final class ItemGuideProBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemProIv;

  @NonNull
  public final AppCompatTextView itemProTitle;

  private ItemGuideProBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemProIv, @NonNull AppCompatTextView itemProTitle) {
    this.rootView = rootView;
    this.itemProIv = itemProIv;
    this.itemProTitle = itemProTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideProBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideProBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guide_pro_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideProBannerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    int id;
    // itemProIv is looked up before itemProTitle. If both are missing, the message names
    // itemProIv, because the block exits at the first null.
    missingId: {
      id = R.id.itemProIv;
      AppCompatImageView itemProIv = ViewBindings.findChildViewById(rootView, id);
      if (itemProIv == null) {
        break missingId;
      }

      id = R.id.itemProTitle;
      AppCompatTextView itemProTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemProTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new ItemGuideProBannerLayoutBinding((ConstraintLayout) rootView, itemProIv,
          itemProTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
