/*
 * Inflates or binds the layout_loading_view layout, a ConstraintLayout root that contains a
 * ViewStub for a network error view. bind exposes the root twice, as getRoot and as loadingRoot.
 * It requires the stub to be present and otherwise throws with the stub's resource name.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingRoot;

  /**
   * A ViewStub is a placeholder: the layout it names is inflated only when the stub is inflated or
   * made visible. After that, this reference no longer sits in the view hierarchy.
   */
  @NonNull
  public final ViewStub viewStubNetError;

  private LayoutLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingRoot, @NonNull ViewStub viewStubNetError) {
    this.rootView = rootView;
    this.loadingRoot = loadingRoot;
    this.viewStubNetError = viewStubNetError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // loadingRoot is the root itself rather than a child, so it needs no lookup and cannot be
      // missing. The cast throws ClassCastException if the root is another type.
      ConstraintLayout loadingRoot = (ConstraintLayout) rootView;

      id = R.id.view_stub_net_error;
      ViewStub viewStubNetError = ViewBindings.findChildViewById(rootView, id);
      // This is the only id the error path below can report.
      if (viewStubNetError == null) {
        break missingId;
      }

      return new LayoutLoadingViewBinding((ConstraintLayout) rootView, loadingRoot,
          viewStubNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
