/*
 * Holds typed references to the views of the activity_manage_professional layout so callers can
 * reach them without repeated lookups. inflate creates the layout from a LayoutInflater and hands
 * its root to bind. bind looks up each required child by id in a fixed order and builds the object
 * only when all eleven are present. Otherwise it throws a NullPointerException naming the first
 * missing id. All fields are final and set once in the private constructor, so every instance
 * comes from bind.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ActivityManageProfessionalBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ConstraintLayout clSubs;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExpireDateTitle;

  @NonNull
  public final TextView tvMySubs;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvSubsExpireDate;

  @NonNull
  public final TextView tvYourPrivilege;

  /**
   * Private so every instance passes through bind, which returns only after confirming that none
   * of these arguments is null.
   */
  private ActivityManageProfessionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appLogo, @NonNull TextView appName, @NonNull ConstraintLayout clSubs,
      @NonNull ImageView icBack, @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel,
      @NonNull TextView tvExpireDateTitle, @NonNull TextView tvMySubs,
      @NonNull TextView tvProductTitle, @NonNull TextView tvSubsExpireDate,
      @NonNull TextView tvYourPrivilege) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appName = appName;
    this.clSubs = clSubs;
    this.icBack = icBack;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvExpireDateTitle = tvExpireDateTitle;
    this.tvMySubs = tvMySubs;
    this.tvProductTitle = tvProductTitle;
    this.tvSubsExpireDate = tvSubsExpireDate;
    this.tvYourPrivilege = tvYourPrivilege;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageProfessionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, because with attach true LayoutInflater
    // returns the parent instead of the layout root and bind would then search the wrong view.
    // Passing parent still lets the root's layout params be generated for that container.
    View root = inflater.inflate(R.layout.activity_manage_professional, parent, false);
    // The attaching is done here instead; this branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageProfessionalBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below and skips the constructor,
    // while a full pass returns from inside and never reaches the throw.
    missingId: {
      id = R.id.app_logo;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the assignment to a typed local also relies on the view in the layout having that
      // type.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.cl_subs;
      ConstraintLayout clSubs = ViewBindings.findChildViewById(rootView, id);
      if (clSubs == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_expire_date_title;
      TextView tvExpireDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_subs;
      TextView tvMySubs = ViewBindings.findChildViewById(rootView, id);
      if (tvMySubs == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_subs_expire_date;
      TextView tvSubsExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_your_privilege;
      TextView tvYourPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPrivilege == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type fails here with
      // ClassCastException even when every child was found.
      return new ActivityManageProfessionalBinding((ConstraintLayout) rootView, appLogo, appName,
          clSubs, icBack, recyclerView, tvCancel, tvExpireDateTitle, tvMySubs, tvProductTitle,
          tvSubsExpireDate, tvYourPrivilege);
    }
    // getResourceName gives the full name, for example a string ending in :id/tv_cancel when
    // tv_cancel was the first id not found. Only one missing view is ever reported because the
    // lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
