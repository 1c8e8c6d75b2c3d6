/*
 * Holds typed references to the views of the layout_professional_abandon layout. That layout is a
 * ConstraintLayout with two LinearLayout containers, a close icon, and a negative and a positive
 * control. inflate builds the tree, and bind checks five children in order: cl_function,
 * dialog_content, ic_close, negative_button and positive_button. It throws a NullPointerException
 * naming the first one absent. The root has no public field and is reached only through getRoot.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutProfessionalAbandonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clFunction;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final MaterialTextView negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  private LayoutProfessionalAbandonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clFunction, @NonNull LinearLayout dialogContent,
      @NonNull AppCompatImageView icClose, @NonNull MaterialTextView negativeButton,
      @NonNull AppCompatButton positiveButton) {
    this.rootView = rootView;
    this.clFunction = clFunction;
    this.dialogContent = dialogContent;
    this.icClose = icClose;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfessionalAbandonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfessionalAbandonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_professional_abandon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfessionalAbandonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The search order fixes which id is reported. If both ic_close and positive_button are
      // missing, the message names ic_close, because the block exits at the first failure.
      id = R.id.cl_function;
      LinearLayout clFunction = ViewBindings.findChildViewById(rootView, id);
      if (clFunction == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.ic_close;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.negative_button;
      // If a view with this id is not a MaterialTextView, this assignment throws
      // ClassCastException instead of reaching the missing-view path.
      MaterialTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root cast here throws ClassCastException unless the layout's root is a
      // ConstraintLayout.
      return new LayoutProfessionalAbandonBinding((ConstraintLayout) rootView, clFunction,
          dialogContent, icClose, negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
