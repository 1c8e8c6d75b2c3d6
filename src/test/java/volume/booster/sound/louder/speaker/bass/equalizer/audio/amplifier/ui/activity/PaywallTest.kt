/*
 * Robolectric tests of the subscription screens: BootstrapSubActivity as the Settings sleep timer
 * opens it, the pro page opened from Main, and ManageProfessionalActivity. Purchases come from
 * BillingClient.owned, filled per SKU type before the paywall queries it, and Donate.donated()
 * reports whether the app counts as paid; unpaidAgain empties both after each test. AppRun.next
 * picks up each started activity, and AppRun.idleUntil waits for asynchronous billing results
 * before a screen is read.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorvirix.android.donate.Donate
import com.dorvirix.android.donate.vo.PurchaseState
import com.dorvirix.billing.ManageProfessionalActivity
import com.dorvirix.billing.ProfessionalDorviRixActivity
import java.text.DateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.SettingViewModel

/**
 * Reads a TextView's text as a String; an id absent from the layout leaves findViewById with null
 * and the call throws.
 */
private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @After
    fun unpaidAgain() {
        BillingClient.owned.clear()
        Donate.release()
    }

    /** The paywall as the Settings' sleep timer opens it for an unpaid user. */
    private fun paywall(): BootstrapSubActivity {
        // A bare FragmentActivity is enough to host showTimedOffDialog, which starts the paywall
        // from it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SettingViewModel().showTimedOffDialog(host)
        val paywall = AppRun.next(host, BootstrapSubActivity::class.java)
        // The wait covers the paywall's asynchronous setup, so texts are read only after
        // containerLayout is visible.
        AppRun.idleUntil { paywall.findViewById<View>(R.id.containerLayout).visibility == View.VISIBLE }
        return paywall
    }

    @Test
    fun unpaidUserSeesTheStorePlansAndAPurchaseEndsUnpaid() {
        val paywall = paywall()
        // The trial price is formatted into the string as 0.00, and the banner pager has six
        // pages.
        assertEquals(paywall.getString(R.string.try_free_and_anytime_cancel, "0.00"), paywall.text(R.id.priceDescribe))
        assertEquals(6, paywall.binding.banner.adapter.itemCount)

        // Starting the purchase ends in a toast carrying the cancel string, and the user stays
        // unpaid.
        paywall.findViewById<View>(R.id.nextLayout).performClick()
        AppRun.idleUntil { ShadowToast.getTextOfLatestToast() == paywall.getString(R.string.cancel) }
        assertFalse(Donate.donated())

        // Back does not close the paywall: it opens an AlertDialog whose negative button offers
        // the yearly trial, and the page keeps running.
        paywall.onBackPressed()
        val abandon = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(paywall.getString(R.string.subs_free_trail_year, "0.00"),
            abandon.findViewById<TextView>(R.id.negative_button)!!.text.toString())
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun aSubscriptionRestoredOnThePaywallIsManagedInTheStoreAndUnlocksTheApp() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SettingViewModel().showTimedOffDialog(host)
        // The store holds a subscription bought elsewhere; the paywall's query restores it.
        BillingClient.owned[BillingClient.SkuType.SUBS] = mutableListOf(Purchase(
            """{"productId":"pro.sub.year.v20","purchaseToken":"paid-by-test","purchaseTime":1,"autoRenewing":true,"acknowledged":true}""", ""))
        val paywall = AppRun.next(host, BootstrapSubActivity::class.java)
        AppRun.idleUntil { paywall.text(R.id.resume) == paywall.getString(R.string.manage) }
        assertTrue(Donate.donated())

        // What the payments server confirms for the subscription.
        val expiry = System.currentTimeMillis() + 300 * 24 * 3600_000L
        Donate.client.currentPurchaseState = PurchaseState(1, expiry, true, 1, 0, 1)
        // With a subscription owned, the resume button opens ManageProfessionalActivity instead of
        // starting a purchase.
        paywall.findViewById<View>(R.id.resume).performClick()
        val manage = AppRun.next(paywall, ManageProfessionalActivity::class.java)
        AppRun.idleUntil { manage.text(R.id.tv_product_title) == "12 " + manage.getString(R.string.period_units) }
        // The expiry date is expected in the device's default date format.
        assertEquals(DateFormat.getDateInstance().format(Date(expiry)), manage.text(R.id.tv_subs_expire_date))
        // Cancel asks for confirmation, and confirming starts an ACTION_VIEW intent to the store's
        // subscriptions page instead of cancelling inside the app.
        manage.findViewById<View>(R.id.tv_cancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.tv_cancel)!!.performClick()
        val store = shadowOf(manage).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions", store.dataString)

        // No ads, no offer to remove them; the pro page manages the subscription.
        val shown = AppRun.adsShown()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.settle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.adView).visibility)
        // Page 2 of the main pager holds setting_no_ad; the safe call covers the time before that
        // page's views exist.
        main.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        AppRun.idleUntil { main.findViewById<View>(R.id.setting_no_ad)?.visibility == View.GONE }
        val presets = Robolectric.buildActivity(EqSelectActivity::class.java, EqSelectActivity.createIntent(main, "")).setup().get()
        AppRun.settle()
        // Back closes the presets page at once, with no ad in between.
        presets.onBackPressed()
        assertTrue(presets.isFinishing)
        assertEquals(emptyList<String>(), shown)

        main.findViewById<View>(R.id.mainPro).performClick()
        val pro = AppRun.next(main, ProfessionalDorviRixActivity::class.java)
        val menu = pro.findViewById<Toolbar>(R.id.toolbar).menu
        // For a paid user the pro page's menu shows manage and hides resume, and manage opens
        // ManageProfessionalActivity.
        AppRun.idleUntil { menu.findItem(R.id.action_manage)?.isVisible == true }
        assertFalse(menu.findItem(R.id.action_resume).isVisible)
        shadowOf(pro).clickMenuItem(R.id.action_manage)
        assertEquals(ManageProfessionalActivity::class.java.name, shadowOf(pro).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTrialSwitchChoosesBetweenTheTwoYearlyPlans() {
        val paywall = paywall()
        // Opens the all-plans sheet, waits until its fragment is resumed, checks that it lists
        // three plans, reads its button text and closes it again.
        fun sheetButton(): String {
            paywall.findViewById<View>(R.id.allPlansTv).performClick()
            AppRun.idleUntil { paywall.supportFragmentManager.findFragmentByTag("sub_dialog")?.isResumed == true }
            ShadowLooper.idleMainLooper()
            val sheet = paywall.supportFragmentManager.findFragmentByTag("sub_dialog")!!.requireView()
            assertEquals(3, sheet.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
            val text = sheet.findViewById<TextView>(R.id.next).text.toString()
            sheet.findViewById<View>(R.id.close).performClick()
            ShadowLooper.idleMainLooper()
            return text
        }
        // On: the yearly plan with the free trial (pro.sub.year.v20).
        assertEquals(paywall.getString(R.string.start_your_free_trial), paywall.text(R.id.next))
        assertEquals(paywall.getString(R.string.start_your_free_trial), sheetButton())
        // Off: the yearly plan without one (pro.sub.year.v21).
        paywall.findViewById<View>(R.id.switchBtn).performClick()
        assertEquals(paywall.getString(R.string.continue_string), paywall.text(R.id.next))
        assertEquals(paywall.getString(R.string.continue_string), sheetButton())
    }

    @Test
    fun theProPageFromMainShowsTheStorePlansAndOffersTheTrialOnLeaving() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.mainPro).performClick()
        val pro = AppRun.next(main, ProfessionalDorviRixActivity::class.java)
        val cards = pro.findViewById<RecyclerView>(R.id.professional_price_recyclerview)
        // The cards arrive asynchronously, and three plans are expected.
        AppRun.idleUntil { cards.adapter!!.itemCount == 3 }
        val action = pro.findViewById<TextView>(R.id.professional_action)
        assertTrue(action.isEnabled)
        assertEquals(pro.getString(R.string.continue_string), action.text.toString())
        val menu = pro.findViewById<Toolbar>(R.id.toolbar).menu
        // For an unpaid user the menu offers resume and hides manage.
        assertTrue(menu.findItem(R.id.action_resume).isVisible)
        assertFalse(menu.findItem(R.id.action_manage).isVisible)

        // As on the paywall, back shows the trial offer instead of closing the page.
        pro.onBackPressed()
        val abandon = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(abandon.isShowing)
        assertEquals(pro.getString(R.string.subs_free_trail_year, "0.00"),
            abandon.findViewById<TextView>(R.id.negative_button)!!.text.toString())
        assertFalse(pro.isFinishing)
    }
}
