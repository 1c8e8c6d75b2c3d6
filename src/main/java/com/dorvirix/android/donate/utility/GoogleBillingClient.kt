/*
 * Wraps the Play Billing client for a donation screen: it connects, loads product details, starts
 * purchase flows and handles their results, and it also fetches a push token and an install
 * referrer. Purchases that come back from a flow or a query are turned into Order objects. Each
 * one is then consumed or acknowledged, appended to the shared orders list and reported to the
 * optional ClientCallback. Whether any known sku is owned is pushed to Donate.setValidateStatus.
 * connect() must run first because it creates the client; onBillingSetupFinished then queries
 * existing purchases and flips the connected LiveData.
 */
package com.dorvirix.android.donate.utility

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.installreferrer.api.InstallReferrerClient
import com.dorvirix.android.donate.Donate
import com.dorvirix.android.donate.SKUS
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.android.donate.vo.PurchaseState
import com.dorvirix.android.donate.vo.Sku
import com.dorvirix.push.PushManager
import com.dorvirix.android.donate.utility.synchronizeUidOnServer as synchronizeUidOnServerCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "billing"

/**
 * Registers itself with the BillingClient both as the purchase listener and as the connection
 * listener, so flow results arrive in onPurchasesUpdated and connection changes arrive in
 * onBillingSetupFinished and onBillingServiceDisconnected.
 */
