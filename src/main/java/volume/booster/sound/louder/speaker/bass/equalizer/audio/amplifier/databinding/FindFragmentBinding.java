/*
 * Gives typed access to the view tree of the find_fragment layout: its ScrollView root and one
 * AnalogRotationView child. Both inflate overloads build the tree and end in bind, and bind can
 * also wrap a tree inflated elsewhere. bind finds the child first and only then runs the private
 * constructor, so every instance holds non-null views.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.AnalogRotationView;

public final class FindFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AnalogRotationView homeAnalogView;

  private FindFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AnalogRotationView homeAnalogView) {
    this.rootView = rootView;
    this.homeAnalogView = homeAnalogView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the search so the labeled break leaves behind the id of the view
      // that was not found.
      id = R.id.home_analogView;
      AnalogRotationView homeAnalogView = ViewBindings.findChildViewById(rootView, id);
      if (homeAnalogView == null) {
        break missingId;
      }

      return new FindFragmentBinding((ScrollView) rootView, homeAnalogView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
