/*
 * Gives typed access to the web layout: a LinearLayout root holding a ViewStub and a WebView.
 * inflate passes the new root to bind, which resolves vsb and then wbv and throws a
 * NullPointerException naming the first id it cannot find.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the ViewStub found at bind time. Once the stub is inflated it removes itself from
   * the hierarchy, so this field does not point at the inflated content.
   */
  @NonNull
  public final ViewStub vsb;

  @NonNull
  public final WebView wbv;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ViewStub vsb,
      @NonNull WebView wbv) {
    this.rootView = rootView;
    this.vsb = vsb;
    this.wbv = wbv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. With attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.vsb;
      ViewStub vsb = ViewBindings.findChildViewById(rootView, id);
      if (vsb == null) {
        break missingId;
      }

      id = R.id.wbv;
      WebView wbv = ViewBindings.findChildViewById(rootView, id);
      if (wbv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWebBinding((LinearLayout) rootView, vsb, wbv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
