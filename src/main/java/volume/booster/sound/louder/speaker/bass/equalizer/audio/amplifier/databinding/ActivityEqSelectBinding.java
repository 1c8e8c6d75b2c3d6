/*
 * Binds the activity_eq_select layout into a holder with its RecyclerView, its LedView and a
 * nested LayoutTitleNormalBinding for the included title. bind checks the three ids in order
 * (eqRv, ledView, titleLayout) and returns a holder only when all are found. inflate only creates
 * the tree and delegates to bind.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView;

public final class ActivityEqSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eqRv;

  @NonNull
  public final LedView ledView;

  /**
   * Nested binding for the included title layout, built from the include's root by
   * LayoutTitleNormalBinding.bind.
   */
  @NonNull
  public final LayoutTitleNormalBinding titleLayout;

  private ActivityEqSelectBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView eqRv,
      @NonNull LedView ledView, @NonNull LayoutTitleNormalBinding titleLayout) {
    this.rootView = rootView;
    this.eqRv = eqRv;
    this.ledView = ledView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEqSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEqSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_eq_select, parent, false);
    // Attaching by hand keeps the layout root as the view that bind receives. A null parent with
    // attachToParent true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEqSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eqRv;
      RecyclerView eqRv = ViewBindings.findChildViewById(rootView, id);
      if (eqRv == null) {
        break missingId;
      }

      id = R.id.ledView;
      LedView ledView = ViewBindings.findChildViewById(rootView, id);
      if (ledView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutTitleNormalBinding binding_titleLayout = LayoutTitleNormalBinding.bind(titleLayout);

      // The cast assumes the layout root is a ConstraintLayout.
      return new ActivityEqSelectBinding((ConstraintLayout) rootView, eqRv, ledView,
          binding_titleLayout);
    }
    // Turns the int id into a readable name. For example, when only titleLayout is missing, the
    // message ends in package:id/titleLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
