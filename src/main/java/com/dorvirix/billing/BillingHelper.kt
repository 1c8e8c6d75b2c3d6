/*
 * Wraps the Donate billing client for one screen. It installs a ClientCallback that runs each
 * event on the UI thread of the held activity, keeps a sorted product list, and forwards products,
 * orders and purchases to optional lambdas set by the caller. Construction installs the callback
 * and connects. start() then watches the connection state, and reload() queries product details
 * again. purchase() shows a loading dialog, which the purchase, cancel, failure and update-fail
 * callbacks dismiss.
 */
package com.dorvirix.billing

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dorvirix.android.donate.Donate
import com.dorvirix.android.donate.SKUS_V3
import com.dorvirix.android.donate.utility.ClientCallback
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.common.ext.showToast
import java.lang.ref.WeakReference
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.LoadingDialogHelper

class BillingHelper(activity: FragmentActivity, val from: String) {

    var onProductsAvailable: ((List<Product>) -> Unit)? = null
    var onPurchaseAvailable: ((List<Order>) -> Unit)? = null
    var onOrdersAvailable: ((List<Order>) -> Unit)? = null
    var onFailAction: (() -> Unit)? = null


    private val billingClient = Donate.client
    /**
     * Cleared and refilled on each products event; getAllProducts returns this same list, not a
     * copy.
     */
    private var products = mutableListOf<Product>()
    private var skuList = SKUS_V3
    private val dialogLoadingHelper by lazy {
        LoadingDialogHelper()
    }

    private val activityRef = WeakReference(activity) // 弱引用，防止内存泄漏
    private val activity: FragmentActivity?
        get() = activityRef.get()

    val getAllProducts: List<Product>
        get() = products

    private var info = ""


    /**
     * Installs the callback and requests a connection at construction time, before start() is
     * called.
     */
    init {
        setCallback()
    }

    fun start() {
        Log.d(TAG, "START: $activity")

        getSkuRemoteConfig()
        // A true connection state queries existing purchases; a false one calls connect() again,
        // so every disconnected report the observer receives triggers another connect attempt.
        getActiveActivity()?.let { nonNullActivity ->
            billingClient.connected.observe(nonNullActivity) { connected ->
                if (connected) {
                    billingClient.queryPurchases()
                } else {
                    billingClient.connect()
                }
            }
        }
    }

    //定义回调函数
    private fun setCallback() {
        val iCallback = object : ClientCallback {
            override fun onProductsAvailable(products: List<Product>) {
                getActiveActivity()?.runOnUiThread {
                    Log.e(TAG, products.toTypedArray().contentToString())
                    // The lock is the class object, so it is shared by all BillingHelper
                    // instances, not only this one.
                    synchronized(this@BillingHelper::class.java) {
                        this@BillingHelper.products.clear()
                        this@BillingHelper.products.addAll(products)

                        // 根据 prodClazz 的值排序
                        this@BillingHelper.products.sortBy { (_, prodClazz) ->
                            when (prodClazz) {
                                0 -> 24
                                else -> prodClazz
                            }
                        }

                        // Callers get the internal mutable list, which the next products event
                        // clears and refills.
                        onProductsAvailable?.invoke(this@BillingHelper.products)
                    }
                }
            }

            override fun onOrdersAvailable(orders: List<Order>) {
                getActiveActivity()?.runOnUiThread {
                    synchronized(this@BillingHelper::class.java) {

                        // An empty order list is not forwarded, but product details are queried
                        // after every orders event either way.
                        if (orders.isNotEmpty()) {
                            val orderFirst = orders[0]
                            onOrdersAvailable?.invoke(orders)
                        }
                        billingClient.querySkuDetails(SKUS_V3)
                    }
                }
            }

            override fun onPurchaseAvailable(orders: List<Order>) {
                getActiveActivity()?.let {
                    it.runOnUiThread {
                        // Dismissed before the empty check, so the loading dialog closes even when
                        // no order arrives.
                        dialogLoadingHelper.dismissLoading(it)
                        synchronized(this@BillingHelper::class.java) {
                            if (orders.isNotEmpty()) {
                                onPurchaseAvailable?.invoke(orders)

                                // The purchase is recorded with the screen name passed in at
                                // construction.
                                EventStatisticHelper.onPurchaseCompleted(it, orders, from)
                            }
                        }
                    }
                }
            }

            override fun onPurchaseCanceled() {
                // handle cancel
                getActiveActivity()?.let {
                    it.runOnUiThread {
                        dialogLoadingHelper.dismissLoading(it)
                        showToast(R.string.cancel)
                    }
                }
            }

            override fun onFailure(responseCode: Int, message: String) {
                // handle failure
                getActiveActivity()?.let {
                    it.runOnUiThread {
                        // The failure lambda runs before the loading dialog is dismissed.
                        onFailAction?.invoke()

                        dialogLoadingHelper.dismissLoading(it)
                    }
                }
            }


            override fun onUpdateFail(responseCode: Int, message: String) {
                super.onUpdateFail(responseCode, message)
                getActiveActivity()?.let {
                    it.runOnUiThread {
                        dialogLoadingHelper.dismissLoading(it)
                    }
                }

            }

        }
        billingClient.callback = iCallback
        //连接Google Play
        getActiveActivity()?.let {
            billingClient.connect()
            // This observer queries product details on every state change, whether connected is
            // true or false; reload() only queries when it is true.
            billingClient.connected.observe(it) { connected ->
                billingClient.querySkuDetails(skuList)
            }
        }

    }

    fun reload() {

        //连接Google Play
        getActiveActivity()?.let {

            billingClient.connect()
            billingClient.connected.observe(it) { connected ->
                if (connected) {
                    //查询商品详情
                    billingClient.querySkuDetails(skuList)

                }
            }
        }
    }

    /**
     * Returns true once the purchase flow is launched, not when it succeeds. With no active
     * activity, it returns false and shows no dialog, launches nothing and records no event.
     */
    fun purchase(sku: String, info: String = "", oldSku: String? = null): Boolean {
        this.info = info
        Log.e("订阅", "purchawe: $sku oldsku: $oldSku")
        getActiveActivity()?.run {
            dialogLoadingHelper.showLoadingDialog(this)
            billingClient.launch(this, sku, oldSku)
            EventStatisticHelper.onPurchaseClicked(sku, from, info)
            return true
        }
        return false
    }

    private fun getSkuRemoteConfig() {
        skuList = SKUS_V3
    }

    /**
     * Null when the weak reference was cleared or the activity is finishing or destroyed, and then
     * every callback drops its event.
     */
    private fun getActiveActivity(): FragmentActivity? {
        return activity?.takeIf { !it.isDestroyed && !it.isFinishing }
    }

    companion object {
        private const val TAG = "BillingHelper"
    }
}
