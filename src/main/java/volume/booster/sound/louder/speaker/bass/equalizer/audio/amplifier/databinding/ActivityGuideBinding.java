/*
 * Binds the activity_guide layout: a BannerViewPager, its IndicatorView and an image view used as
 * next, under a ConstraintLayout root. Both inflate overloads end in bind, which resolves the
 * three ids in order and either returns the holder or throws, naming the first missing one.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * An image view here, while the subscription screen binds a view with the same id name as a text
   * view. Each binding's field type follows its own layout.
   */
  @NonNull
  public final AppCompatImageView next;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull IndicatorView indicatorView,
      @NonNull AppCompatImageView next) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicatorView = indicatorView;
    this.next = next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params. With attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the thrown message names the view that failed.
    int id;
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new ActivityGuideBinding((ConstraintLayout) rootView, banner, indicatorView, next);
    }
    // For example, a layout that holds banner but not indicatorView breaks out with id equal to
    // R.id.indicatorView, so the message names that id and next is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