class GoogleBillingClient(
    private val application: Application,
    val preferences: SharedPreferences
) :
    PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Created once by connect(). queryPurchases and launchBillingFlow use it without an
     * isInitialized check, so they need connect() to have run first.
     */
    internal lateinit var client: BillingClient
    var callback: ClientCallback? = null
    /**
     * Cleared at the start of every querySkuDetails call; launch() does nothing for an id that is
     * not in this set.
     */
    internal val products = mutableSetOf<Product>()
    /**
     * Cleared by queryPurchases and appended to by both the query path and the purchase-update
     * path. launch() looks here for the purchase a subscription change replaces.
     */
    internal val orders = mutableListOf<Order>()
    internal val histories = mutableListOf<Order>()
    /**
     * Set with postValue because billing callbacks may arrive off the main thread. It is false
     * after a disconnect or a failed setup and true only after a successful setup.
     */
    private val _connected = MutableLiveData<Boolean>()
    val connected: LiveData<Boolean>
        get() = _connected
    /**
     * Holds the full list from the most recent querySkuDetails call, inactive skus included; each
     * call replaces it.
     */
    private val skus = mutableListOf<Sku>()
    var currentPurchaseState: PurchaseState? = null
    /**
     * Null until PushManager answers the request made in connect().
     */
    var token: String? = null
    /**
     * Read from the "refer_url" preference; when that is null or empty, an InstallReferrerListener
     * is given this client and the referrer client.
     */
    var installReferrer: String? = null

    @Suppress("UNCHECKED_CAST")
    fun connect() {
        PushManager.getInstance().getToken {
            token = it
        }
        if (!::client.isInitialized) {
            client =
                BillingClient.newBuilder(application).enablePendingPurchases().setListener(this)
                    .build()
        }
        connectBillingService()
        // Runs the preference read and the referrer connection on IO in a fresh MainScope that is
        // never cancelled.
        MainScope().launch(Dispatchers.IO) {
            installReferrer = preferences.getString("refer_url", null)
            if (installReferrer.isNullOrEmpty()) {
                val referrerClient = InstallReferrerClient.newBuilder(application).build()
                referrerClient.startConnection(InstallReferrerListener(this@GoogleBillingClient, referrerClient))
            }
        }
    }

    fun disconnect() {
        if (::client.isInitialized) {
            client.endConnection()
        }
    }

    /**
     * Returns without changing any state when the client is missing or not ready, so callers
     * should wait for connected to be true. Only active skus are queried, split by subscribable:
     * for A (active, subs), B (active, inapp) and C (inactive), the subs query gets [A] and the
     * inapp query gets [B]. Each result callback receives copies of the other group and of its own
     * group. Only the subs query reports failures to callback.
     */
    fun querySkuDetails(skus: List<Sku>) {
        if (!::client.isInitialized) {
            return
        }
        if (!client.isReady) {
            Log.w("billing", "service has not ready!")
            return
        }
        this.skus.clear()
        this.skus.addAll(skus)
        products.clear()
        val filtered = skus.filter(Sku::active)
        val grouped = filtered.partition(Sku::subscribable)
        querySkuDetails("subs",
            grouped.first.map(Sku::id),
            {
                callback?.onFailure(it.responseCode, it.debugMessage)
            },
            SubsSkuDetailsCallback(grouped.second.toMutableList(), this, grouped.first.toMutableList()))
        querySkuDetails("inapp",
            grouped.second.map(Sku::id),
            null,
            InappSkuDetailsCallback(grouped.first.toMutableList(), this, grouped.second.toMutableList()))
    }

    /**
     * If no order's sku equals oldSku, a plain purchase flow starts without replacement
     * parameters.
     */
    fun launch(activity: Activity, sku: String, oldSku: String? = null) {
        val product = products.firstOrNull { it.id == sku }
        product?.let {
            val order = orders.firstOrNull { it.sku == oldSku }
            launchBillingFlow(activity, it, order)
        }
    }

    /**
     * Only records the state; no reconnection is attempted here.
     */
    override fun onBillingServiceDisconnected() {
        _connected.postValue(false)
        Log.w("billing", "service disconnected!")
    }

    /**
     * queryPurchases only starts asynchronous queries, so orders may still be empty when connected
     * becomes true.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (!::client.isInitialized) {
                return
            }
            queryPurchases()
            _connected.postValue(true)
        } else {
            Log.e("billing", "onBillingStepFinished -> 设置false")
            _connected.postValue(false)
            Donate.setValidateStatus(false, -1L)
            Log.w("billing", "service setup failed.${billingResult.debugMessage}")
        }
    }

    /**
     * Clears orders before querying. Subscriptions are queried only when the device supports them;
     * in-app purchases are always queried. Each query's callback calls onOrdersAvailable
     * separately, so callback can be called twice with a growing list.
     */
    fun queryPurchases() {
        orders.clear()
        // 检查subs可用性
        val result = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchase(BillingClient.SkuType.SUBS)
        }
        queryPurchase(BillingClient.SkuType.INAPP)
    }

    /**
     * The status is reset to false before any verification, so a purchase update whose list is
     * null leaves it false. Purchases that fail the signature check are dropped before they become
     * Orders.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult,
                                    purchases: MutableList<Purchase>?) {
        Log.i("billing", "purchase updated. ${billingResult.responseCode}, ${billingResult.debugMessage}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Donate.setValidateStatus(false, -1L)
                purchases?.let {
                    Log.i("billing", purchases.joinToString("\n"))
                    val validated = it.filter { purchase ->
                        Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.originalJson, purchase.signature)
                    }.map { Order.new_(it) }.sortedWith(SkuComparator<Order>())

                    val skus = SKUS + Donate.getPurchasedSkus().orEmpty()
                    val ids = validated.map { it.sku }
                    Log.e("billing", "skus.any { it.id in ids }: ${skus.any { it.id in ids }}")
                    Donate.setValidateStatus(skus.any { it.id in ids }, System.currentTimeMillis())
                    // Keeps the known skus that have a verified order and, as a side effect,
                    // copies each sku's subscribable flag onto its order; the result is then
                    // sorted by id.
                    val sorted =
                        skus.filter { l -> validated.find { l.id == it.sku }?.also { it.subscription = l.subscribable } != null }
                            .sortedWith(SkuIdComparator())
                    // Pairs orders with consumable flags by position, so both sort orders must
                    // line up. With orders [a, b] and skus [a (consumable), b (not)], a is
                    // consumed and b is acknowledged. zip stops at the shorter list.
                    val zipped = validated.zip(sorted.map(Sku::consumable))
                    val consumables = zipped.filter(Pair<Order, Boolean>::second)
                        .map(Pair<Order, Boolean>::first)
                    consumePurchases(consumables)
                    val others = zipped.filterNot(Pair<Order, Boolean>::second)
                        .map(Pair<Order, Boolean>::first).toList()
                    // Only the first non-consumable order's flag decides this. When it is already
                    // acknowledged, or there are none, onPurchaseAvailable is not called.
                    val ack = others.isEmpty() || others[0].acknowledged
                    // The success branch stores the list that comes back from the server. The
                    // error branch acknowledges with Play directly and stores the local orders
                    // instead.
                    acknowledgePurchasesOnServer(
                        others,
                        {
                            orders.addAll(it)
                            if (!ack) {
                                callback?.onPurchaseAvailable(it)
                            }
                            saveLocalOrder(it)
                        }, {
                            acknowledgePurchases(others)
                            orders.addAll(others)
                            if (!ack) {
                                callback?.onPurchaseAvailable(others)
                            }
                            saveLocalOrder(others)
                        })
                }
            }
            // A cancel clears the validated status only when no order is held, so earlier
            // ownership survives a cancelled flow.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.e("billing", "onPurchaseUpdated -> Canceled  orders.isEmpty(): ${orders.isEmpty()}")
                val empty: Boolean = orders.isEmpty()
                if (empty) {
                    Donate.setValidateStatus(false, -1L)
                }
                callback?.onPurchaseCanceled()
            }
            else -> {
                Log.e("billing", "onPurchaseUpdated -> else ： ${orders.isEmpty()}")
                // ITEM_ALREADY_OWNED keeps the current status; every other failure clears it.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Donate.setValidateStatus(false, -1L)
                }
                callback?.onUpdateFail(billingResult.responseCode, billingResult.debugMessage)
                Log.w("billing", "purchase updated failed. ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * The outcome of the connection arrives in onBillingSetupFinished.
     */
    private fun connectBillingService() {
        if (client.isReady) {
            Log.w("billing", "service already connected!")
            return
        }
        client.startConnection(this)
    }

    /**
     * query available skus for given type and identifiers.
     * @param type BillingClient.SkuType.SUBS or BillingClient.SkuType.INAPP
     * @param skus ids of the skus to query
     * @param onFailure receives the failed BillingResult
     * @param block query and callback result
     */
    fun querySkuDetails(
        type: String,
        skus: List<String>,
        onFailure: ((BillingResult) -> Unit)? = null,
        block: (List<SkuDetails>) -> Unit,
    ) {
        // Each call builds its own scope and Job that nothing cancels; a null details list reaches
        // block as an empty list.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            querySkuDetailsAsync(skus, type, { block(it.orEmpty()) }, onFailure)
        }
    }


    /**
     * The status is cleared only when both this result and the existing orders are empty;
     * otherwise validity is judged over all accumulated orders against SKUS plus any extra sku.
     */
    private fun queryPurchase(type: String) {
        client.queryPurchasesAsync(type) { billingResult, purchasesList ->
            Log.e("billing", "queryPurchase: purchasesList.size:${purchasesList.size}: orders.size: ${orders.size}")
            if (purchasesList.isNotEmpty() || orders.isNotEmpty()) {
                Log.i("billing", "query purchases for $type success.\n${purchasesList.joinToString("\n")}")
                val queried = purchasesList.map { Order.new_(it) }
                val skus = SKUS.toMutableList()
                var other = Donate.otherSku(queried)
                other?.let {
                    skus.add(it)
                }
                Log.i("billing_SQ","otherSku=${other}")
                queried.filter {
                    // A subscribable extra sku whose order is not renewing is skipped, so it is
                    // neither consumed nor acknowledged, but it is still added to orders below.
                    val otherSkuException = other?.id == it.sku && (other!!.subscribable && !it.renewing)
                    !otherSkuException
                }.forEach {
                    val find = skus.find { sku -> it.sku == sku.id }
                    find?.let { sku ->
                        it.subscription = sku.subscribable
                        if (sku.consumable) {
                            consumePurchases(listOf(it))
                        } else {
                            // AcknowledgePurchaseAction is passed as the error handler for this
                            // single order.
                            acknowledgePurchasesOnServer(listOf(it),
                                error = AcknowledgePurchaseAction(this, it))
                        }
                    }
                }
                orders.addAll(queried)
                val id = orders.map(Order::sku)
                val validated = skus.any { it.id in id }
                Donate.setValidateStatus(validated, SystemClock.uptimeMillis())
            }  else {
                Donate.setValidateStatus(false, -1L)
            }
            callback?.onOrdersAvailable(orders)
        }
    }

    /**
     * Each history record is mapped using only its first sku. Failures are only logged, and
     * histories is appended to without being cleared.
     */
    private fun queryHistories(type: String) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            client.queryPurchaseHistoryAsync(type) { billingResult, purchaseHistoryRecordList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchaseHistoryRecordList?.map {
                        Order.new_(it.skus[0], it.purchaseTime, it.purchaseToken, it.originalJson)
                    }?.let(histories::addAll)
                } else {
                    Log.w("billing",
                        "query purchase history for $type failed. ${billingResult.debugMessage}")
                }
            }
        }
    }

    /**
     * The two-argument call inside resolves to the top-level function, not back to this
     * one-parameter member.
     */
    private fun consumePurchases(orders: List<Order>) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            consumePurchases(orders, this@GoogleBillingClient)
        }
    }

    fun acknowledgePurchases(orders: List<Order>) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            acknowledgePurchases(orders, this@GoogleBillingClient)
        }
    }

    /**
     * Runs in GlobalScope, so the work is not tied to any lifecycle, and it passes the arguments
     * on in the top-level function's order.
     */
    private fun acknowledgePurchasesOnServer(
        orders: List<Order>,
        success: ((List<Order>) -> Unit)? = null,
        error: (() -> Unit)? = null,
    ) {
        Log.i("billing", "acknowledge purchases on server.")
        GlobalScope.launch {
            acknowledgePurchasesOnServer(orders, error, this@GoogleBillingClient, success)
        }
    }

    /**
     * The import alias separates the top-level coroutine function from this member of the same
     * name.
     */
    private fun synchronizeUidOnServer(order: Order, success: (() -> Unit)? = null) {
        Log.i("billing", "synchronize uid on server.")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                this@GoogleBillingClient.synchronizeUidOnServerCoroutine(order, success)
            }
        }
    }

    /**
     * Rebuilds SkuDetails from the product's stored JSON. When an order is given, its token is set
     * as the old purchase token so Play treats the flow as a change of subscription. The result is
     * only logged; the outcome arrives in onPurchasesUpdated.
     */
    private fun launchBillingFlow(activity: Activity, product: Product, order: Order?) {
        val skuDetails = SkuDetails(product._json)
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).run {
            order?.let {
                setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(it.token).build())
            }
            build()
        }
        val result = client.launchBillingFlow(activity, flowParams)
        Log.d("billing", "launch billing flow:${product.id}, ${result.responseCode}, ${result.debugMessage}")
    }

    /**
     * With sku "x" in package "p", this opens the subscriptions URL with ?sku=x&package=p
     * appended; without a sku it opens the general subscriptions page.
     */
    fun startSubscriptionDetailPage(activity: Activity, sku: String? = null) {
        val url = if (sku != null) String.format(PLAY_SUBSCRIPTION_DP_URL,
            sku,
            activity.packageName) else PLAY_SUBSCRIPTION_URL
                ?: PLAY_SUBSCRIPTION_URL
        activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        })
    }

    /**
     * Empty lists are not passed on to Donate.
     */
    private fun saveLocalOrder(orders: List<Order>) {
        if (orders.isNotEmpty()) {
            Donate.savePurchasedOrder(orders)
        }
    }

    /**
     * Uses versionCode below API 28 (P) and longVersionCode from P onward.
     */
    private fun <C : Context> C.versionCode(packageName: String = this.packageName): Long {
        val info = packageManager.getPackageInfo(packageName,
            PackageManager.GET_META_DATA)
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            info.versionCode.toLong()
        } else {
            info.longVersionCode
        }
    }


    /**
     * Same as the four-argument query, with no failure handler.
     */
    fun querySkuDetails(
        type: String,
        skus: List<String>,
        block: (List<SkuDetails>) -> Unit,
    ) {
        querySkuDetails(type, skus, null, block)
    }

    companion object {
        /**
         * The detail URL's two %s placeholders are filled in order with the sku and then the
         * package name.
         */
        private const val PLAY_SUBSCRIPTION_URL =
            "https://play.google.com/store/account/subscriptions"
        private const val PLAY_SUBSCRIPTION_DP_URL = PLAY_SUBSCRIPTION_URL + "?sku=%s&package=%s"
    }

}
