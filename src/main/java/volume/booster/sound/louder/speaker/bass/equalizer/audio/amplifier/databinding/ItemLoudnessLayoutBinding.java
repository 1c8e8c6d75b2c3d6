package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

/**
 * Both rootView_ and the public rootView hold the same LinearLayout, the inflated root passed in
 * twice. getRoot() returns rootView_.
 */
public final class ItemLoudnessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tv;

  private ItemLoudnessLayoutBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull AppCompatTextView tv) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemLoudnessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoudnessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loudness_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoudnessLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    LinearLayout rootView_ = (LinearLayout) rootView;

    // The cast just above runs before any lookup. A root of another type therefore fails with
    // ClassCastException even when tv is present.
    int id;
    missingId: {
      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Both LinearLayout arguments are the same object. Their order matches the constructor's
      // (rootView_, rootView).
      return new ItemLoudnessLayoutBinding((LinearLayout) rootView, rootView_, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
