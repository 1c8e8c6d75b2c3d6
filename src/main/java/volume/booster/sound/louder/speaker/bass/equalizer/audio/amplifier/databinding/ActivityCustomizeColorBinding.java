/*
 * Binds the activity_customize_color layout, exposing a RecyclerView, a FrameLayout, a LedView and
 * the included title bar as a nested LayoutTitleNormalBinding. Callers either inflate through the
 * static inflate overloads or hand an existing root to bind. Both paths end in bind, which finds
 * the four children in order and throws, naming the first one it could not find.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView;

public final class ActivityCustomizeColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView customizeColorRv;

  @NonNull
  public final FrameLayout customizeSave;

  @NonNull
  public final LedView ledView;

  /**
   * Wrapper for the included title layout. Reach the title's own views through this object rather
   * than through the root.
   */
  @NonNull
  public final LayoutTitleNormalBinding toolbarLayout;

  private ActivityCustomizeColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView customizeColorRv, @NonNull FrameLayout customizeSave,
      @NonNull LedView ledView, @NonNull LayoutTitleNormalBinding toolbarLayout) {
    this.rootView = rootView;
    this.customizeColorRv = customizeColorRv;
    this.customizeSave = customizeSave;
    this.ledView = ledView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by hand below, so bind always gets the layout root.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customize_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customizeColorRv;
      RecyclerView customizeColorRv = ViewBindings.findChildViewById(rootView, id);
      if (customizeColorRv == null) {
        break missingId;
      }

      id = R.id.customizeSave;
      FrameLayout customizeSave = ViewBindings.findChildViewById(rootView, id);
      if (customizeSave == null) {
        break missingId;
      }

      id = R.id.ledView;
      LedView ledView = ViewBindings.findChildViewById(rootView, id);
      if (ledView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The include's root is fetched as a generic View and then wrapped. If the include lacks a
      // view that LayoutTitleNormalBinding needs, that bind throws its own missing-id error.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutTitleNormalBinding binding_toolbarLayout = LayoutTitleNormalBinding.bind(toolbarLayout);

      return new ActivityCustomizeColorBinding((ConstraintLayout) rootView, customizeColorRv,
          customizeSave, ledView, binding_toolbarLayout);
    }
    // When this is reached, id is the first lookup that failed. For example, with customizeColorRv
    // and customizeSave present but ledView absent, id is R.id.ledView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
