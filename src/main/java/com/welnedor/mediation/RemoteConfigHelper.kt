/*
 * Wraps Firebase Remote Config in one singleton: initConfig sets an hourly minimum fetch interval
 * and XML defaults, fetchAndActivate pulls fresh values and then runs a caller action, and the
 * typed getters read the active values. initConfig should run before any fetch or read so that the
 * throttle and defaults are in place. The getters read whatever set is active at that moment,
 * which is the defaults until a fetch has activated.
 */
package com.welnedor.mediation

import android.app.Activity
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import radio.fm.live.online.podcasts.player.free.R

object RemoteConfigHelper {

    private const val TAG = "RemoteConfigHelper"

    /**
     * Created on first use, so Remote Config is not touched until a method here is called.
     */
    private val firebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    fun initConfig() {
        // Fetches within 3600 seconds of the last one may be served from the cache rather than the
        // network.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(
                3600
            )
            .build()
        // Neither async task is awaited, so a fetch started right after this may run before the
        // settings or defaults are applied.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }


    @JvmStatic
    fun fetchAndActivate(activity: Activity, action: () -> Unit) {
        // The listener is tied to the activity's lifecycle; action is called on success, on
        // failure and on a thrown error alike, so callers may continue whether or not config
        // loaded.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                try {
                    if (task.isSuccessful) {
                        val updated = task.result
                        action()
                        Log.d(TAG, "Config params updated: $updated")
                    } else {
                        action()
                        Log.d(TAG, "Config fetch failed: ${task.exception}")
                    }
                } catch (e: Throwable) {
                    action()
                    e.printStackTrace()
                    Log.d(TAG, "Config error:$e")
                }
            }

    }


    fun getString(key: String): String {
        return firebaseRemoteConfig.getString(key)
    }

    fun getLong(key: String): Long {
        return firebaseRemoteConfig.getLong(key)
    }

    fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    fun getInt(key: String): Int {
        // toInt keeps only the low 32 bits, so a value such as 4294967297 becomes 1.
        return getLong(key).toInt()
    }
}
