/*
 * Watches system volume changes and reports only those on the music stream. registerVolumeReceiver
 * builds a receiver, registers it with the given context for the volume-changed action and returns
 * it. The caller then sets onVolumeChange and later unregisters the receiver.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * 监听手机音量变化
 *
 */
class VolumeBroadcastReceiver : BroadcastReceiver() {

    companion object {

        const val VOLUME_CHANGE_ACTION = "android.media.VOLUME_CHANGED_ACTION"

        /**
         * 获取当前改变的音量类型
         */
        const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"

        /**
         * 注册监听手机音量变化广播
         */
        fun registerVolumeReceiver(context: Context): VolumeBroadcastReceiver {
            val volumeBroadcastReceiver = VolumeBroadcastReceiver()
            val intentFilter = IntentFilter(VOLUME_CHANGE_ACTION)
            context.registerReceiver(volumeBroadcastReceiver, intentFilter)
            return volumeBroadcastReceiver
        }
    }

    var onVolumeChange: (() -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return

        // A missing stream type reads as -1, which never equals STREAM_MUSIC, so such intents are
        // ignored.
        var currentStreamType: Int = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)

        // The callback carries no value, so a listener that needs the new level has to query it.
        if (VOLUME_CHANGE_ACTION == intent.action && currentStreamType == AudioManager.STREAM_MUSIC) {
            onVolumeChange?.invoke()
        }
    }
}
