package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.fragment.MusicPlayFragment;
import free.video.song.ytbplayer.fragment.MusicPlayRelatedFragment;
import free.video.song.ytbplayer.manager.PlayerViewManager;

/**
 * The player page: MusicPlayFragment plays and shows the song; the play queue (next and previous
 * songs, MusicPlayRelatedFragment) lies in a bottom sheet over it. As the sheet rises the player
 * shrinks to its mini bar.
 */
public class MusicPlayActivity extends PlayAbleActivity {
    private MusicPlayFragment musicPlayFragment;
    private MusicPlayRelatedFragment musicPlayRelatedFragment;
    private BottomSheetBehavior<LinearLayout> behavior;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MusicPlayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        PlayerViewManager.getInstance().playerPageStarted();

        LinearLayout bottomSheet = findViewById(R.id.ll_content_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                musicPlayFragment.slideAnim(1 - slideOffset);
            }
        });

        musicPlayFragment = new MusicPlayFragment();
        musicPlayRelatedFragment = new MusicPlayRelatedFragment();
        musicPlayRelatedFragment.setLl_content_bottom_sheet(bottomSheet);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_home, musicPlayFragment)
                .replace(R.id.ll_content_bottom_sheet, musicPlayRelatedFragment)
                .commit();
    }

    /**
     * Refreshes the queue lists after the playing song changed.
     */
    public void notifyMusicList() {
        musicPlayRelatedFragment.notifyMusicList();
    }

    /**
     * A tab tapped on the collapsed sheet opens it.
     */
    public void changBehaviorState() {
        if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public FrameLayout getPlayFrameLayout() {
        return null;
    }

    // MusicPlayFragment holds the player view and registers its listeners itself.
    @Override
    protected boolean playInFragment() {
        return true;
    }
}
