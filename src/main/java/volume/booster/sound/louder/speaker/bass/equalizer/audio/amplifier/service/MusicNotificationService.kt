/*
 * Declares a notification listener service with no overridden callbacks.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service

import android.service.notification.NotificationListenerService

class MusicNotificationService : NotificationListenerService()
