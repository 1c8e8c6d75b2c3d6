/*
 * Wraps a lazily created Firebase Remote Config instance. initConfig sets a fetch interval and
 * in-app defaults, and fetchAndActivate pulls server values and then runs a callback. The typed
 * getters read whatever values are active, falling back to the defaults until an activation
 * completes.
 */
package com.dorvirix.mediation

import android.app.Activity
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.welnedor.replaylib.R

object RemoteConfigHelper {

    private const val TAG = "RemoteConfigHelper"

    private val firebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    fun initConfig() {
        try {
            // 3600 seconds means fetches repeated within one hour are served from cached values
            // instead of the server.
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun fetchAndActivate(activity: Activity, action: () -> Unit) {
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            var actionInvoked = false
            try {
                if (task.isSuccessful) {
                    val updated = task.result
                    actionInvoked = true
                    action.invoke()
                    Log.d(TAG, "Config params updated: $updated")
                } else {
                    actionInvoked = true
                    action.invoke()
                }
            } catch (e: Throwable) {
                if (!actionInvoked) {
                    action.invoke()
                }
                e.printStackTrace()
                Log.d(TAG, "Config error:$e")
            }
        }
    }

    fun getString(key: String): String {
        val value = firebaseRemoteConfig.getString(key)
        return value

    }

    fun getLong(key: String): Long {
        return firebaseRemoteConfig.getLong(key)
    }

    fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    /**
     * Keeps only the low 32 bits of the long, so 4294967297 becomes 1.
     */
    fun getInt(key: String): Int {
        return getLong(key).toInt()
    }
}
