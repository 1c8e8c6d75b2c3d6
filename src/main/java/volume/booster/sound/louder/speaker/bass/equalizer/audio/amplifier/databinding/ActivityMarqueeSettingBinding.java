/*
 * Binds the activity_marquee_setting layout to typed fields, including four nested bindings for
 * included sub-layouts. inflate builds the view tree and passes its root to bind, which looks up
 * ten children by id in a fixed order. For the four included layouts, the found child is wrapped
 * by that layout's own bind before the next lookup runs. The first id that cannot be found ends
 * the search with a NullPointerException naming it. getRoot returns the outer ConstraintLayout,
 * while the public rootView field is a separate NestedScrollView child.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView;

public final class ActivityMarqueeSettingBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is named rootLayout because rootView is taken by the
   * NestedScrollView child whose id is rootView.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Nested binding for an included layout; its views are reached through this object rather than
   * as fields here.
   */
  @NonNull
  public final LayoutMarqueeBoundarySettingBinding boundarySettingLayout;

  @NonNull
  public final LayoutMarqueeColorSelectBinding marqueeColorSelectLayout;

  @NonNull
  public final Switch marqueeMusicDanceBt;

  @NonNull
  public final ConstraintLayout marqueeMusicDanceLayout;

  @NonNull
  public final LedView marqueeSettingLedView;

  /**
   * A child found by id, not the root of the binding; use getRoot for the outermost view.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Typed only as View, since bind keeps it without narrowing it to a subclass.
   */
  @NonNull
  public final View settingOverLay;

  @NonNull
  public final ConstraintLayout settingView;

  @NonNull
  public final LayoutScreenShapeSettingBinding shapeSettingLayout;

  @NonNull
  public final LayoutMarqueeTitleBinding titleLayout;

  /**
   * Private so instances come only from bind, after every child and nested binding has been
   * resolved.
   */
  private ActivityMarqueeSettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LayoutMarqueeBoundarySettingBinding boundarySettingLayout,
      @NonNull LayoutMarqueeColorSelectBinding marqueeColorSelectLayout,
      @NonNull Switch marqueeMusicDanceBt,
      @NonNull ConstraintLayout marqueeMusicDanceLayout, @NonNull LedView marqueeSettingLedView,
      @NonNull NestedScrollView rootView, @NonNull View settingOverLay,
      @NonNull ConstraintLayout settingView, @NonNull LayoutScreenShapeSettingBinding shapeSettingLayout,
      @NonNull LayoutMarqueeTitleBinding titleLayout) {
    this.rootLayout = rootLayout;
    this.boundarySettingLayout = boundarySettingLayout;
    this.marqueeColorSelectLayout = marqueeColorSelectLayout;
    this.marqueeMusicDanceBt = marqueeMusicDanceBt;
    this.marqueeMusicDanceLayout = marqueeMusicDanceLayout;
    this.marqueeSettingLedView = marqueeSettingLedView;
    this.rootView = rootView;
    this.settingOverLay = settingOverLay;
    this.settingView = settingView;
    this.shapeSettingLayout = shapeSettingLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMarqueeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarqueeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards, because inflating with attach true would
    // return parent rather than this layout's root, and bind would search the wrong tree. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_marquee_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarqueeSettingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the throw after the block can name it.
    int id;
    // Every failed lookup breaks out of this block to the throw; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.boundarySettingLayout;
      View boundarySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (boundarySettingLayout == null) {
        break missingId;
      }
      // Wraps the found child in its own binding type straight away, so this nested bind runs
      // before the lookups that follow.
      LayoutMarqueeBoundarySettingBinding binding_boundarySettingLayout = LayoutMarqueeBoundarySettingBinding.bind(boundarySettingLayout);

      id = R.id.marqueeColorSelectLayout;
      View marqueeColorSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (marqueeColorSelectLayout == null) {
        break missingId;
      }
      LayoutMarqueeColorSelectBinding binding_marqueeColorSelectLayout = LayoutMarqueeColorSelectBinding.bind(marqueeColorSelectLayout);

      id = R.id.marqueeMusicDanceBt;
      Switch marqueeMusicDanceBt = ViewBindings.findChildViewById(rootView, id);
      if (marqueeMusicDanceBt == null) {
        break missingId;
      }

      id = R.id.marqueeMusicDanceLayout;
      ConstraintLayout marqueeMusicDanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (marqueeMusicDanceLayout == null) {
        break missingId;
      }

      id = R.id.marqueeSettingLedView;
      LedView marqueeSettingLedView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeSettingLedView == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local is named rootView1 because the parameter rootView is the binding root being
      // searched; this lookup finds a descendant whose id is rootView.
      NestedScrollView rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.settingOverLay;
      View settingOverLay = ViewBindings.findChildViewById(rootView, id);
      if (settingOverLay == null) {
        break missingId;
      }

      id = R.id.settingView;
      ConstraintLayout settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.shapeSettingLayout;
      View shapeSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeSettingLayout == null) {
        break missingId;
      }
      LayoutScreenShapeSettingBinding binding_shapeSettingLayout = LayoutScreenShapeSettingBinding.bind(shapeSettingLayout);

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutMarqueeTitleBinding binding_titleLayout = LayoutMarqueeTitleBinding.bind(titleLayout);

      // The cast requires the layout root to be a ConstraintLayout. The four included layouts are
      // passed as their bindings, not as raw views.
      return new ActivityMarqueeSettingBinding((ConstraintLayout) rootView,
          binding_boundarySettingLayout, binding_marqueeColorSelectLayout, marqueeMusicDanceBt,
          marqueeMusicDanceLayout, marqueeSettingLedView, rootView1, settingOverLay, settingView,
          binding_shapeSettingLayout, binding_titleLayout);
    }
    // Reports only the first missing id. For example, if settingOverLay is absent after the six
    // lookups before it succeed, the name ends in :id/settingOverLay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
