package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorvirix.android.donate.Donate
import com.dorvirix.common.utils.SPUtil
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

/** What the app's tests share: a fresh install, the store's answer, and the looper run until a screen starts. */
object AppRun {
    /** SPUtil keeps the preferences of the process's first app: point it at this test's empty ones. */
    fun freshInstall() {
        SPUtil::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
        ThemeHelper.initData()
        paid(false)
    }

    /** Plays a paid user (a yearly subscription the store owns) or an unpaid one, as the store answers. */
    fun paid(paid: Boolean) {
        BillingClient.owned.clear()
        if (paid) {
            BillingClient.owned[BillingClient.SkuType.SUBS] = mutableListOf(Purchase(
                """{"productId":"pro.sub.year.v20","purchaseToken":"t","purchaseTime":1,"autoRenewing":true,"acknowledged":true}""", ""))
        }
        Donate.client.queryPurchases()
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper in bounded steps, letting the splash's timer thread post, until an activity starts. */
    fun nextStarted(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        repeat(300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }
}
