/*
 * Binds the layout_net_error layout: inflate builds the tree, and bind checks that its single
 * required child, btn_retry, exists before wrapping it with the root LinearLayout. A missing child
 * ends in a NullPointerException naming its resource. The root is exposed both by getRoot and as
 * llNetError.
 */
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

public final class LayoutNetErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnRetry;

  @NonNull
  public final LinearLayout llNetError;

  private LayoutNetErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnRetry, @NonNull LinearLayout llNetError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.llNetError = llNetError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. The addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_retry;
      AppCompatTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // This casts the root itself and is not a lookup; it throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout llNetError = (LinearLayout) rootView;

      return new LayoutNetErrorBinding((LinearLayout) rootView, btnRetry, llNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
