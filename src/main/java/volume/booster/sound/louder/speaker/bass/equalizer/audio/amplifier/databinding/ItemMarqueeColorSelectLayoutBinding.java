/*
 * Gives typed access to the item_marquee_color_select_layout tree: a ConstraintLayout root plus
 * four required children. Both inflate overloads end in bind, which resolves each child once and
 * passes them to the private constructor. A binding therefore exists only when all four were
 * found; otherwise bind throws a NullPointerException naming the first absent ID.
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

import com.google.android.material.imageview.ShapeableImageView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.MarqueeLightView;

public final class ItemMarqueeColorSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView marqueeColorCheckIc;

  @NonNull
  public final ShapeableImageView marqueeColorIv;

  @NonNull
  public final AppCompatImageView marqueeColorTopIc;

  @NonNull
  public final MarqueeLightView marqueeLightView;

  /**
   * Private, so instances come only from bind, and every argument is a non-null view already found
   * under the root.
   */
  private ItemMarqueeColorSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView marqueeColorCheckIc, @NonNull ShapeableImageView marqueeColorIv,
      @NonNull AppCompatImageView marqueeColorTopIc, @NonNull MarqueeLightView marqueeLightView) {
    this.rootView = rootView;
    this.marqueeColorCheckIc = marqueeColorCheckIc;
    this.marqueeColorIv = marqueeColorIv;
    this.marqueeColorTopIc = marqueeColorTopIc;
    this.marqueeLightView = marqueeLightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarqueeColorSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarqueeColorSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater can still build layout params from parent while
    // the attach is left to the addView below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_marquee_color_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarqueeColorSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that failed,
    // skipping the return. For example, if marqueeColorTopIc and marqueeLightView are both absent,
    // the break comes at marqueeColorTopIc and only that name is reported.
    missingId: {
      id = R.id.marqueeColorCheckIc;
      AppCompatImageView marqueeColorCheckIc = ViewBindings.findChildViewById(rootView, id);
      if (marqueeColorCheckIc == null) {
        break missingId;
      }

      id = R.id.marqueeColorIv;
      ShapeableImageView marqueeColorIv = ViewBindings.findChildViewById(rootView, id);
      if (marqueeColorIv == null) {
        break missingId;
      }

      id = R.id.marqueeColorTopIc;
      AppCompatImageView marqueeColorTopIc = ViewBindings.findChildViewById(rootView, id);
      if (marqueeColorTopIc == null) {
        break missingId;
      }

      id = R.id.marqueeLightView;
      MarqueeLightView marqueeLightView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeLightView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root that is not a
      // ConstraintLayout raises ClassCastException here.
      return new ItemMarqueeColorSelectLayoutBinding((ConstraintLayout) rootView,
          marqueeColorCheckIc, marqueeColorIv, marqueeColorTopIc, marqueeLightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
