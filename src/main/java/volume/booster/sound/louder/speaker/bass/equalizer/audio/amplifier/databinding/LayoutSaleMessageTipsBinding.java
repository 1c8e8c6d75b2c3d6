/*
 * Gathers the root ConstraintLayout of the layout_sale_message_tips layout and five required
 * children into one object: a RecyclerView, two TextViews and two Buttons. The inflate overloads
 * build the view tree and pass its root to bind, which finds each child by ID and constructs the
 * binding only after all five are found. A missing child ends the lookups with a
 * NullPointerException naming that ID, so no binding with null fields is ever returned.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutSaleMessageTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tipsFeatures;

  @NonNull
  public final TextView tipsMessage;

  @NonNull
  public final Button tipsNegative;

  @NonNull
  public final Button tipsPositive;

  @NonNull
  public final TextView tipsTitle;

  /**
   * Only bind calls this constructor, and only after all five lookups have returned non-null
   * views.
   */
  private LayoutSaleMessageTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tipsFeatures, @NonNull TextView tipsMessage, @NonNull Button tipsNegative,
      @NonNull Button tipsPositive, @NonNull TextView tipsTitle) {
    this.rootView = rootView;
    this.tipsFeatures = tipsFeatures;
    this.tipsMessage = tipsMessage;
    this.tipsNegative = tipsNegative;
    this.tipsPositive = tipsPositive;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as bind received it.
    return rootView;
  }

  @NonNull
  public static LayoutSaleMessageTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the manual addView below means bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_sale_message_tips, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaleMessageTipsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so id always holds the ID of the last lookup
      // tried.
      id = R.id.tips_features;
      RecyclerView tipsFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tipsFeatures == null) {
        break missingId;
      }

      id = R.id.tips_message;
      TextView tipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipsMessage == null) {
        break missingId;
      }

      id = R.id.tips_negative;
      Button tipsNegative = ViewBindings.findChildViewById(rootView, id);
      if (tipsNegative == null) {
        break missingId;
      }

      id = R.id.tips_positive;
      Button tipsPositive = ViewBindings.findChildViewById(rootView, id);
      if (tipsPositive == null) {
        break missingId;
      }

      id = R.id.tips_title;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutSaleMessageTipsBinding((ConstraintLayout) rootView, tipsFeatures,
          tipsMessage, tipsNegative, tipsPositive, tipsTitle);
    }
    // Example: if tips_message and tips_positive are both absent, the loop over IDs stops at
    // tips_message, the second lookup, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
