/*
 * Gives typed access to the tip notification layout: an app name text, three image views and the
 * root ConstraintLayout itself. inflate builds the layout and passes its root to bind, which looks
 * up appName, guideIv, imageView and switchIv in that order and throws on the first missing one.
 * The public rootView field is not looked up. It is the same object as the private rootView_
 * returned by getRoot(), so both names refer to the bound root.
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

public final class ActivityTipNotificationBinding implements ViewBinding {
  /**
   * Backs getRoot(). The trailing underscore keeps it apart from the public rootView field, which
   * holds the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatImageView guideIv;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Same instance as rootView_, exposed publicly; bind sets both from the one root view passed in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView switchIv;

  private ActivityTipNotificationBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatTextView appName, @NonNull AppCompatImageView guideIv,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView switchIv) {
    this.rootView_ = rootView_;
    this.appName = appName;
    this.guideIv = guideIv;
    this.imageView = imageView;
    this.rootView = rootView;
    this.switchIv = switchIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityTipNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // requires. Attaching then happens through addView, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_tip_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipNotificationBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.appName;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.guideIv;
      AppCompatImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself becomes the rootView field instead of being searched for by id. The cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.switchIv;
      AppCompatImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      return new ActivityTipNotificationBinding((ConstraintLayout) rootView, appName, guideIv,
          imageView, rootView_, switchIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
