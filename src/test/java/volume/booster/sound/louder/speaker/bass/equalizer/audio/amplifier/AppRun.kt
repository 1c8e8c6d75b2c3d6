package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorvirix.android.donate.Donate
import com.dorvirix.common.utils.SPUtil
import com.dorvirix.mediation.sdk.distribution.MediationAds
import com.dorvirix.mediation.sdk.distribution.observer.AdObserver
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

/** What the app's tests share: a fresh install, the store's answer, the looper run until a screen starts or a condition holds, and the ads shown. */
object AppRun {
    private val shown = mutableListOf<ActivityController<*>>()

    /** Shows a screen as the system does when the intent starts it. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { shown += it }

    /**
     * Stops what [launch] showed and a test left started, so the push and analytics singletons,
     * which count the started screens, don't carry them into the next test. MainActivity ends the
     * process when destroyed, so nothing is destroyed.
     */
    fun stopAll() {
        shown.forEach {
            val state = (it.get() as LifecycleOwner).lifecycle.currentState
            if (state == Lifecycle.State.RESUMED) it.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) it.stop()
        }
        shown.clear()
    }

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

    /** Runs the main looper in [steps] of 100 ms, letting the splash's timer thread post, until an activity starts. */
    fun nextStarted(steps: Int = 300): Intent? {
        val app = RuntimeEnvironment.getApplication()
        repeat(steps) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /** Runs the main looper until [done] while the app's threads answer. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    /** Lets the app's quick background work (its paid checks) answer on the main looper. */
    fun settle() = repeat(30) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    /** Builds the activity that [from] started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** The placements whose ads the user is shown from now on. */
    fun adsShown(): List<String> {
        val shown = mutableListOf<String>()
        MediationAds.setAdObserver(Proxy.newProxyInstance(AdObserver::class.java.classLoader, arrayOf(AdObserver::class.java)) { _, method, args ->
            if (method.name == "onShowSuccess") shown += args[1] as String
        } as AdObserver)
        return shown
    }
}
