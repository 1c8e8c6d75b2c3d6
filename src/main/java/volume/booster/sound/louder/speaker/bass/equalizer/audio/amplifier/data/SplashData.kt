/*
 * Carries four flags read together: ad, new-user guide, subscriptions and VIP.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data

data class SplashData(val showAd:Boolean,val showNewUserGuide:Boolean,val showSubs:Boolean,val isVip:Boolean)
