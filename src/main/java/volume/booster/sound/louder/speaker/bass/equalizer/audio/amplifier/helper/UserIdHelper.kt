/*
 * Requests the app set ID from Google Play services asynchronously. On success, it sets the ID as
 * the Firebase Analytics user ID and logs the ID and its scope. Both the request and the success
 * callback catch every Throwable and only print the stack trace, so no failure reaches the caller.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.app.Application
import android.util.Log

import com.google.android.gms.appset.AppSet
import com.dorvirix.analytics.AnalyticsManager

private const val TAG = "UserIdHelper"

class UserIdHelper {

    fun requestUserSetId(applicationContext: Application) {
        try {
            AppSet.getClient(applicationContext)
                .appSetIdInfo
                .addOnSuccessListener { info ->
                    try {
                        val scope = info.scope
                        val id = info.id

                        AnalyticsManager.firebaseAnalytics.setUserId(id)
                        Log.d(TAG, "id: $id  scope: $scope")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
