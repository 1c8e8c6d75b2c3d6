package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

//引导Pro Banner数据
data class GuideProBannerData(val drawableRes: Int,
                              val title: String)
