/*
 * Binds the activity_splash layout, which has three image views and a progress bar under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind finds each
 * child by id in order and throws a NullPointerException naming the first one missing; otherwise
 * it builds the binding through the private constructor.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name starts with a capital letter to match the view id SplashIcon used in bind.
   */
  @NonNull
  public final AppCompatImageView SplashIcon;

  @NonNull
  public final AppCompatImageView splashLogo;

  @NonNull
  public final ProgressBar splashProgressBar;

  @NonNull
  public final AppCompatImageView splashTopBg;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView SplashIcon, @NonNull AppCompatImageView splashLogo,
      @NonNull ProgressBar splashProgressBar, @NonNull AppCompatImageView splashTopBg) {
    this.rootView = rootView;
    this.SplashIcon = SplashIcon;
    this.splashLogo = splashLogo;
    this.splashProgressBar = splashProgressBar;
    this.splashTopBg = splashTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, because attach true would return parent rather than the
    // layout root that bind expects. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Holds the id in progress so the throw can name it.
    int id;
    missingId: {
      id = R.id.SplashIcon;
      AppCompatImageView SplashIcon = ViewBindings.findChildViewById(rootView, id);
      if (SplashIcon == null) {
        break missingId;
      }

      id = R.id.splashLogo;
      AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splashProgressBar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      id = R.id.splashTopBg;
      AppCompatImageView splashTopBg = ViewBindings.findChildViewById(rootView, id);
      if (splashTopBg == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs a ConstraintLayout root.
      return new ActivitySplashBinding((ConstraintLayout) rootView, SplashIcon, splashLogo,
          splashProgressBar, splashTopBg);
    }
    // For example, with splashProgressBar absent the message ends in :id/splashProgressBar, and
    // splashTopBg is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
