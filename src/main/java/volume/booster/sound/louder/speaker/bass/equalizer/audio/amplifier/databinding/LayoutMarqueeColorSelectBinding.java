/*
 * Inflates or binds the layout_marquee_color_select layout, a ConstraintLayout holding a title
 * text and a RecyclerView. bind finds both children by id before building the holder and throws,
 * naming the resource, when either is absent. This code sets no adapter or layout manager on the
 * RecyclerView.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutMarqueeColorSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView colorTitle;

  @NonNull
  public final RecyclerView marqueeRv;

  private LayoutMarqueeColorSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView colorTitle, @NonNull RecyclerView marqueeRv) {
    this.rootView = rootView;
    this.colorTitle = colorTitle;
    this.marqueeRv = marqueeRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarqueeColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarqueeColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true adds the view afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_marquee_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarqueeColorSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // colorTitle is checked before marqueeRv, so when both are absent the message names
    // colorTitle.
    missingId: {
      id = R.id.colorTitle;
      AppCompatTextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.marqueeRv;
      RecyclerView marqueeRv = ViewBindings.findChildViewById(rootView, id);
      if (marqueeRv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutMarqueeColorSelectBinding((ConstraintLayout) rootView, colorTitle, marqueeRv);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
