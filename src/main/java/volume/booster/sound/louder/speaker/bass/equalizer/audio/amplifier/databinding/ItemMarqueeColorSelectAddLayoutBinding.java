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
 * Binding for item_marquee_color_select_add_layout with a single required MarqueeLightView.
 */
public final class ItemMarqueeColorSelectAddLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarqueeLightView marqueeLightView;

  private ItemMarqueeColorSelectAddLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarqueeLightView marqueeLightView) {
    this.rootView = rootView;
    this.marqueeLightView = marqueeLightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarqueeColorSelectAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarqueeColorSelectAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw. Otherwise the root is returned
    // detached but carries the parent's layout params.
    View root = inflater.inflate(R.layout.item_marquee_color_select_add_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarqueeColorSelectAddLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    int id;
    // With one required view, id can only be R.id.marqueeLightView when the block is left, so that
    // is the only ID the exception can report.
    missingId: {
      id = R.id.marqueeLightView;
      MarqueeLightView marqueeLightView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeLightView == null) {
        break missingId;
      }

      // ItemMarqueeColorSelectLayoutBinding uses the same ID. A root passed to the other class's
      // bind() succeeds only if it has every view that class requires.
      return new ItemMarqueeColorSelectAddLayoutBinding((ConstraintLayout) rootView,
          marqueeLightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
