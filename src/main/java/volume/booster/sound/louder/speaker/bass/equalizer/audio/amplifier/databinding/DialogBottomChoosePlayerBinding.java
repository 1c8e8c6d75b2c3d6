/*
 * Gives typed access to the choose-player bottom dialog layout: two buttons, a shapeable image and
 * two title texts. Both inflate overloads end in bind, which resolves click_left, click_right,
 * dialog_player_iv, dialog_player_title and dialog_title in that order. The first id that cannot
 * be found stops binding with a NullPointerException carrying its resource name, so a returned
 * object holds all five views.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class DialogBottomChoosePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camel-case forms of the snake-case ids looked up in bind, e.g. clickLeft comes
   * from R.id.click_left.
   */
  @NonNull
  public final AppCompatButton clickLeft;

  @NonNull
  public final AppCompatButton clickRight;

  @NonNull
  public final ShapeableImageView dialogPlayerIv;

  @NonNull
  public final AppCompatTextView dialogPlayerTitle;

  @NonNull
  public final AppCompatTextView dialogTitle;

  private DialogBottomChoosePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clickLeft, @NonNull AppCompatButton clickRight,
      @NonNull ShapeableImageView dialogPlayerIv, @NonNull AppCompatTextView dialogPlayerTitle,
      @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.clickLeft = clickLeft;
    this.clickRight = clickRight;
    this.dialogPlayerIv = dialogPlayerIv;
    this.dialogPlayerTitle = dialogPlayerTitle;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChoosePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChoosePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself, which bind needs. A
    // true attachToParent with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_choose_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChoosePlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.click_left;
      AppCompatButton clickLeft = ViewBindings.findChildViewById(rootView, id);
      if (clickLeft == null) {
        break missingId;
      }

      id = R.id.click_right;
      AppCompatButton clickRight = ViewBindings.findChildViewById(rootView, id);
      if (clickRight == null) {
        break missingId;
      }

      id = R.id.dialog_player_iv;
      // A view with this id but of another class passes the null check yet throws
      // ClassCastException at this assignment.
      ShapeableImageView dialogPlayerIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlayerIv == null) {
        break missingId;
      }

      id = R.id.dialog_player_title;
      AppCompatTextView dialogPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlayerTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind only accepts a root of that type.
      return new DialogBottomChoosePlayerBinding((ConstraintLayout) rootView, clickLeft, clickRight,
          dialogPlayerIv, dialogPlayerTitle, dialogTitle);
    }
    // Example: if only dialog_title is missing, the first four lookups succeed and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
