/*
 * Shows a small now-playing bar: track title, cover art and previous, play/pause and next buttons
 * for whichever media session is reporting playback. MusicControlViewModel supplies everything
 * through three LiveData streams: the notification-listener prompt, a map of media sessions, and
 * playback state. Those updates and the system AudioManager both set the shared playing flag and
 * the play/pause icon. User taps go back to the view model with currentMusicPlayerPackage, which
 * is taken from the last playing session. The media listener is registered from onResume once the
 * notification-listener check passes, and isRegister keeps it to a single registration.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.dorvirix.common.base.BaseActivity
import com.dorvirix.common.utils.DisplayUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.MusicControlFragmentBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MediaInfo
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MediaPlaybackState
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicPlayerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomShowDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogConfig
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.MusicControlViewModel

class MusicControlFragment :
    BaseViewBindFragment<MusicControlFragmentBinding>(R.layout.music_control_fragment) {
    private var lastShowMusicTitle = ""
    /**
     * Set once the user confirms the app-list explanation dialog, so later prompts in this
     * fragment instance go straight to the player chooser.
     */
    private var isAllowLoadAppInfo = false
    private var currentMusicPlayerPackage = ""
    private var lastPlayPackageName = ""
    private var isEnableMusicPlayer = false
    private var lastPlayData: MediaInfo? = null
    /**
     * Set after a track change and cleared after one extra cover reload, so a new bitmap object
     * for the same track is loaded at most once.
     */
    private var refreshBitmap = false
    /**
     * Pixel size used as both width and height when Glide loads the cover, filled in by initView.
     */
    private var imageWidth = 0
    private var lastBitmap: Bitmap? = null

    /**
     * Guards registerMediaListener so the view model registers only once per fragment instance,
     * even though onResume calls it on every resume.
     */
    var isRegister = false

    private var playing = false
    /**
     * True when the view was rebuilt from saved state, which suppresses the player-chooser prompt
     * on the first notification-listener emission.
     */
    private var isRestart = false

    private val viewModel by viewModels<MusicControlViewModel>()
    private val musicTitleTv by lazy { binding.mainMusicTitle }
    private val playerPauseIv by lazy { binding.mainMusicPause }
    private val audioManager = SpeakerApp.getInstance().audioManager

    companion object {
        fun newInstance(): MusicControlFragment {
            return MusicControlFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be set before initViewModel, because the LiveData observer can deliver its
        // current value as soon as it is attached.
        isRestart = savedInstanceState != null
        initViewModel(savedInstanceState)
    }

    override fun initBinding(view: View): MusicControlFragmentBinding {
        return MusicControlFragmentBinding.bind(view)
    }

    override fun initView(view: View) {
        // 40dp is converted to pixels once here, before any cover load reads imageWidth.
        imageWidth = DisplayUtil.dp2px(requireContext(), 40f)

        initMusic()
    }

    override fun initData() {

    }

    private fun initMusic() {
        binding.mainMusicPrevious.setOnClickListener {
            viewModel.previous(currentMusicPlayerPackage)
            EventStatisticHelper.clickMusicPlayer("previous")
        }

        playerPauseIv.setOnClickListener {
            EventStatisticHelper.clickMusicPlayer("pause")
            // playing tracks the playback state. ic_player_start is shown while playing and
            // ic_player_pause while paused, here and in setMediaPlaybackState and onResume.
            if (!playing) {
                // isPause = false asks the view model to resume playback in
                // currentMusicPlayerPackage, which is an empty string until a playing session has
                // been seen.
                pause(false)
                playing = true
                playerPauseIv.setImageResource(R.drawable.ic_player_start)
            } else {
                pause(true)
                playing = false
                playerPauseIv.setImageResource(R.drawable.ic_player_pause)
            }
        }

        binding.mainMusicNext.setOnClickListener {
            // The cast requires the host activity to be a BaseActivity, otherwise the click throws
            // ClassCastException; pause() uses the same cast.
            viewModel.next(requireActivity() as BaseActivity, currentMusicPlayerPackage)
            EventStatisticHelper.clickMusicPlayer("next")
        }

        binding.mainMusicImage.setOnClickListener {
            viewModel.startMusicPlayer(requireActivity(), currentMusicPlayerPackage)
            isEnableMusicPlayer = true
            EventStatisticHelper.clickMusicPlayer("musicIcon")
        }

        musicTitleTv.setOnClickListener {
            viewModel.startMusicPlayer(requireActivity(), currentMusicPlayerPackage)
            isEnableMusicPlayer = true
            EventStatisticHelper.clickMusicPlayer("title")
        }

        setMarqueeText()
    }

    private fun initViewModel(savedInstanceState: Bundle?) {
        // A true value opens the chooser unless this is a restart; isRestart is cleared after
        // every emission, so only the first one after recreation is skipped.
        viewModel.showNotificationListenerLiveData.observe(viewLifecycleOwner) {
            if (it && !isRestart) {
                showChooseMusicPlayerOperate()
            }
            isRestart = false
        }

        viewModel.showMediaInfoLiveData.observe(viewLifecycleOwner) {
            setMediaInfoChangeData(it)
        }

        viewModel.showMediaPlaybackStateLiveData.observe(viewLifecycleOwner) {
            setMediaPlaybackState(it)
        }
    }

    private fun setMarqueeText() {
        // 保证该控件始终获得焦点
        musicTitleTv.post { musicTitleTv.requestFocus() }
    }

    private fun registerMediaListener() {
        // If the notification-listener check fails, nothing is registered and the next onResume
        // tries again.
        if (viewModel.checkNotificationListener() && !isRegister) {
            isRegister = true
            viewModel.registerMediaListener(requireActivity())
        }
    }

    private fun showChooseMusicPlayerOperate() {
        // The explanation dialog is skipped when a player has already been chosen or the user has
        // already agreed in this instance.
        if (MusicPlayerHelper.isChoosePlayer() || isAllowLoadAppInfo) {
            MusicPlayerHelper.showChoosePlayerDialog(requireActivity())
        } else {
            val config = DialogConfig(
                title = getString(R.string.tips),
                content = getString(R.string.read_app_list),
                firstBtContent = getString(com.welnedor.replaylib.R.string.dialog_confirm),
                secondBtContent = getString(R.string.cancel)
            )
            val dialog = BottomShowDialog.newInstance(config)
            dialog.show(requireActivity().supportFragmentManager, "conflict_dialog")
            dialog.onFirstBtClickListener = {
                MusicPlayerHelper.showChoosePlayerDialog(
                    requireActivity()
                )
                isAllowLoadAppInfo = true
            }

            dialog.onCancelListener = {

            }
        }
    }

    private fun setMediaPlaybackState(mediaPlaybackState: MediaPlaybackState) {
        if (!mediaPlaybackState.isPlaying) {
            playing = false
            playerPauseIv.setImageResource(R.drawable.ic_player_pause)
        } else {
            playing = true
            playerPauseIv.setImageResource(R.drawable.ic_player_start)
        }
    }

    private fun setMediaInfoChangeData(mediaInfoMap: Map<String, MediaInfo>) {
        // Takes the last playing session in map iteration order, so with two playing sessions the
        // later entry wins; the result is null when none is playing.
        val playData = mediaInfoMap.values.lastOrNull { it.isPlaying }

        Log.e(
            "数据",
            " ${mediaInfoMap.values.size} : playData: $playData lastPlayData: $lastPlayData : width: ${playData?.coverBitmap?.width} height: ${playData?.coverBitmap?.height}  ${lastPlayData == playData}  ${lastPlayData?.title != playData?.title} : ${playData.hashCode()} :  lastPlayData?.coverBitmap != playData.coverBitmap: ${lastPlayData?.coverBitmap.hashCode() != playData?.coverBitmap.hashCode()}"
        )

        if (playData != null) {
            // Redraws on the first playing session, or when the title, playing flag or cover hash
            // changes; a null cover hashes to 0, so null against null counts as unchanged.
            if (lastPlayData?.title != playData.title || lastPlayData == null
                || lastPlayData?.isPlaying != playData.isPlaying
                || lastPlayData?.coverBitmap.hashCode() != playData.coverBitmap.hashCode()
            ) {
                currentMusicPlayerPackage = playData.key
                val title = playData.title
                musicTitleTv.text = title
                lastShowMusicTitle = title
                lastPlayPackageName = playData.key

                lastPlayData = playData
                // The cover is reloaded only if it exists and its hash differs from lastBitmap's,
                // so a session without a cover leaves the previous image in place.
                if (playData.coverBitmap != null && (lastBitmap == null || playData.coverBitmap.hashCode() != lastBitmap.hashCode())) {
                    Glide.with(requireActivity())
                        .load(playData.coverBitmap).override(imageWidth, imageWidth)
                        .error(R.drawable.ic_music_default)
                        .into(binding.mainMusicImage)
                }
                lastBitmap = playData.coverBitmap
                refreshBitmap = true
            } else if (refreshBitmap && playData.coverBitmap != null && lastBitmap != playData.coverBitmap) {
                Glide.with(requireActivity())
                    .load(playData.coverBitmap).override(imageWidth, imageWidth)
                    .error(R.drawable.ic_music_default)
                    .into(binding.mainMusicImage)

                refreshBitmap = false
            }
            // The icon follows AudioManager.isMusicActive, which reports any active music stream,
            // not only this session; an inactive stream leaves the icon alone here.
            if (audioManager.isMusicActive) {
                playing = true
                isEnableMusicPlayer = true
                playerPauseIv.setImageResource(R.drawable.ic_player_start)
            }
        } else {
            // With no playing session, the title changes only if no playing track was ever shown;
            // after that the last track stays on screen.
            if (lastPlayData == null) {
                if (lastPlayPackageName.isEmpty()) {
                    // On the very first update the first session's title is shown only while music
                    // is actually active.
                    if (mediaInfoMap.values.isNotEmpty() && SpeakerApp.getInstance().audioManager.isMusicActive) {
                        val title =
                            mediaInfoMap.values.firstOrNull()?.title ?: getString(R.string.unknown)
                        musicTitleTv.text = title
                        // A title, not a package name, is stored here; because it is non-empty,
                        // later calls take the else branch.
                        lastPlayPackageName = title
                    }
                } else {
                    if (mediaInfoMap.values.isNotEmpty()) {
                        val title =
                            mediaInfoMap.values.firstOrNull()?.title ?: getString(R.string.unknown)
                        musicTitleTv.text = title
                        lastPlayPackageName = title
                    } else {
                        // Known sessions have all gone away, so the bar falls back to the prompt
                        // text.
                        musicTitleTv.text = getString(R.string.click_open_music_player)
                    }
                }
            }
        }
        // This runs after every media update, whether or not a session was playing.
        isEnableMusicPlayer = true

    }

    /**
     * true pauses and false resumes; the default pauses.
     */
    private fun pause(isPause: Boolean = true) {
        viewModel.pause(isPause, currentMusicPlayerPackage, requireActivity() as BaseActivity)
    }

    private fun isEnableMusicStart() = isEnableMusicPlayer

    override fun onResume() {
        super.onResume()

        // onResume runs every time the fragment returns, so isRegister is what prevents duplicate
        // registration.
        registerMediaListener()

        // Playback may have changed while the fragment was hidden, so playing and the icon are
        // resynced from AudioManager on each resume.
        if (audioManager.isMusicActive) {
            playing = true
            isEnableMusicPlayer = true
            playerPauseIv.setImageResource(R.drawable.ic_player_start)
        } else {
            playing = false
            playerPauseIv.setImageResource(R.drawable.ic_player_pause)
        }
    }
}
