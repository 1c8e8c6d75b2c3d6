/*
 * Inflates or binds the layout_guide_pro_banner layout, whose root is a ConstraintLayout, and
 * exposes its BannerViewPager child. The inflate overloads pass the new view to bind. bind looks
 * up the child by id and fails at once, naming the resource, if it is absent.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutGuideProBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager proBannerViewPager;

  private LayoutGuideProBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager proBannerViewPager) {
    this.rootView = rootView;
    this.proBannerViewPager = proBannerViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideProBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideProBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_guide_pro_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideProBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block exits early when a lookup returns null. At that point id still holds the
    // id just tried, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.proBannerViewPager;
      // findChildViewById searches below the root, so the root itself never matches this id.
      BannerViewPager proBannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (proBannerViewPager == null) {
        break missingId;
      }

      return new LayoutGuideProBannerBinding((ConstraintLayout) rootView, proBannerViewPager);
    }
    // Turns the int id into a full name of the form package:id/proBannerViewPager for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
