/*
 * Binds the item_price_layout tree: a ConstraintLayout root holding five AppCompatTextViews and
 * one LinearLayout. Each is found by a snake_case resource ID and exposed as a camelCase public
 * final field. Callers either inflate through an inflate overload or pass an already inflated root
 * to bind. Both paths end in bind, which throws a NullPointerException naming the first required
 * child it cannot find.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class ItemPriceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemProfessionalCurrencyType;

  @NonNull
  public final AppCompatTextView itemProfessionalEconomize;

  @NonNull
  public final AppCompatTextView itemProfessionalHot;

  @NonNull
  public final AppCompatTextView itemProfessionalPrice;

  @NonNull
  public final AppCompatTextView itemProfessionalTitle;

  @NonNull
  public final LinearLayout professionalPriceCenter;

  private ItemPriceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemProfessionalCurrencyType,
      @NonNull AppCompatTextView itemProfessionalEconomize,
      @NonNull AppCompatTextView itemProfessionalHot, @NonNull AppCompatTextView itemProfessionalPrice,
      @NonNull AppCompatTextView itemProfessionalTitle,
      @NonNull LinearLayout professionalPriceCenter) {
    this.rootView = rootView;
    this.itemProfessionalCurrencyType = itemProfessionalCurrencyType;
    this.itemProfessionalEconomize = itemProfessionalEconomize;
    this.itemProfessionalHot = itemProfessionalHot;
    this.itemProfessionalPrice = itemProfessionalPrice;
    this.itemProfessionalTitle = itemProfessionalTitle;
    this.professionalPriceCenter = professionalPriceCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind runs the same way whether or not the root ends
    // up attached; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_price_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks
    // up views on the inflated tree. However, we're going a step further: we want to call
    // findViewById() for each view at most once. In order to do that, we lookup view IDs and save
    // them in local variables.
    int id;
    // The six lookups run in the order below and stop at the first miss. If item_professional_hot
    // is absent, id is left as R.id.item_professional_hot, the two views already found are
    // dropped, and the last three are never searched.
    missingId: {
      id = R.id.item_professional_currency_type;
      AppCompatTextView itemProfessionalCurrencyType = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalCurrencyType == null) {
        break missingId;
      }

      id = R.id.item_professional_economize;
      AppCompatTextView itemProfessionalEconomize = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalEconomize == null) {
        break missingId;
      }

      id = R.id.item_professional_hot;
      AppCompatTextView itemProfessionalHot = ViewBindings.findChildViewById(rootView, id);
      if (itemProfessionalHot == null) {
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
      // findChildViewById is generic, so the type comes from this assignment; a view with this ID
      // of another type throws ClassCastException here rather than returning null.
      LinearLayout professionalPriceCenter = ViewBindings.findChildViewById(rootView, id);
      if (professionalPriceCenter == null) {
        break missingId;
      }

      // Reached only when all six children are non-null. Arguments must follow the constructor's
      // parameter order; five of them share the AppCompatTextView type, so a swap would still
      // compile.
      return new ItemPriceLayoutBinding((ConstraintLayout) rootView,
          itemProfessionalCurrencyType, itemProfessionalEconomize, itemProfessionalHot,
          itemProfessionalPrice, itemProfessionalTitle, professionalPriceCenter);
    }
    // Turns the integer left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
