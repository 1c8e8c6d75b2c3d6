/*
 * Gives typed access to the home_fragment view tree: a ConstraintLayout root plus seventeen public
 * view fields, among them custom AnalogRotationView, VolumeSeekBar, LedVisualizeView and
 * SingleVisualizeView widgets. Inflation goes through either inflate overload into bind, which
 * resolves each view in a fixed order and builds the instance only after all of them are found.
 * One field, homeScrollView, is the root itself rather than a child, so rootView and
 * homeScrollView refer to the same object.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.AnalogRotationView;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedVisualizeView;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.SingleVisualizeView;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.VolumeSeekBar;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same reference is also exposed publicly as
   * homeScrollView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final AnalogRotationView homeAnalogView;

  @NonNull
  public final AppCompatTextView homeIncrease;

  @NonNull
  public final Space homeMusicSpace;

  @NonNull
  public final RecyclerView homeRecyclerview;

  /**
   * Same object as rootView: bind assigns it from the cast root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout homeScrollView;

  @NonNull
  public final VolumeSeekBar homeSeekBar;

  @NonNull
  public final ConstraintLayout homeSeekLayout;

  @NonNull
  public final AppCompatImageView homeVolumeView;

  @NonNull
  public final ConstraintLayout ledViewGroupLeft;

  @NonNull
  public final ConstraintLayout ledViewGroupRight;

  @NonNull
  public final LedVisualizeView ledViewLeft;

  @NonNull
  public final AppCompatImageView ledViewLeftQuiet;

  @NonNull
  public final LedVisualizeView ledViewRight;

  @NonNull
  public final AppCompatImageView ledViewRightQuiet;

  @NonNull
  public final SingleVisualizeView simpleVisualizeLeft;

  @NonNull
  public final SingleVisualizeView simpleVisualizeRight;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull AnalogRotationView homeAnalogView, @NonNull AppCompatTextView homeIncrease,
      @NonNull Space homeMusicSpace, @NonNull RecyclerView homeRecyclerview,
      @NonNull ConstraintLayout homeScrollView, @NonNull VolumeSeekBar homeSeekBar,
      @NonNull ConstraintLayout homeSeekLayout, @NonNull AppCompatImageView homeVolumeView,
      @NonNull ConstraintLayout ledViewGroupLeft, @NonNull ConstraintLayout ledViewGroupRight,
      @NonNull LedVisualizeView ledViewLeft, @NonNull AppCompatImageView ledViewLeftQuiet,
      @NonNull LedVisualizeView ledViewRight, @NonNull AppCompatImageView ledViewRightQuiet,
      @NonNull SingleVisualizeView simpleVisualizeLeft,
      @NonNull SingleVisualizeView simpleVisualizeRight) {
    this.rootView = rootView;
    this.adView = adView;
    this.homeAnalogView = homeAnalogView;
    this.homeIncrease = homeIncrease;
    this.homeMusicSpace = homeMusicSpace;
    this.homeRecyclerview = homeRecyclerview;
    this.homeScrollView = homeScrollView;
    this.homeSeekBar = homeSeekBar;
    this.homeSeekLayout = homeSeekLayout;
    this.homeVolumeView = homeVolumeView;
    this.ledViewGroupLeft = ledViewGroupLeft;
    this.ledViewGroupRight = ledViewGroupRight;
    this.ledViewLeft = ledViewLeft;
    this.ledViewLeftQuiet = ledViewLeftQuiet;
    this.ledViewRight = ledViewRight;
    this.ledViewRightQuiet = ledViewRightQuiet;
    this.simpleVisualizeLeft = simpleVisualizeLeft;
    this.simpleVisualizeRight = simpleVisualizeRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater never attaches, so attaching
    // happens below and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id of the first view that
    // was absent, which the error message reports.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the earliest one in the sequence is named. Each result is cast to the declared type
      // on assignment, so a view with the right id but another class throws ClassCastException
      // instead of breaking out.
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.home_analogView;
      AnalogRotationView homeAnalogView = ViewBindings.findChildViewById(rootView, id);
      if (homeAnalogView == null) {
        break missingId;
      }

      id = R.id.home_increase;
      AppCompatTextView homeIncrease = ViewBindings.findChildViewById(rootView, id);
      if (homeIncrease == null) {
        break missingId;
      }

      id = R.id.home_music_space;
      Space homeMusicSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeMusicSpace == null) {
        break missingId;
      }

      id = R.id.home_recyclerview;
      RecyclerView homeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerview == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the descendants of the root, not the root
      // itself, so this field takes the root by cast rather than lookup and needs no null check;
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout homeScrollView = (ConstraintLayout) rootView;

      id = R.id.home_seek_bar;
      VolumeSeekBar homeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (homeSeekBar == null) {
        break missingId;
      }

      id = R.id.home_seek_layout;
      ConstraintLayout homeSeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSeekLayout == null) {
        break missingId;
      }

      id = R.id.home_volume_view;
      AppCompatImageView homeVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (homeVolumeView == null) {
        break missingId;
      }

      id = R.id.ledViewGroupLeft;
      ConstraintLayout ledViewGroupLeft = ViewBindings.findChildViewById(rootView, id);
      if (ledViewGroupLeft == null) {
        break missingId;
      }

      id = R.id.ledViewGroupRight;
      ConstraintLayout ledViewGroupRight = ViewBindings.findChildViewById(rootView, id);
      if (ledViewGroupRight == null) {
        break missingId;
      }

      // The left and right LED views and their companion image views are looked up separately, so
      // each one must be present in the layout for binding to succeed.
      id = R.id.ledViewLeft;
      LedVisualizeView ledViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (ledViewLeft == null) {
        break missingId;
      }

      id = R.id.ledViewLeftQuiet;
      AppCompatImageView ledViewLeftQuiet = ViewBindings.findChildViewById(rootView, id);
      if (ledViewLeftQuiet == null) {
        break missingId;
      }

      id = R.id.ledViewRight;
      LedVisualizeView ledViewRight = ViewBindings.findChildViewById(rootView, id);
      if (ledViewRight == null) {
        break missingId;
      }

      id = R.id.ledViewRightQuiet;
      AppCompatImageView ledViewRightQuiet = ViewBindings.findChildViewById(rootView, id);
      if (ledViewRightQuiet == null) {
        break missingId;
      }

      id = R.id.simpleVisualizeLeft;
      SingleVisualizeView simpleVisualizeLeft = ViewBindings.findChildViewById(rootView, id);
      if (simpleVisualizeLeft == null) {
        break missingId;
      }

      id = R.id.simpleVisualizeRight;
      SingleVisualizeView simpleVisualizeRight = ViewBindings.findChildViewById(rootView, id);
      if (simpleVisualizeRight == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is passed twice, as rootView and
      // as homeScrollView.
      return new HomeFragmentBinding((ConstraintLayout) rootView, adView, homeAnalogView,
          homeIncrease, homeMusicSpace, homeRecyclerview, homeScrollView, homeSeekBar,
          homeSeekLayout, homeVolumeView, ledViewGroupLeft, ledViewGroupRight, ledViewLeft,
          ledViewLeftQuiet, ledViewRight, ledViewRightQuiet, simpleVisualizeLeft,
          simpleVisualizeRight);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name so the
    // NullPointerException says which element was missing; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
