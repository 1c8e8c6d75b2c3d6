/*
 * Keeps purchase state for the app's paid tier in one shared object. initialize opens private
 * preferences and connects a GoogleBillingClient once. After that, donated and purchasedSku read
 * the stored validation flag and the client's current orders. Orders are matched first against the
 * built-in SKUS list, then against comma-separated sku lists kept in preferences. release clears
 * the flag so that initialize may run again.
 */
package com.welnedor.android.donate

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.welnedor.android.donate.utility.GoogleBillingClient
import com.welnedor.android.donate.vo.Feature
import com.welnedor.android.donate.vo.Order
import com.welnedor.android.donate.vo.Sku
import com.welnedor.android.donate.vo.TimeUnit
import radio.fm.live.online.podcasts.player.free.R

object Donate {

    @Volatile
    private var initialized: Boolean = false

    private var version: Int = 0
    var featureList: List<Feature>? = null

    internal var preferences: SharedPreferences? = null
    internal var debuggable: Boolean = false
    internal lateinit var client: GoogleBillingClient

    @JvmStatic
    fun initialize(application: Application, debuggable: Boolean) {
        // Repeat calls are ignored until release resets the flag, so only one client is created
        // per cycle.
        if (initialized) return
        initialized = true
        Donate.debuggable = debuggable
        val sharedPreferences = application.getSharedPreferences("donate_prefs", Context.MODE_PRIVATE)
            .also { preferences = it }
        val client = GoogleBillingClient(application, sharedPreferences)
        client.connect()
        Donate.client = client
    }

    @JvmStatic
    fun release() {
        initialized = false
        // This needs an earlier initialize, because client is lateinit and is not assigned
        // anywhere else.
        client.disconnect()
    }

    @JvmStatic
    fun donated(): Boolean {
        // Before initialize there are no preferences, so nothing counts as donated.
        val preferences = preferences ?: return false
        return if (preferences.getBoolean("validated", false)) {
            val validateTime = preferences.getLong("validated_time", -1)
            // A stored validated flag is trusted only when a time was recorded with it. When the
            // time is -1, or the flag is false, the answer falls back to matching the current
            // orders.
            if (validateTime == -1L) purchasedSku() != null
            else true
        } else purchasedSku() != null
    }

    fun otherSku(orders: List<Order>): Sku? {
        var skuId: String? = null
        // Prefer skus from the "donate_ls_l_skus" list
        var subs = false
        // Each stored entry is compared by substring: with entries "x.a,y.b" and an order for "y",
        // "y.b" is chosen. This throws if called before initialize.
        var skus = preferences!!.getString("donate_ls_l_skus", null)?.split(",")
            ?.firstOrNull { s -> orders.any { s.contains(it.sku) } }
        if (skus != null) {
            skuId = skus
        }
        if (skuId == null) {
            skus = preferences!!.getString("donate_ls_s_skus", null)?.split(",")
                ?.firstOrNull { s -> orders.any { s.contains(it.sku) } }
            if (skus != null) {
                skuId = skus
                // Only a match from the second list is marked as a subscription.
                subs = true
            }
        }
        return skuId?.let {
            Sku(it, 1, TimeUnit.NONE, subs, enable = true, valid = true, primary = false)
        }
    }

    fun purchasedSku(): Sku? {
        return SKUS.firstOrNull { sku -> client.orders.any { it.sku == sku.id } }
            ?: otherSku(client.orders)
    }

    @JvmStatic
    fun setValidateStatus(validated: Boolean, time: Long) {
        preferences?.edit()?.apply {
            putBoolean("validated", validated)
            putLong("validated_time", time)
            apply()
        }
    }

    @JvmStatic
    fun getFeatureLayout(): Int {
        return when (version) {
            3 -> R.layout.layout_donate_feature_v3
            4 -> R.layout.layout_donate_feature_v4
            else -> R.layout.layout_donate_feature_v1
        }
    }

    @JvmStatic
    fun getFeatures(): List<Feature> {
        return listOf(
            Feature(R.string.remove_ads, R.drawable.ic_vip_pro),
            Feature(R.string.unlimited_number_of_blogs_subscribed, R.drawable.ic_vip_pro),
            Feature(R.string.unlimited_playlists, R.drawable.ic_vip_pro),
            Feature(R.string.exclusive_customer_service, R.drawable.ic_vip_pro),
            Feature(R.string.more_new_features, R.drawable.ic_vip_pro)
        )
    }

    fun setFeatures(featureList: List<Feature>) {
        this.featureList = featureList
    }

}
