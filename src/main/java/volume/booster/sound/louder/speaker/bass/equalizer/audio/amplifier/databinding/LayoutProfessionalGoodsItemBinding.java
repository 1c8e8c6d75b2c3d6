/*
 * Collects the root ConstraintLayout of the layout_professional_goods_item layout and five
 * required child views into one object with typed, final fields. Both inflate overloads create the
 * view tree and pass its root to bind. bind looks up each child by ID in a fixed order and builds
 * the object only when every lookup succeeds. The first missing child stops the lookups and raises
 * a NullPointerException that names its ID, so a caller gets either a fully filled binding or an
 * exception, never a partial one.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutProfessionalGoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemProfessionalCurrencyType;

  @NonNull
  public final MaterialTextView itemProfessionalEconomize;

  @NonNull
  public final AppCompatTextView itemProfessionalPrice;

  @NonNull
  public final AppCompatTextView itemProfessionalTitle;

  @NonNull
  public final ConstraintLayout professionalPriceCenter;

  private LayoutProfessionalGoodsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemProfessionalCurrencyType,
      @NonNull MaterialTextView itemProfessionalEconomize,
      @NonNull AppCompatTextView itemProfessionalPrice,
      @NonNull AppCompatTextView itemProfessionalTitle,
      @NonNull ConstraintLayout professionalPriceCenter) {
    this.rootView = rootView;
    this.itemProfessionalCurrencyType = itemProfessionalCurrencyType;
    this.itemProfessionalEconomize = itemProfessionalEconomize;
    this.itemProfessionalPrice = itemProfessionalPrice;
    this.itemProfessionalTitle = itemProfessionalTitle;
    this.professionalPriceCenter = professionalPriceCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, which is the view a caller places in a
    // container or adapter.
    return rootView;
  }

  @NonNull
  public static LayoutProfessionalGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfessionalGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater use parent only to build the root's layout
    // params; attaching by hand below keeps the inflated root, not the parent, as the view given
    // to bind.
    View root = inflater.inflate(R.layout.layout_professional_goods_item, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfessionalGoodsItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several children are absent, only the first
      // absent one in this order is reported.
      id = R.id.item_professional_currency_type;
      // Yields null when no view under rootView has this ID; a view with the ID but of another
      // class throws ClassCastException at this assignment.
      AppCompatTextView itemProfessionalCurrencyType = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalCurrencyType == null) {
        break missingId;
      }

      id = R.id.item_professional_economize;
      MaterialTextView itemProfessionalEconomize = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalEconomize == null) {
        break missingId;
      }

      id = R.id.item_professional_price;
      AppCompatTextView itemProfessionalPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalPrice == null) {
        break missingId;
      }

      id = R.id.item_professional_title;
      AppCompatTextView itemProfessionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalTitle == null) {
        break missingId;
      }

      id = R.id.professional_price_center;
      ConstraintLayout professionalPriceCenter = ViewBindings.findChildViewById(rootView, id);
      if (professionalPriceCenter == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutProfessionalGoodsItemBinding((ConstraintLayout) rootView,
          itemProfessionalCurrencyType, itemProfessionalEconomize, itemProfessionalPrice,
          itemProfessionalTitle, professionalPriceCenter);
    }
    // Reached only through a break, with id still set by the failing lookup. Example: if
    // item_professional_price is absent, the first two lookups succeed, id becomes
    // R.id.item_professional_price, the check breaks, and the message ends with that resource's
    // full name in the form package:id/item_professional_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
