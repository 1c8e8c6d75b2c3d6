/*
 * Holds the ad row, whose root view must be a FrameLayout. bindAd empties and hides the frame when
 * App reports isAdAway, and makes it visible otherwise. The item bind from the base class does
 * nothing here.
 */
package free.video.song.ytbplayer.adapter.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import free.video.song.ytbplayer.App;

public class AdViewHolder<A> extends BaseAdViewHolder<A> {
    FrameLayout frameLayout;

    public AdViewHolder(@NonNull View itemView) {
        super(itemView);

        frameLayout = (FrameLayout) itemView;
    }

    public void bindAd(Activity activity, String placement) {
        // The frame is made visible again here because a recycled holder may have been hidden on
        // an earlier bind.
        if (App.getApp().isAdAway()) {
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(int position, A a) {

    }
}
