/*
 * Binds the music control layout: it inflates the layout, looks up six required child views by id
 * and keeps them as final fields beside the ConstraintLayout root. Both inflate overloads inflate
 * the layout detached, add it to the parent only when asked, and then go through bind, so every
 * instance comes from the same checked lookup. bind stops at the first view it cannot find and
 * throws a NullPointerException naming that id, so a layout edit that drops or renames a view
 * fails at bind time rather than leaving a null field.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

/**
 * View binding for the music_control_fragment layout.
 */
public final class MusicControlFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its type matches the cast bind applies to the root
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView mainMusicImage;

  @NonNull
  public final AppCompatImageView mainMusicNext;

  @NonNull
  public final LinearLayout mainMusicOperateLayout;

  @NonNull
  public final AppCompatImageView mainMusicPause;

  @NonNull
  public final AppCompatImageView mainMusicPrevious;

  @NonNull
  public final AppCompatTextView mainMusicTitle;

  private MusicControlFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView mainMusicImage, @NonNull AppCompatImageView mainMusicNext,
      @NonNull LinearLayout mainMusicOperateLayout, @NonNull AppCompatImageView mainMusicPause,
      @NonNull AppCompatImageView mainMusicPrevious, @NonNull AppCompatTextView mainMusicTitle) {
    this.rootView = rootView;
    this.mainMusicImage = mainMusicImage;
    this.mainMusicNext = mainMusicNext;
    this.mainMusicOperateLayout = mainMusicOperateLayout;
    this.mainMusicPause = mainMusicPause;
    this.mainMusicPrevious = mainMusicPrevious;
    this.mainMusicTitle = mainMusicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's params can be resolved; attaching is done
    // separately below, so the view returned here is always the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.music_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicControlFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the
    // failing id; returning from inside is the only normal way out. For example, if
    // main_music_pause is absent, three lookups succeed, id becomes R.id.main_music_pause, and the
    // break reaches the throw with that id.
    missingId: {
      id = R.id.main_music_image;
      ShapeableImageView mainMusicImage = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicImage == null) {
        break missingId;
      }

      id = R.id.main_music_next;
      AppCompatImageView mainMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicNext == null) {
        break missingId;
      }

      id = R.id.main_music_operate_layout;
      LinearLayout mainMusicOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicOperateLayout == null) {
        break missingId;
      }

      id = R.id.main_music_pause;
      AppCompatImageView mainMusicPause = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicPause == null) {
        break missingId;
      }

      id = R.id.main_music_previous;
      AppCompatImageView mainMusicPrevious = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicPrevious == null) {
        break missingId;
      }

      id = R.id.main_music_title;
      AppCompatTextView mainMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MusicControlFragmentBinding((ConstraintLayout) rootView, mainMusicImage,
          mainMusicNext, mainMusicOperateLayout, mainMusicPause, mainMusicPrevious, mainMusicTitle);
    }
    // Turns the numeric id into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
