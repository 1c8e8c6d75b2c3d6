/*
 * Binds the item_eq_select_layout tree: a ConstraintLayout root with two AppCompatImageViews, a
 * ShapeableImageView from the Material library and a text view. The inflate overloads produce the
 * tree and pass it to bind, which resolves the four children in a fixed order and constructs the
 * binding only when every one is present. A missing child stops the search and raises a
 * NullPointerException carrying that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ItemEqSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemEqPro;

  @NonNull
  public final AppCompatImageView itemEqSelectCheck;

  @NonNull
  public final ShapeableImageView itemEqSelectIv;

  @NonNull
  public final AppCompatTextView itemEqSelectTv;

  private ItemEqSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemEqPro, @NonNull AppCompatImageView itemEqSelectCheck,
      @NonNull ShapeableImageView itemEqSelectIv, @NonNull AppCompatTextView itemEqSelectTv) {
    this.rootView = rootView;
    this.itemEqPro = itemEqPro;
    this.itemEqSelectCheck = itemEqSelectCheck;
    this.itemEqSelectIv = itemEqSelectIv;
    this.itemEqSelectTv = itemEqSelectTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEqSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the view is attached afterwards by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_eq_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEqSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so breaking out of this block leaves id pointing
    // at the failing view; with itemEqPro and itemEqSelectCheck present but itemEqSelectIv absent,
    // the message names itemEqSelectIv and itemEqSelectTv is never checked.
    missingId: {
      id = R.id.itemEqPro;
      AppCompatImageView itemEqPro = ViewBindings.findChildViewById(rootView, id);
      if (itemEqPro == null) {
        break missingId;
      }

      id = R.id.itemEqSelectCheck;
      AppCompatImageView itemEqSelectCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemEqSelectCheck == null) {
        break missingId;
      }

      id = R.id.itemEqSelectIv;
      ShapeableImageView itemEqSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (itemEqSelectIv == null) {
        break missingId;
      }

      id = R.id.itemEqSelectTv;
      AppCompatTextView itemEqSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (itemEqSelectTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four lookups succeed, so a root of the
      // wrong type throws ClassCastException rather than the missing-view exception.
      return new ItemEqSelectLayoutBinding((ConstraintLayout) rootView, itemEqPro,
          itemEqSelectCheck, itemEqSelectIv, itemEqSelectTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
