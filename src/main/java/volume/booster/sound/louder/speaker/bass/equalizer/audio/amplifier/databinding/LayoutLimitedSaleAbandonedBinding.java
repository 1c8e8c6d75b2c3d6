/*
 * Inflates or binds the layout_limited_sale_abandoned layout, a LinearLayout holding a title, a
 * message and three MaterialButtons named for counting down, negative and positive. bind resolves
 * all five children by id in a fixed order before building the holder, so a returned binding never
 * has a null child field. The inflate overloads route their fresh view through bind.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutLimitedSaleAbandonedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton limitedSaleAbandonedCountingDown;

  @NonNull
  public final TextView limitedSaleAbandonedMessage;

  @NonNull
  public final MaterialButton limitedSaleAbandonedNegative;

  @NonNull
  public final MaterialButton limitedSaleAbandonedPositive;

  @NonNull
  public final TextView limitedSaleAbandonedTitle;

  private LayoutLimitedSaleAbandonedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton limitedSaleAbandonedCountingDown,
      @NonNull TextView limitedSaleAbandonedMessage,
      @NonNull MaterialButton limitedSaleAbandonedNegative,
      @NonNull MaterialButton limitedSaleAbandonedPositive,
      @NonNull TextView limitedSaleAbandonedTitle) {
    this.rootView = rootView;
    this.limitedSaleAbandonedCountingDown = limitedSaleAbandonedCountingDown;
    this.limitedSaleAbandonedMessage = limitedSaleAbandonedMessage;
    this.limitedSaleAbandonedNegative = limitedSaleAbandonedNegative;
    this.limitedSaleAbandonedPositive = limitedSaleAbandonedPositive;
    this.limitedSaleAbandonedTitle = limitedSaleAbandonedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitedSaleAbandonedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitedSaleAbandonedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is a separate addView, so one path
    // serves both attachToParent values; true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_limited_sale_abandoned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitedSaleAbandonedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go counting_down, message, negative, positive, title. The first null result breaks
    // out with id set to that view's id, so a layout lacking both negative and positive reports
    // only negative.
    missingId: {
      id = R.id.limited_sale_abandoned_counting_down;
      // The result is cast to MaterialButton at this assignment, so a child of another class with
      // this id throws ClassCastException rather than being reported as missing.
      MaterialButton limitedSaleAbandonedCountingDown = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleAbandonedCountingDown == null) {
        break missingId;
      }

      id = R.id.limited_sale_abandoned_message;
      TextView limitedSaleAbandonedMessage = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleAbandonedMessage == null) {
        break missingId;
      }

      id = R.id.limited_sale_abandoned_negative;
      MaterialButton limitedSaleAbandonedNegative = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleAbandonedNegative == null) {
        break missingId;
      }

      id = R.id.limited_sale_abandoned_positive;
      MaterialButton limitedSaleAbandonedPositive = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleAbandonedPositive == null) {
        break missingId;
      }

      id = R.id.limited_sale_abandoned_title;
      TextView limitedSaleAbandonedTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleAbandonedTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, even
      // after all five children were found.
      return new LayoutLimitedSaleAbandonedBinding((LinearLayout) rootView,
          limitedSaleAbandonedCountingDown, limitedSaleAbandonedMessage,
          limitedSaleAbandonedNegative, limitedSaleAbandonedPositive, limitedSaleAbandonedTitle);
    }
    // Turns the failing id into its full resource name, such as
    // package:id/limited_sale_abandoned_title, so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
