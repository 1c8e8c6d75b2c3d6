/*
 * Binding for the equalizer tab layout, whose root is a FrameLayout with no child views exposed;
 * it only holds and returns that root. inflate creates the tree and passes it to bind, which
 * checks for null and casts.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutTabEqualizerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutTabEqualizerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root itself. Attaching, when asked, happens
    // through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabEqualizerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime; without this check, the cast below would accept null
    // and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTabEqualizerBinding((FrameLayout) rootView);
  }
}
