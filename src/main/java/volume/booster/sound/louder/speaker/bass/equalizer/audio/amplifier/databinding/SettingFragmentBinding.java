/*
 * Binds the settings layout, whose root is a ScrollView. It fetches sixteen required child views
 * by id: a row of SettingItemView entries, a header card with logo and title, and a permission
 * title with a ViewPager2 and indicator container. Both inflate overloads inflate the layout
 * without attaching it, call addView themselves when attachToParent is set, and then hand the root
 * to bind. bind does every lookup before building the object, so a caller either gets a binding
 * with all fields non-null or a NullPointerException naming the first id that is missing. Views
 * are only located and held here; no listeners or state are set.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.SettingItemView;

/**
 * View binding for the setting_fragment layout.
 */
public final class SettingFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to ScrollView before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up first in bind, so if it is missing it is the id reported even when other views are
   * also missing.
   */
  @NonNull
  public final LinearLayout containerIndicator;

  @NonNull
  public final SettingItemView settingFeedback;

  @NonNull
  public final SettingItemView settingMarquee;

  @NonNull
  public final SettingItemView settingMoreApp;

  @NonNull
  public final SettingItemView settingNoAd;

  @NonNull
  public final MaterialTextView settingPermissionTitle;

  /**
   * Held as a ViewPager2; its adapter and pages are not set up by this binding.
   */
  @NonNull
  public final ViewPager2 settingPermissionVp;

  @NonNull
  public final SettingItemView settingPrivacy;

  @NonNull
  public final AppCompatImageView settingProLogo;

  @NonNull
  public final AppCompatTextView settingProTitle;

  @NonNull
  public final SettingItemView settingShake;

  @NonNull
  public final SettingItemView settingShareApp;

  @NonNull
  public final SettingItemView settingTheme;

  @NonNull
  public final SettingItemView settingTimedOff;

  @NonNull
  public final MaterialCardView settingTopPro;

  @NonNull
  public final SettingItemView settingVisualize;

  /**
   * Only bind calls this constructor, after all sixteen lookups have succeeded; the argument order
   * must match the field list exactly, since many parameters share the SettingItemView type and a
   * swap would still compile.
   */
  private SettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerIndicator, @NonNull SettingItemView settingFeedback,
      @NonNull SettingItemView settingMarquee, @NonNull SettingItemView settingMoreApp,
      @NonNull SettingItemView settingNoAd, @NonNull MaterialTextView settingPermissionTitle,
      @NonNull ViewPager2 settingPermissionVp, @NonNull SettingItemView settingPrivacy,
      @NonNull AppCompatImageView settingProLogo, @NonNull AppCompatTextView settingProTitle,
      @NonNull SettingItemView settingShake, @NonNull SettingItemView settingShareApp,
      @NonNull SettingItemView settingTheme, @NonNull SettingItemView settingTimedOff,
      @NonNull MaterialCardView settingTopPro, @NonNull SettingItemView settingVisualize) {
    this.rootView = rootView;
    this.containerIndicator = containerIndicator;
    this.settingFeedback = settingFeedback;
    this.settingMarquee = settingMarquee;
    this.settingMoreApp = settingMoreApp;
    this.settingNoAd = settingNoAd;
    this.settingPermissionTitle = settingPermissionTitle;
    this.settingPermissionVp = settingPermissionVp;
    this.settingPrivacy = settingPrivacy;
    this.settingProLogo = settingProLogo;
    this.settingProTitle = settingProTitle;
    this.settingShake = settingShake;
    this.settingShareApp = settingShareApp;
    this.settingTheme = settingTheme;
    this.settingTimedOff = settingTimedOff;
    this.settingTopPro = settingTopPro;
    this.settingVisualize = settingVisualize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; with true, inflate would return the
    // parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.setting_fragment, parent, false);
    // Attaching happens before bind, so on success the returned binding is already in the parent's
    // hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is assigned before each lookup, so a break leaves it pointing at the view that failed.
    // The lookups run in alphabetical order of id name, and only the first absent one is reported.
    // For example, if setting_shake and setting_theme are both gone, ten lookups succeed, then id
    // becomes R.id.setting_shake and the message names that id only.
    missingId: {
      // findChildViewById searches the root's descendants for the id and returns null when it is
      // not found, which is what each check below tests.
      id = R.id.container_indicator;
      LinearLayout containerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (containerIndicator == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      SettingItemView settingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_marquee;
      SettingItemView settingMarquee = ViewBindings.findChildViewById(rootView, id);
      if (settingMarquee == null) {
        break missingId;
      }

      id = R.id.setting_more_app;
      SettingItemView settingMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (settingMoreApp == null) {
        break missingId;
      }

      id = R.id.setting_no_ad;
      SettingItemView settingNoAd = ViewBindings.findChildViewById(rootView, id);
      if (settingNoAd == null) {
        break missingId;
      }

      id = R.id.setting_permission_title;
      MaterialTextView settingPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingPermissionTitle == null) {
        break missingId;
      }

      id = R.id.setting_permission_vp;
      // The generic lookup returns a view of the declared type; if the layout uses a different
      // class under this id, the failure surfaces as a ClassCastException instead of the
      // missing-view message.
      ViewPager2 settingPermissionVp = ViewBindings.findChildViewById(rootView, id);
      if (settingPermissionVp == null) {
        break missingId;
      }

      id = R.id.setting_privacy;
      SettingItemView settingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_pro_logo;
      AppCompatImageView settingProLogo = ViewBindings.findChildViewById(rootView, id);
      if (settingProLogo == null) {
        break missingId;
      }

      id = R.id.setting_pro_title;
      AppCompatTextView settingProTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingProTitle == null) {
        break missingId;
      }

      id = R.id.setting_shake;
      SettingItemView settingShake = ViewBindings.findChildViewById(rootView, id);
      if (settingShake == null) {
        break missingId;
      }

      id = R.id.setting_share_app;
      SettingItemView settingShareApp = ViewBindings.findChildViewById(rootView, id);
      if (settingShareApp == null) {
        break missingId;
      }

      id = R.id.setting_theme;
      SettingItemView settingTheme = ViewBindings.findChildViewById(rootView, id);
      if (settingTheme == null) {
        break missingId;
      }

      id = R.id.setting_timed_off;
      SettingItemView settingTimedOff = ViewBindings.findChildViewById(rootView, id);
      if (settingTimedOff == null) {
        break missingId;
      }

      id = R.id.setting_top_pro;
      MaterialCardView settingTopPro = ViewBindings.findChildViewById(rootView, id);
      if (settingTopPro == null) {
        break missingId;
      }

      id = R.id.setting_visualize;
      SettingItemView settingVisualize = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualize == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast fails with ClassCastException
      // if the bound view is not a ScrollView.
      return new SettingFragmentBinding((ScrollView) rootView, containerIndicator, settingFeedback,
          settingMarquee, settingMoreApp, settingNoAd, settingPermissionTitle, settingPermissionVp,
          settingPrivacy, settingProLogo, settingProTitle, settingShake, settingShareApp,
          settingTheme, settingTimedOff, settingTopPro, settingVisualize);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException with the missing id's name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
