/*
 * Gives typed access to the theme color edit layout: an LED view, a RecyclerView and an included
 * title bar wrapped in LayoutTitleNormalBinding. inflate builds the layout and hands its root to
 * bind, and bind can also be called on a view that already holds this layout. bind resolves each
 * id in a fixed order and throws on the first one it cannot find, so any instance it returns has
 * every field set.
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

public final class ActivityThemeColorEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LedView ledView;

  @NonNull
  public final RecyclerView themeColorEditRv;

  @NonNull
  public final LayoutTitleNormalBinding titleLayout;

  private ActivityThemeColorEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LedView ledView, @NonNull RecyclerView themeColorEditRv,
      @NonNull LayoutTitleNormalBinding titleLayout) {
    this.rootView = rootView;
    this.ledView = ledView;
    this.themeColorEditRv = themeColorEditRv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeColorEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeColorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation, and attaching is left to the addView below. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_theme_color_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeColorEditBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.ledView;
      LedView ledView = ViewBindings.findChildViewById(rootView, id);
      if (ledView == null) {
        break missingId;
      }

      id = R.id.themeColorEditRv;
      RecyclerView themeColorEditRv = ViewBindings.findChildViewById(rootView, id);
      if (themeColorEditRv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included title bar is exposed as its own binding object rather than as a plain View.
      LayoutTitleNormalBinding binding_titleLayout = LayoutTitleNormalBinding.bind(titleLayout);

      // Assumes the layout root is a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityThemeColorEditBinding((ConstraintLayout) rootView, ledView,
          themeColorEditRv, binding_titleLayout);
    }
    // Reached only by a break, with id naming the first failed lookup: if themeColorEditRv is
    // missing, titleLayout is never checked and only themeColorEditRv is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
