/*
 * Binds the activity_professional_sub_layout views to typed fields, among them a banner pager and
 * its indicator, a price list, a toolbar and an included no-network layout. inflate creates the
 * tree and hands its root to bind. bind looks up fourteen children in order, wraps the included
 * layout in its own binding, and throws a NullPointerException naming the first id not found. The
 * layout root is stored twice, as the private rootLayout returned by getRoot and as the public
 * rootView field, and both are set from the same cast object.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ProAnimView;

public final class ActivityProfessionalSubLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final ProAnimView animView;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Nested binding of the included no-network layout; its views are reached through it.
   */
  @NonNull
  public final LayoutNotNetworkBinding proLayoutNotNetwork;

  @NonNull
  public final AppCompatButton professionalAction;

  @NonNull
  public final AppCompatTextView professionalActionDesc;

  @NonNull
  public final ConstraintLayout professionalBottomLayout;

  @NonNull
  public final LinearLayout professionalCenterLayout;

  @NonNull
  public final ConstraintLayout professionalNormalLayout;

  @NonNull
  public final RecyclerView professionalPriceRecyclerview;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and getRoot() return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor; bind passes the same ConstraintLayout as both rootLayout and rootView.
   */
  private ActivityProfessionalSubLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout actionLayout, @NonNull ProAnimView animView,
      @NonNull BannerViewPager bannerViewPager, @NonNull IndicatorView indicatorView,
      @NonNull FrameLayout loading, @NonNull AppCompatImageView logo,
      @NonNull LayoutNotNetworkBinding proLayoutNotNetwork,
      @NonNull AppCompatButton professionalAction,
      @NonNull AppCompatTextView professionalActionDesc,
      @NonNull ConstraintLayout professionalBottomLayout,
      @NonNull LinearLayout professionalCenterLayout,
      @NonNull ConstraintLayout professionalNormalLayout,
      @NonNull RecyclerView professionalPriceRecyclerview, @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.actionLayout = actionLayout;
    this.animView = animView;
    this.bannerViewPager = bannerViewPager;
    this.indicatorView = indicatorView;
    this.loading = loading;
    this.logo = logo;
    this.proLayoutNotNetwork = proLayoutNotNetwork;
    this.professionalAction = professionalAction;
    this.professionalActionDesc = professionalActionDesc;
    this.professionalBottomLayout = professionalBottomLayout;
    this.professionalCenterLayout = professionalCenterLayout;
    this.professionalNormalLayout = professionalNormalLayout;
    this.professionalPriceRecyclerview = professionalPriceRecyclerview;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityProfessionalSubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessionalSubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflate with attach true returns parent rather than the layout
    // root that bind needs. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_professional_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfessionalSubLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the message after the block names the one that
    // failed.
    int id;
    // A break from any check skips to the throw; only a full pass reaches the return.
    missingId: {
      id = R.id.actionLayout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.animView;
      // The declared type of each local must match the view in the layout, or the generic lookup
      // fails with ClassCastException at the assignment.
      ProAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.bannerViewPager;
      BannerViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pro_layout_not_network;
      View proLayoutNotNetwork = ViewBindings.findChildViewById(rootView, id);
      if (proLayoutNotNetwork == null) {
        break missingId;
      }
      // The included layout is turned into its binding at once, before the remaining lookups.
      LayoutNotNetworkBinding binding_proLayoutNotNetwork = LayoutNotNetworkBinding.bind(proLayoutNotNetwork);

      id = R.id.professional_action;
      AppCompatButton professionalAction = ViewBindings.findChildViewById(rootView, id);
      if (professionalAction == null) {
        break missingId;
      }

      id = R.id.professional_action_desc;
      AppCompatTextView professionalActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (professionalActionDesc == null) {
        break missingId;
      }

      id = R.id.professional_bottom_layout;
      ConstraintLayout professionalBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (professionalBottomLayout == null) {
        break missingId;
      }

      id = R.id.professional_center_layout;
      LinearLayout professionalCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (professionalCenterLayout == null) {
        break missingId;
      }

      id = R.id.professional_normal_layout;
      ConstraintLayout professionalNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (professionalNormalLayout == null) {
        break missingId;
      }

      id = R.id.professional_price_recyclerview;
      RecyclerView professionalPriceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (professionalPriceRecyclerview == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, since findChildViewById looks
      // only at the root's descendants. This cast runs before the toolbar lookup, so a root that
      // is not a ConstraintLayout fails here with ClassCastException first.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here to fill rootLayout, while rootView1 carries the same object
      // into the public field.
      return new ActivityProfessionalSubLayoutBinding((ConstraintLayout) rootView, actionLayout,
          animView, bannerViewPager, indicatorView, loading, logo, binding_proLayoutNotNetwork,
          professionalAction, professionalActionDesc, professionalBottomLayout,
          professionalCenterLayout, professionalNormalLayout, professionalPriceRecyclerview,
          rootView1, toolbar);
    }
    // For example, if only professional_price_recyclerview is absent, the twelve lookups before it
    // succeed and the message ends with :id/professional_price_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
