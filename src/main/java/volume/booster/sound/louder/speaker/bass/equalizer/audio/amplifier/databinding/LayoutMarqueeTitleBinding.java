/*
 * Holds typed references to the views of the layout_marquee_title layout, which has a
 * ConstraintLayout root. The inflate overloads build the view tree and hand it to bind. bind finds
 * five required children by id in a fixed order and throws a NullPointerException naming the first
 * one absent. titleLayout is not a child lookup: it is the root itself, the same object getRoot
 * returns.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutMarqueeTitleBinding implements ViewBinding {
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

  @NonNull
  public final Switch switchBt;

  @NonNull
  public final ConstraintLayout titleLayout;

  private LayoutMarqueeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout back,
      @NonNull AppCompatTextView centerTitle, @NonNull AppCompatImageView leftIcon,
      @NonNull FrameLayout right, @NonNull Switch switchBt,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.centerTitle = centerTitle;
    this.leftIcon = leftIcon;
    this.right = right;
    this.switchBt = switchBt;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarqueeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarqueeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below does the attaching, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_marquee_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarqueeTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming the missing view. For example,
      // if back exists but centerTitle does not, the message reports centerTitle and the later ids
      // are never checked.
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

      id = R.id.switchBt;
      // If a view with this id is not a Switch, the assignment throws ClassCastException instead
      // of taking the missing-view path.
      Switch switchBt = ViewBindings.findChildViewById(rootView, id);
      if (switchBt == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new LayoutMarqueeTitleBinding((ConstraintLayout) rootView, back, centerTitle,
          leftIcon, right, switchBt, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
