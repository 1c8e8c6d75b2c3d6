/*
 * Wraps the layout_not_network layout in final, typed view references. inflate produces the view
 * tree, and bind looks up four children in order: net_error_desc, net_error_iv, net_error_retry
 * and subs_status. It stops at the first one absent and throws a NullPointerException that names
 * its resource. netErrorLayout is not looked up; it is the root ConstraintLayout, the same object
 * getRoot returns.
 */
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

public final class LayoutNotNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView netErrorDesc;

  @NonNull
  public final AppCompatImageView netErrorIv;

  @NonNull
  public final ConstraintLayout netErrorLayout;

  @NonNull
  public final AppCompatTextView netErrorRetry;

  @NonNull
  public final AppCompatTextView subsStatus;

  private LayoutNotNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView netErrorDesc, @NonNull AppCompatImageView netErrorIv,
      @NonNull ConstraintLayout netErrorLayout, @NonNull AppCompatTextView netErrorRetry,
      @NonNull AppCompatTextView subsStatus) {
    this.rootView = rootView;
    this.netErrorDesc = netErrorDesc;
    this.netErrorIv = netErrorIv;
    this.netErrorLayout = netErrorLayout;
    this.netErrorRetry = netErrorRetry;
    this.subsStatus = subsStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_not_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotNetworkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each search so that, after a break, it names the missing view. If
      // net_error_iv is absent, the message reports that id even though net_error_desc was found.
      id = R.id.net_error_desc;
      AppCompatTextView netErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (netErrorDesc == null) {
        break missingId;
      }

      id = R.id.net_error_iv;
      AppCompatImageView netErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (netErrorIv == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException before net_error_retry is checked.
      ConstraintLayout netErrorLayout = (ConstraintLayout) rootView;

      id = R.id.net_error_retry;
      AppCompatTextView netErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (netErrorRetry == null) {
        break missingId;
      }

      id = R.id.subs_status;
      AppCompatTextView subsStatus = ViewBindings.findChildViewById(rootView, id);
      if (subsStatus == null) {
        break missingId;
      }

      return new LayoutNotNetworkBinding((ConstraintLayout) rootView, netErrorDesc, netErrorIv,
          netErrorLayout, netErrorRetry, subsStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
