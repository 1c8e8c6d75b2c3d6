/*
 * Binds the activity_main layout so callers reach its eight child views as typed fields beside the
 * root ConstraintLayout; these include a FragmentContainerView, a TabLayout, a ViewPager2 and a
 * LedView. The inflate overloads create the view tree and delegate to bind. bind checks each id in
 * the order listed and builds the holder only after all eight are found; otherwise it throws,
 * naming the first missing one.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mainMarquee;

  /**
   * The field name is camelCase while its id is main_music_fragment. When tracing this field to
   * the layout, search by the id, not the field name.
   */
  @NonNull
  public final FragmentContainerView mainMusicFragment;

  @NonNull
  public final AppCompatImageView mainPro;

  @NonNull
  public final AppCompatImageView mainSkin;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final LedView marqueeView;

  @NonNull
  public final ConstraintLayout topTitle;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mainMarquee, @NonNull FragmentContainerView mainMusicFragment,
      @NonNull AppCompatImageView mainPro, @NonNull AppCompatImageView mainSkin,
      @NonNull TabLayout mainTabLayout, @NonNull ViewPager2 mainViewPager,
      @NonNull LedView marqueeView, @NonNull ConstraintLayout topTitle) {
    this.rootView = rootView;
    this.mainMarquee = mainMarquee;
    this.mainMusicFragment = mainMusicFragment;
    this.mainPro = mainPro;
    this.mainSkin = mainSkin;
    this.mainTabLayout = mainTabLayout;
    this.mainViewPager = mainViewPager;
    this.marqueeView = marqueeView;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attach set to false, because bind must see the
    // layout root; addView then attaches it when asked. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at a break it still holds the one that returned
    // null.
    int id;
    missingId: {
      id = R.id.mainMarquee;
      AppCompatImageView mainMarquee = ViewBindings.findChildViewById(rootView, id);
      if (mainMarquee == null) {
        break missingId;
      }

      id = R.id.main_music_fragment;
      FragmentContainerView mainMusicFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicFragment == null) {
        break missingId;
      }

      id = R.id.mainPro;
      AppCompatImageView mainPro = ViewBindings.findChildViewById(rootView, id);
      if (mainPro == null) {
        break missingId;
      }

      id = R.id.mainSkin;
      AppCompatImageView mainSkin = ViewBindings.findChildViewById(rootView, id);
      if (mainSkin == null) {
        break missingId;
      }

      // Like main_music_fragment and main_view_pager, this id uses underscores while the field is
      // camelCase.
      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      LedView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.topTitle;
      ConstraintLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Reached only if all eight lookups succeed. The cast assumes the root is a
      // ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainMarquee, mainMusicFragment,
          mainPro, mainSkin, mainTabLayout, mainViewPager, marqueeView, topTitle);
    }
    // For example, if mainSkin is present but the TabLayout is absent, id is R.id.main_tab_layout
    // and the message names package:id/main_tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
