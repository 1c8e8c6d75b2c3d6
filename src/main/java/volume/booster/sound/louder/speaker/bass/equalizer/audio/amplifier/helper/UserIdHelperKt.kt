package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper
