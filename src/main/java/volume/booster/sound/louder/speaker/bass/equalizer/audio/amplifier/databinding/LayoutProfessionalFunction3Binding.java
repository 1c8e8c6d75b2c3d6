/*
 * Binds the layout_professional_function_3 layout: a ConstraintLayout root holding a dot image, an
 * icon image and a name text. inflate creates the tree, and bind finds function_dot, function_icon
 * and function_name in that order. It throws a NullPointerException naming the first one absent,
 * so a built binding holds no null view.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutProfessionalFunction3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView functionDot;

  @NonNull
  public final AppCompatImageView functionIcon;

  @NonNull
  public final AppCompatTextView functionName;

  private LayoutProfessionalFunction3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView functionDot, @NonNull AppCompatImageView functionIcon,
      @NonNull AppCompatTextView functionName) {
    this.rootView = rootView;
    this.functionDot = functionDot;
    this.functionIcon = functionIcon;
    this.functionName = functionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfessionalFunction3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfessionalFunction3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_professional_function_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfessionalFunction3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Setting id before each lookup lets the break carry it out. If function_dot exists but
      // function_icon does not, the message names function_icon and function_name is never
      // searched.
      id = R.id.function_dot;
      AppCompatImageView functionDot = ViewBindings.findChildViewById(rootView, id);
      if (functionDot == null) {
        break missingId;
      }

      id = R.id.function_icon;
      AppCompatImageView functionIcon = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon == null) {
        break missingId;
      }

      id = R.id.function_name;
      AppCompatTextView functionName = ViewBindings.findChildViewById(rootView, id);
      if (functionName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new LayoutProfessionalFunction3Binding((ConstraintLayout) rootView, functionDot,
          functionIcon, functionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
