/*
 * Gives typed access to the theme manager layout: an LED view, a BannerViewPager, a FrameLayout, a
 * button, a title text and an included toolbar wrapped in LayoutTitleNormalBinding. Both inflate
 * overloads end in bind, which is the only place the fields are resolved. bind checks six ids in
 * declaration order and throws a NullPointerException naming the first missing one, so a returned
 * instance never holds a null field.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView;

public final class ActivityThemeManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LedView ledView;

  @NonNull
  public final BannerViewPager themeBanner;

  @NonNull
  public final FrameLayout themeBtLayout;

  @NonNull
  public final AppCompatButton themeSwitch;

  @NonNull
  public final AppCompatTextView themeTitle;

  @NonNull
  public final LayoutTitleNormalBinding toolbarLayout;

  private ActivityThemeManagerBinding(@NonNull ConstraintLayout rootView, @NonNull LedView ledView,
      @NonNull BannerViewPager themeBanner, @NonNull FrameLayout themeBtLayout,
      @NonNull AppCompatButton themeSwitch, @NonNull AppCompatTextView themeTitle,
      @NonNull LayoutTitleNormalBinding toolbarLayout) {
    this.rootView = rootView;
    this.ledView = ledView;
    this.themeBanner = themeBanner;
    this.themeBtLayout = themeBtLayout;
    this.themeSwitch = themeSwitch;
    this.themeTitle = themeTitle;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, which bind
    // needs. Attaching is then done by addView, so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_theme_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeManagerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.ledView;
      LedView ledView = ViewBindings.findChildViewById(rootView, id);
      if (ledView == null) {
        break missingId;
      }

      id = R.id.themeBanner;
      BannerViewPager themeBanner = ViewBindings.findChildViewById(rootView, id);
      if (themeBanner == null) {
        break missingId;
      }

      id = R.id.themeBtLayout;
      FrameLayout themeBtLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeBtLayout == null) {
        break missingId;
      }

      id = R.id.themeSwitch;
      AppCompatButton themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = R.id.themeTitle;
      AppCompatTextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View and then wrapped by LayoutTitleNormalBinding.bind, so the
      // toolbarLayout field exposes that binding instead of the view.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutTitleNormalBinding binding_toolbarLayout = LayoutTitleNormalBinding.bind(toolbarLayout);

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new ActivityThemeManagerBinding((ConstraintLayout) rootView, ledView, themeBanner,
          themeBtLayout, themeSwitch, themeTitle, binding_toolbarLayout);
    }
    // getResourceName turns the failing id into its full resource name for the message, e.g. a
    // name ending in id/themeSwitch when the button lookup is the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
