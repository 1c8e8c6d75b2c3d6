/*
 * Keeps the app's donation state by pairing a SharedPreferences file with a GoogleBillingClient,
 * both created in initialize, which must run before any method that touches client or uses
 * preferences!!. donated() accepts either a stored validation flag with its time or a purchase
 * found by purchasedSku(). purchasedSku() matches the client's orders against the built-in SKUS
 * list and otherwise falls back to otherSku(), which searches two stored comma-separated id lists.
 * savePurchasedOrder writes orders as "sku:subscription" pairs that getPurchasedSkus parses back.
 */
package com.dorvirix.android.donate

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.MainThread
import androidx.core.content.edit
import com.dorvirix.android.donate.utility.GoogleBillingClient
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Sku
import com.dorvirix.android.donate.vo.TimeUnit

/**
 * A facade for managing donates.
 */
@SuppressLint("StaticFieldLeak")
object Donate {
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException; release and
     * purchasedSku both read it.
     */
    lateinit var client: GoogleBillingClient

    // SharedPreferences
    internal var preferences: SharedPreferences? = null
    internal var debuggable = false

    /**
     * Makes a repeated initialize a no-op until release clears it.
     */
    @Volatile
    private var initialized = false

    /**
     * Must be called as early as possible (in another words - in Application).
     */
    @JvmStatic
    @MainThread
    fun initialize(application: Application, debuggable: Boolean) {
        if (initialized) return
        initialized = true

        Donate.debuggable = debuggable
        // 初始化
        val prefs = application.getSharedPreferences("donate_prefs", MODE_PRIVATE).also { preferences = it }
        client = GoogleBillingClient(application, prefs)
        client.connect()
    }

    /**
     * Must be called when your app is shutting down.
     */
    @JvmStatic
    @MainThread
    fun release() {
        // Clearing the flag lets a later initialize build and connect a new client.
        initialized = false

        client.disconnect()
    }

    /**
     * An advised way to check whether user already donated or not.
     * 是否付款
     */
    @JvmStatic
    @MainThread
    fun donated(): Boolean {
        // Before initialize this returns false without touching the lateinit client.
        val pref = preferences ?: return false

        val validatedTime = pref.getLong("validated_time", -1L)
        val validated = pref.getBoolean("validated", false)
        // Both parts are required: the flag must be true and the time must differ from the -1
        // default.
        val success = validated && validatedTime != -1L

        return success || purchasedSku() != null
    }

    @JvmStatic
    fun savePurchasedOrder(list: List<Order>) {
        // Throws NullPointerException if called before initialize; the whole list replaces any
        // earlier value.
        preferences!!.edit {

            // An order with sku "pro.sub.year.v20" and subscription true becomes
            // "pro.sub.year.v20:true".
            val skusPairList = list.map { "${it.sku}:${it.subscription}" }
            // 多个以,的方式分开
            putString("donate_ls_skus", skusPairList.joinToString(","))
        }
    }

    fun getPurchasedSkus(): List<Sku>? {
        val pref = preferences ?: return null

        val donateSkus = pref.getString("donate_ls_skus", null)

        if (donateSkus != null) {
            val splitSkuList =
                donateSkus.split(",")
            val splitTwo = splitSkuList.map {
                val de = it.split(":")
                // "a" gives Sku("a", true), "a:false" gives Sku("a", false), and "a:b:c" is
                // dropped; toBoolean is true only for "true", ignoring case.
                when (de.size) {
                    1 -> {
                        // 只有sku
                        return@map Sku(de[0], true)
                    }

                    2 -> {
                        return@map Sku(de[0], de[1].toBoolean())
                    }

                    else -> {
                        null
                    }
                }
            }.filterNotNull()

            return splitTwo
        }
        // Null means nothing is stored, or initialize has not run, as opposed to an empty list.
        return null
    }

    /**
     * 从保存的sku状态提取
     */
    fun otherSku(orders: List<Order>): Sku? {
        val pref = preferences!!

        var isSubscription = false
        // 先查 donate_ls_l_skus，再查订阅的 donate_ls_s_skus
        var donateSku = pref
            .getString("donate_ls_l_skus", null)
            ?.split(",")
            ?.firstOrNull { skusV -> orders.any { skusV.contains(it.sku) } }

        if (donateSku == null) {
            donateSku = pref
                .getString("donate_ls_s_skus", null)
                ?.split(",")
                ?.firstOrNull { skusV -> orders.any { skusV.contains(it.sku) } }

            // Set whenever the first list gave no match; if the second list also misses, no Sku is
            // returned.
            isSubscription = true
        }

        val sku = donateSku?.let {
            Sku(it, 1, TimeUnit.NONE, isSubscription, true, false, false)
        }
        return sku
    }

    /**
     * 返回已购买的sku，找不到时从保存的sku状态提取
     */
    fun purchasedSku(): Sku? {
        // SKUS order decides which match wins when orders cover several ids.
        return SKUS.firstOrNull { sku -> client.orders.any { it.sku == sku.id } } ?: otherSku(client.orders)

    }

    @JvmStatic
    fun setValidateStatus(validated: Boolean, time: Long) {
        Log.e("会员", "设置会员状态： $validated time: $time")
        // Does nothing if initialize has not run.
        preferences?.edit {
            putBoolean("validated", validated)
            putLong("validated_time", time)
        }
    }
}
