/*
 * Binds the activity_bootstrap_subscription layout: sixteen child views, plus a nested
 * LayoutLoadingViewBinding for the included loading layout, become public final fields next to the
 * root ConstraintLayout. Instances are made only through the static inflate and bind methods.
 * inflate creates the view tree and hands it to bind, which looks up every id in a fixed order and
 * throws on the first one that is absent. Each field is assigned once, so a binding stays tied to
 * the view tree it was built from.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ProAnimView;

public final class ActivityBootstrapSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionView;

  @NonNull
  public final AppCompatTextView allPlansTv;

  @NonNull
  public final ProAnimView animView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final AppCompatTextView cancelDescTv;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Holds a binding for the included layout rather than a View. Its root is the view found under
   * R.id.loadingInclude, and the views inside the include are reached through it.
   */
  @NonNull
  public final LayoutLoadingViewBinding loadingInclude;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final ConstraintLayout nextLayout;

  @NonNull
  public final AppCompatTextView priceDescribe;

  @NonNull
  public final AppCompatTextView resume;

  /**
   * This is the framework android.widget.Switch, not an AppCompat variant. The view under
   * switchBtn in the layout must be that type or a subclass, or the typed lookup in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final AppCompatTextView trialView;

  @NonNull
  public final ConstraintLayout tryoutLayout;

  /**
   * Private, so a binding is only made by bind after every view has been checked to exist. The
   * argument order matches the field order.
   */
  private ActivityBootstrapSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionView, @NonNull AppCompatTextView allPlansTv,
      @NonNull ProAnimView animView, @NonNull BannerViewPager banner,
      @NonNull AppCompatTextView cancelDescTv, @NonNull AppCompatImageView close,
      @NonNull ConstraintLayout containerLayout, @NonNull IndicatorView indicatorView,
      @NonNull LayoutLoadingViewBinding loadingInclude, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView next, @NonNull ConstraintLayout nextLayout,
      @NonNull AppCompatTextView priceDescribe, @NonNull AppCompatTextView resume,
      @NonNull Switch switchBtn, @NonNull AppCompatTextView trialView,
      @NonNull ConstraintLayout tryoutLayout) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.allPlansTv = allPlansTv;
    this.animView = animView;
    this.banner = banner;
    this.cancelDescTv = cancelDescTv;
    this.close = close;
    this.containerLayout = containerLayout;
    this.indicatorView = indicatorView;
    this.loadingInclude = loadingInclude;
    this.logo = logo;
    this.next = next;
    this.nextLayout = nextLayout;
    this.priceDescribe = priceDescribe;
    this.resume = resume;
    this.switchBtn = switchBtn;
    this.trialView = trialView;
    this.tryoutLayout = tryoutLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBootstrapSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBootstrapSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params are generated. Attaching is handled below so
    // that bind always receives the layout's own root. A true flag with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_bootstrap_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBootstrapSubscriptionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the labelled block can report which view
    // was missing.
    int id;
    missingId: {
      id = R.id.actionView;
      AppCompatTextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.allPlansTv;
      AppCompatTextView allPlansTv = ViewBindings.findChildViewById(rootView, id);
      if (allPlansTv == null) {
        break missingId;
      }

      id = R.id.animView;
      ProAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cancelDescTv;
      AppCompatTextView cancelDescTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelDescTv == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.loadingInclude;
      // Looked up as a plain View because the id belongs to an included layout. The typed wrapper
      // is made on the next line.
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // Binding the include before the remaining lookups means a view missing inside the loading
      // layout throws from LayoutLoadingViewBinding.bind before logo and the later ids are
      // checked.
      LayoutLoadingViewBinding binding_loadingInclude = LayoutLoadingViewBinding.bind(loadingInclude);

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      ConstraintLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.priceDescribe;
      AppCompatTextView priceDescribe = ViewBindings.findChildViewById(rootView, id);
      if (priceDescribe == null) {
        break missingId;
      }

      id = R.id.resume;
      AppCompatTextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.trialView;
      AppCompatTextView trialView = ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.tryoutLayout;
      ConstraintLayout tryoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryoutLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root cast throws ClassCastException
      // if the view passed in is not a ConstraintLayout.
      return new ActivityBootstrapSubscriptionBinding((ConstraintLayout) rootView, actionView,
          allPlansTv, animView, banner, cancelDescTv, close, containerLayout, indicatorView,
          binding_loadingInclude, logo, next, nextLayout, priceDescribe, resume, switchBtn,
          trialView, tryoutLayout);
    }
    // For example, if every view up to priceDescribe exists but resume does not, id is
    // R.id.resume. getResourceName turns that int into a readable name, so the message names
    // package:id/resume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
