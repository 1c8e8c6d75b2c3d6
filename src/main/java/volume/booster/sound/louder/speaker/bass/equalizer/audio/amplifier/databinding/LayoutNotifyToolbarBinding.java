/*
 * Gives typed access to the views of the layout_notify_toolbar layout, which has a RelativeLayout
 * root. The inflate overloads create the tree and pass it to bind. bind searches for nine required
 * children in a fixed order, from notify_bt to notify_volume_Enhance, and throws a
 * NullPointerException naming the first one missing. The binding is built only after all nine are
 * found, so a constructed instance never holds a null view. notifyLayout is the root itself, not a
 * looked-up child.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutNotifyToolbarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; notifyLayout refers to this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notifyBt;

  @NonNull
  public final RelativeLayout notifyLayout;

  @NonNull
  public final TextView notifyLine;

  @NonNull
  public final ImageView notifyLogoIv;

  @NonNull
  public final TextView notifySoundMax;

  @NonNull
  public final TextView notifySoundMute;

  @NonNull
  public final TextView notifySoundSecond;

  @NonNull
  public final TextView notifySoundSetting;

  @NonNull
  public final TextView notifySoundThree;

  @NonNull
  public final LinearLayout notifyTopLayout;

  @NonNull
  public final TextView notifyVolumeEnhance;

  private LayoutNotifyToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView notifyBt,
      @NonNull RelativeLayout notifyLayout, @NonNull TextView notifyLine,
      @NonNull ImageView notifyLogoIv, @NonNull TextView notifySoundMax,
      @NonNull TextView notifySoundMute, @NonNull TextView notifySoundSecond,
      @NonNull TextView notifySoundSetting, @NonNull TextView notifySoundThree,
      @NonNull LinearLayout notifyTopLayout, @NonNull TextView notifyVolumeEnhance) {
    this.rootView = rootView;
    this.notifyBt = notifyBt;
    this.notifyLayout = notifyLayout;
    this.notifyLine = notifyLine;
    this.notifyLogoIv = notifyLogoIv;
    this.notifySoundMax = notifySoundMax;
    this.notifySoundMute = notifySoundMute;
    this.notifySoundSecond = notifySoundSecond;
    this.notifySoundSetting = notifySoundSetting;
    this.notifySoundThree = notifySoundThree;
    this.notifyTopLayout = notifyTopLayout;
    this.notifyVolumeEnhance = notifyVolumeEnhance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for detached inflation: the root is not added anywhere, so the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create layout params for the root without attaching it.
    // The explicit addView then does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_notify_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id always holds the id being searched, so a break carries that id to the error path. For
      // instance, if notify_bt and notify_line exist but notify_logo_iv does not, the exception
      // names notify_logo_iv and the later ids are never checked.
      id = R.id.notify_bt;
      ImageView notifyBt = ViewBindings.findChildViewById(rootView, id);
      if (notifyBt == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast. A root of another type fails here with
      // ClassCastException before notify_line is searched.
      RelativeLayout notifyLayout = (RelativeLayout) rootView;

      id = R.id.notify_line;
      TextView notifyLine = ViewBindings.findChildViewById(rootView, id);
      if (notifyLine == null) {
        break missingId;
      }

      id = R.id.notify_logo_iv;
      ImageView notifyLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (notifyLogoIv == null) {
        break missingId;
      }

      id = R.id.notify_sound_max;
      TextView notifySoundMax = ViewBindings.findChildViewById(rootView, id);
      if (notifySoundMax == null) {
        break missingId;
      }

      id = R.id.notify_sound_mute;
      TextView notifySoundMute = ViewBindings.findChildViewById(rootView, id);
      if (notifySoundMute == null) {
        break missingId;
      }

      id = R.id.notify_sound_second;
      TextView notifySoundSecond = ViewBindings.findChildViewById(rootView, id);
      if (notifySoundSecond == null) {
        break missingId;
      }

      id = R.id.notify_sound_setting;
      TextView notifySoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (notifySoundSetting == null) {
        break missingId;
      }

      id = R.id.notify_sound_three;
      TextView notifySoundThree = ViewBindings.findChildViewById(rootView, id);
      if (notifySoundThree == null) {
        break missingId;
      }

      // This is the only LinearLayout child. If a view with this id exists but has a different
      // type, the assignment from the generic lookup throws ClassCastException.
      id = R.id.notifyTopLayout;
      LinearLayout notifyTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyTopLayout == null) {
        break missingId;
      }

      id = R.id.notify_volume_Enhance;
      TextView notifyVolumeEnhance = ViewBindings.findChildViewById(rootView, id);
      if (notifyVolumeEnhance == null) {
        break missingId;
      }

      return new LayoutNotifyToolbarBinding((RelativeLayout) rootView, notifyBt, notifyLayout,
          notifyLine, notifyLogoIv, notifySoundMax, notifySoundMute, notifySoundSecond,
          notifySoundSetting, notifySoundThree, notifyTopLayout, notifyVolumeEnhance);
    }
    // Reached only by a break. getResourceName expands the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
