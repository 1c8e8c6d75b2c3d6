/*
 * Binds the theme color popup layout, a CardView root holding two AppCompatTextView entries for
 * delete and edit. inflate creates the tree detached, attaches it only on request, then calls
 * bind. bind finds both text views by id in order and either returns a binding or throws for the
 * first one that is absent. The two public fields are final and fixed by the private constructor.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutThemeColorPupWindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView popupWindowDelete;

  @NonNull
  public final AppCompatTextView popupWindowEdit;

  private LayoutThemeColorPupWindowBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView popupWindowDelete, @NonNull AppCompatTextView popupWindowEdit) {
    this.rootView = rootView;
    this.popupWindowDelete = popupWindowDelete;
    this.popupWindowEdit = popupWindowEdit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeColorPupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeColorPupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the CardView root. A non-null parent is
    // needed when attachToParent triggers addView.
    View root = inflater.inflate(R.layout.layout_theme_color_pup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeColorPupWindowBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // popupWindowDelete is looked up before popupWindowEdit, so if both are missing the exception
    // names popupWindowDelete.
    missingId: {
      id = R.id.popupWindowDelete;
      AppCompatTextView popupWindowDelete = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDelete == null) {
        break missingId;
      }

      id = R.id.popupWindowEdit;
      AppCompatTextView popupWindowEdit = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowEdit == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new LayoutThemeColorPupWindowBinding((CardView) rootView, popupWindowDelete,
          popupWindowEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
