/*
 * Gives typed access to the views of the setting item row layout: a ConstraintLayout root with a
 * switch, two text views, left and right icons, a right-side FrameLayout and a divider view.
 * inflate builds the tree without letting the inflater attach it, optionally adds it to the
 * parent, then calls bind. bind resolves the seven child ids one after another and either returns
 * the binding or throws for the first id it cannot find. Fields are final and set only by the
 * private constructor.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutSettingItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch homeEqualizerSwitch;

  @NonNull
  public final AppCompatTextView itemContent;

  @NonNull
  public final AppCompatImageView itemLeftIcon;

  @NonNull
  public final AppCompatImageView itemRightIcon;

  @NonNull
  public final FrameLayout itemRightLayout;

  @NonNull
  public final AppCompatTextView itemSubtitle;

  /**
   * This field is typed only as View, so any view class in the layout with this id is accepted.
   */
  @NonNull
  public final View settingLine;

  private LayoutSettingItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch homeEqualizerSwitch, @NonNull AppCompatTextView itemContent,
      @NonNull AppCompatImageView itemLeftIcon, @NonNull AppCompatImageView itemRightIcon,
      @NonNull FrameLayout itemRightLayout, @NonNull AppCompatTextView itemSubtitle,
      @NonNull View settingLine) {
    this.rootView = rootView;
    this.homeEqualizerSwitch = homeEqualizerSwitch;
    this.itemContent = itemContent;
    this.itemLeftIcon = itemLeftIcon;
    this.itemRightIcon = itemRightIcon;
    this.itemRightLayout = itemRightLayout;
    this.itemSubtitle = itemSubtitle;
    this.settingLine = settingLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent; if a parent
    // is given, it only provides layout params here. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_setting_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingItemViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in field order. A break skips the return with id still holding the failed
    // lookup, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.home_equalizer_switch;
      Switch homeEqualizerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (homeEqualizerSwitch == null) {
        break missingId;
      }

      id = R.id.item_content;
      AppCompatTextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_left_icon;
      AppCompatImageView itemLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftIcon == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      AppCompatImageView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = R.id.item_right_layout;
      FrameLayout itemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRightLayout == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      AppCompatTextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.setting_line;
      View settingLine = ViewBindings.findChildViewById(rootView, id);
      if (settingLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException, but only after all seven lookups succeed.
      return new LayoutSettingItemViewBinding((ConstraintLayout) rootView, homeEqualizerSwitch,
          itemContent, itemLeftIcon, itemRightIcon, itemRightLayout, itemSubtitle, settingLine);
    }
    // The message carries the resource name, such as package:id/item_subtitle, rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
