/*
 * Wraps the FrameLayout root of the fragment_loading_dialog layout, which exposes no child views.
 * The inflate overloads build the tree and pass it to bind, which only checks for null and casts,
 * so the binding carries nothing but the root.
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

public final class FragmentLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLoadingDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingDialogBinding bind(@NonNull View rootView) {
    // The explicit null check fails fast with the name rootView; a root of any type other than
    // FrameLayout fails instead with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLoadingDialogBinding((FrameLayout) rootView);
  }
}
