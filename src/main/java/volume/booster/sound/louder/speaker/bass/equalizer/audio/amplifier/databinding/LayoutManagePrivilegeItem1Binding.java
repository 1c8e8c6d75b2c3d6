/*
 * Inflates or binds the layout_manage_privilege_item1 layout, a ConstraintLayout with an icon
 * ImageView and a tv_name TextView. bind finds both children by id and throws with the resource
 * name of the first one not found. Only then does it build the holder that getRoot and the two
 * public fields read from.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutManagePrivilegeItem1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvName;

  private LayoutManagePrivilegeItem1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagePrivilegeItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagePrivilegeItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. When attachToParent is true the view is added
    // by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_manage_privilege_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagePrivilegeItem1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If icon is missing, id is R.id.icon when the block exits and tv_name is never searched. If
    // only tv_name is missing, id is R.id.tv_name.
    missingId: {
      id = R.id.icon;
      // Searches below the root only, so a root that itself has the id icon does not satisfy this
      // lookup.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutManagePrivilegeItem1Binding((ConstraintLayout) rootView, icon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
