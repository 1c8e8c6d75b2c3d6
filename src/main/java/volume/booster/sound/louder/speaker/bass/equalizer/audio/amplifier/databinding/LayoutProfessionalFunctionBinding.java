/*
 * Wraps the layout_professional_function layout in three typed child references beside its
 * ConstraintLayout root. The inflate overloads produce the tree, and bind resolves function_dot,
 * function_icon and function_name in turn. It stops at the first absent view with a
 * NullPointerException that names its resource, so an instance is built only when all three exist.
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

public final class LayoutProfessionalFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView functionDot;

  @NonNull
  public final AppCompatImageView functionIcon;

  @NonNull
  public final AppCompatTextView functionName;

  private LayoutProfessionalFunctionBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutProfessionalFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: nothing is attached, and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfessionalFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // addView below then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_professional_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfessionalFunctionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is written before every search so that on a break it holds the missing view's id. When
      // all three views are present, the block returns and id is not used.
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

      return new LayoutProfessionalFunctionBinding((ConstraintLayout) rootView, functionDot,
          functionIcon, functionName);
    }
    // getResourceName converts the int id into its resource name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
