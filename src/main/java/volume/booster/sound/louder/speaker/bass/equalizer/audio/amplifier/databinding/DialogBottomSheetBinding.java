/*
 * Gives typed access to a bottom sheet dialog layout with a LinearLayout root: a top image, a
 * title, a content text and two buttons. inflate builds the layout and passes its root to bind,
 * which looks up the five ids in field order and throws a NullPointerException naming the first
 * missing one. Callers that already hold an inflated view can call bind directly.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class DialogBottomSheetBinding implements ViewBinding {
  /**
   * Unlike the other views, this one is not looked up. It is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dialogContent;

  @NonNull
  public final AppCompatButton dialogFirstBt;

  @NonNull
  public final AppCompatButton dialogSecondBt;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final AppCompatImageView dialogTopIv;

  private DialogBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dialogContent, @NonNull AppCompatButton dialogFirstBt,
      @NonNull AppCompatButton dialogSecondBt, @NonNull AppCompatTextView dialogTitle,
      @NonNull AppCompatImageView dialogTopIv) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogFirstBt = dialogFirstBt;
    this.dialogSecondBt = dialogSecondBt;
    this.dialogTitle = dialogTitle;
    this.dialogTopIv = dialogTopIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: nothing is attached and the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate, so its result is always the layout root for bind. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.dialog_content;
      AppCompatTextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_first_bt;
      // Both buttons share the AppCompatButton type, so swapping their ids in the layout would
      // bind them to the wrong fields without any error.
      AppCompatButton dialogFirstBt = ViewBindings.findChildViewById(rootView, id);
      if (dialogFirstBt == null) {
        break missingId;
      }

      id = R.id.dialog_second_bt;
      AppCompatButton dialogSecondBt = ViewBindings.findChildViewById(rootView, id);
      if (dialogSecondBt == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_top_iv;
      AppCompatImageView dialogTopIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopIv == null) {
        break missingId;
      }

      // Runs only when all five lookups returned a view. A root of another type fails the
      // LinearLayout cast.
      return new DialogBottomSheetBinding((LinearLayout) rootView, dialogContent, dialogFirstBt,
          dialogSecondBt, dialogTitle, dialogTopIv);
    }
    // Builds the message from id. For example, a missing dialog_second_bt yields its resource name
    // after the prefix, and dialog_title and dialog_top_iv are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
