/*
 * Binds the normal title bar layout: a ConstraintLayout root with a back FrameLayout, a centered
 * AppCompatTextView, a left AppCompatImageView and a right FrameLayout. inflate builds the tree
 * unattached, adds it to the parent when asked, and calls bind. bind resolves the four children by
 * id in order and throws naming the first missing one. The root is exposed twice, through getRoot
 * and through the titleLayout field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutTitleNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final AppCompatTextView centerTitle;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final FrameLayout right;

  /**
   * titleLayout is the same view object as the private root, since bind casts rootView for both.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private LayoutTitleNormalBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout back,
      @NonNull AppCompatTextView centerTitle, @NonNull AppCompatImageView leftIcon,
      @NonNull FrameLayout right, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.centerTitle = centerTitle;
    this.leftIcon = leftIcon;
    this.right = right;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the ConstraintLayout root. addView below runs only when
    // attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_title_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleNormalBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Checks run in the order back, centerTitle, leftIcon, right; the first null breaks out with
    // id still holding that lookup's id.
    missingId: {
      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.centerTitle;
      AppCompatTextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right;
      FrameLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // titleLayout is the root itself rather than a looked-up child, so no missing-id check
      // applies. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new LayoutTitleNormalBinding((ConstraintLayout) rootView, back, centerTitle, leftIcon,
          right, titleLayout);
    }
    // The id is resolved to a name like package:id/centerTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
