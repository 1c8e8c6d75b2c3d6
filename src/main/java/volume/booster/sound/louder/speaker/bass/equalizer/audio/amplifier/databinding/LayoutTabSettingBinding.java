/*
 * Binds the settings tab layout: a FrameLayout root containing one AppCompatImageView. inflate
 * builds the tree unattached, adds it to the parent when asked, and hands it to bind. bind looks
 * up the image view by id, then builds the binding or throws if the view is absent.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public final class LayoutTabSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView tabIv;

  private LayoutTabSettingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView tabIv) {
    this.rootView = rootView;
    this.tabIv = tabIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false yields the layout root for bind; attaching through addView afterward
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_tab_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabSettingBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // There is a single lookup, so reaching the code after this block always means tab_iv was not
    // found among rootView's descendants.
    missingId: {
      id = R.id.tab_iv;
      AppCompatImageView tabIv = ViewBindings.findChildViewById(rootView, id);
      if (tabIv == null) {
        break missingId;
      }

      return new LayoutTabSettingBinding((FrameLayout) rootView, tabIv);
    }
    // The thrown message names the id resource, for example package:id/tab_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
