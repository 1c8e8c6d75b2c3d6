/*
 * Binds the activity_professional_table layout, whose root is a LinearLayout, to fields for an
 * action button, its description text, a TableLayout and a plain view with id top. inflate builds
 * the tree and passes the root to bind. bind finds the four children in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ActivityProfessionalTableBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton professionalAction;

  @NonNull
  public final AppCompatTextView professionalActionDesc;

  @NonNull
  public final TableLayout tableLayout;

  /**
   * Kept as a plain View because bind does not narrow its type.
   */
  @NonNull
  public final View top;

  private ActivityProfessionalTableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton professionalAction,
      @NonNull AppCompatTextView professionalActionDesc, @NonNull TableLayout tableLayout,
      @NonNull View top) {
    this.rootView = rootView;
    this.professionalAction = professionalAction;
    this.professionalActionDesc = professionalActionDesc;
    this.tableLayout = tableLayout;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfessionalTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfessionalTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and addView follows, since attach true would make inflate return parent
    // instead of the LinearLayout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_professional_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfessionalTableBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it is the missing one. For example, it holds
    // tableLayout if the button and description were found but the table was not.
    int id;
    missingId: {
      id = R.id.professional_action;
      AppCompatButton professionalAction = ViewBindings.findChildViewById(rootView, id);
      if (professionalAction == null) {
        break missingId;
      }

      id = R.id.professional_action_desc;
      AppCompatTextView professionalActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (professionalActionDesc == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ActivityProfessionalTableBinding((LinearLayout) rootView, professionalAction,
          professionalActionDesc, tableLayout, top);
    }
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
