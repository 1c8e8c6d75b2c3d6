/*
 * Gives typed access to a bottom dialog layout: an action text, a ProAnimView, close and logo
 * images, a next text, a nextLayout container, a RecyclerView and a subtitle. inflate builds the
 * layout and passes its root to bind, and bind can also be used on a root inflated elsewhere. bind
 * checks eight ids in field order and stops at the first missing one, throwing a
 * NullPointerException that names it, so a partly bound instance is never returned.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ProAnimView;

public final class DialogBootstrapSubBottomLayoutBinding implements ViewBinding {
  /**
   * Root ConstraintLayout returned by getRoot(). It is separate from nextLayout, which is looked
   * up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView actionView;

  @NonNull
  public final ProAnimView animView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final ConstraintLayout nextLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView subTitle;

  private DialogBootstrapSubBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView actionView, @NonNull ProAnimView animView,
      @NonNull AppCompatImageView close, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView next, @NonNull ConstraintLayout nextLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView subTitle) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.animView = animView;
    this.close = close;
    this.logo = logo;
    this.next = next;
    this.nextLayout = nextLayout;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBootstrapSubBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBootstrapSubBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so inflate returns the layout root rather than
    // the parent. Attaching is done afterwards by addView, which throws if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.dialog_bootstrap_sub_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBootstrapSubBottomLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.actionView;
      MaterialTextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException instead of breaking to missingId.
      id = R.id.animView;
      ProAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      ConstraintLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The root cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new DialogBootstrapSubBottomLayoutBinding((ConstraintLayout) rootView, actionView,
          animView, close, logo, next, nextLayout, recyclerView, subTitle);
    }
    // id still holds the lookup that broke out. For example, if logo is missing, next and the
    // later ids are never tried and the message names logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
