package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.MarqueeLightView;

/**
 * Binding for item_marquee_list_color_select_add_layout. Its one MarqueeLightView uses the ID
 * marqueeLightAddView, not marqueeLightView, so the two kinds of roots do not bind to each other's
 * classes.
 */
public final class ItemMarqueeListColorSelectAddLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarqueeLightView marqueeLightAddView;

  private ItemMarqueeListColorSelectAddLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarqueeLightView marqueeLightAddView) {
    this.rootView = rootView;
    this.marqueeLightAddView = marqueeLightAddView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarqueeListColorSelectAddLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarqueeListColorSelectAddLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added, so bind() always receives the inflated root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_marquee_list_color_select_add_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarqueeListColorSelectAddLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    int id;
    // Only marqueeLightAddView is required, and the exception can name no other ID.
    missingId: {
      id = R.id.marqueeLightAddView;
      MarqueeLightView marqueeLightAddView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeLightAddView == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a ConstraintLayout.
      return new ItemMarqueeListColorSelectAddLayoutBinding((ConstraintLayout) rootView,
          marqueeLightAddView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
