/*
 * Wraps the Play Billing client for a donation feature. connect builds one BillingClient with this
 * object as both its purchase and connection listener, and a successful setup runs queryPurchases,
 * which verifies owned purchases, consumes or acknowledges them and fills orders. querySkuDetails
 * fills products from the active Sku list so that launch can find a Product by id and start a
 * purchase flow, optionally replacing an owned order. New purchases arrive in onPurchasesUpdated,
 * which splits them into consumable and durable by matching them against skus and reports through
 * the ClientCallback and Donate.setValidateStatus. connect must run first because the other calls
 * dereference client with !!, and most work runs in fresh IO coroutines, so the lists and
 * callbacks are touched off the main thread.
 */
package com.welnedor.android.donate.utility

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.welnedor.android.donate.Donate
import com.welnedor.android.donate.vo.Order
import com.welnedor.android.donate.vo.Product
import com.welnedor.android.donate.vo.Sku
import com.welnedor.push.PushManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "billing"

/**
 * Passed to BillingClient as its listener in connect; preferences holds the "sync_uid_version"
 * timestamp written by synchronizeUidOnServer.
 */
internal class GoogleBillingClient(private val application: Application, private val preferences: SharedPreferences): PurchasesUpdatedListener, BillingClientStateListener {

    private var callback: ClientCallback? = null

    private var client: BillingClient? = null

    private val _connected: MutableLiveData<Boolean> = MutableLiveData()

    val connected: LiveData<Boolean> = _connected

    /**
     * Push token filled asynchronously by connect; while it is null, durable purchases are
     * acknowledged directly on the device instead of going through acknowledgePurchasesOnServer.
     */
    private var token: String? = null

    /**
     * Rebuilt from SkuDetails JSON on each querySkuDetails call; launch can only start flows for
     * ids present here.
     */
    internal val products: MutableList<Product> = ArrayList()

    /**
     * Verified purchases the user owns; cleared by queryPurchases and appended by queryPurchase
     * and onPurchasesUpdated.
     */
    internal val orders: MutableList<Order> = ArrayList()

    internal val histories: MutableList<Order> = ArrayList()

    /**
     * Last list given to querySkuDetails plus any sku returned by Donate.otherSku; used to tell
     * consumable orders from durable ones and to set each order's subscription flag.
     */
    private val skus: MutableList<Sku> = ArrayList()

    /**
     * connect billing service
     */
    fun connect() {
        // The token lambda may run after connect returns, so purchase queries started right after
        // setup can still see a null token.
        PushManager.getInstance().getToken{ this.token = it }
        // The client is built once and reused, so a later connect after disconnect only restarts
        // the connection.
        if (client == null) {
            //create client and connect
            client = BillingClient.newBuilder(application)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        }
        connectBillingService()
    }
    /**
     * end billing service connection
     */
    fun disconnect() {
        // client stays non-null, so the next connect goes straight to startConnection on the same
        // instance.
        client?.endConnection()
    }

    fun setCallback(callback: ClientCallback?) {
        this.callback = callback
    }

    fun querySkuDetails(skus: List<Sku>) {
        if (client == null) return
        //client not ready
        if (client?.isReady != true) {
            Log.w("billing", "service has not ready!")
            return
        }
        /**
         * split active skus by subscription or not, and query their details.
         */
        this.skus.clear()
        this.skus.addAll(skus)
        products.clear()
        val filtered = skus.filter { it.active }
        // Example: A (active, subscribable), B (active, not subscribable) and C (inactive) give
        // subsSku [A], productSku [B], and C is skipped.
        val (subsSku, productSku) = filtered.partition { it.subscribable }

        // The two queries run in separate IO coroutines, so both blocks append to products in
        // either order and the count logged after the inapp query may not include the
        // subscriptions yet.
        querySkuDetails("subs", subsSku.map { it.id }) { list ->
            products.addAll(list.map { Product(it.originalJson) })
        }

        querySkuDetails("inapp", productSku.map { it.id }) { list ->
            products.addAll(list.map { Product(it.originalJson) })
            if (products.isNotEmpty()) {
                Log.i("billing", "sku detail query success. ${products.size} products available.")
            }
        }
    }

    fun launch(activity: Activity, sku: String, oldSku: String? = null) {
        // Nothing happens if the sku is not in products, for example before the details query has
        // finished.
        val product = products.firstOrNull { it.getId() == sku }
        product?.let {
            // With oldSku null or not owned, old is null and a plain purchase flow starts instead
            // of a replacement.
            val old = orders.firstOrNull { it.sku == oldSku }
            launchBillingFlow(activity, it, old)
        }
    }

    override fun onBillingServiceDisconnected() {
        // postValue is used because the listener may be called off the main thread.
        _connected.postValue(false)
        Log.w("billing", "service disconnected!")
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            //might be null
            if (client == null) return
            // Purchases are queried before connected turns true, so observers of connected may see
            // it before orders is filled.
            queryPurchases()
            _connected.postValue(true)
        } else {
            _connected.postValue(false)
            Donate.setValidateStatus(false, -1)
            Log.w("billing", "service setup failed."+result.debugMessage)
        }
    }

    fun queryPurchases() {
        // orders is emptied at once, while the background queries refill it later.
        orders.clear()
        // Subscriptions are queried only where the device supports them; in-app items are always
        // queried.
        val supported = client!!.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (supported.responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchase("subs")
        }
        queryPurchase("inapp")
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i("billing", "purchase updated. ${result.responseCode}, ${result.debugMessage}")
        when(result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                //change pending status
                Donate.setValidateStatus(false, -1)
                // An OK result with no purchase list leaves the status reset and reports nothing.
                purchases ?: return
                Log.i("billing", purchases.joinToString("\n"))
                //verify signature
                val validList = purchases.filter {
                    // Purchases that fail the signature check are dropped without a callback.
                    Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, it.originalJson, it.signature)
                }
                //make internal data model
                val orders = validList.map { Order.new(it) }.sortedBy { it.sku }
                //split purchase, for consumable or durable
                val donateSku = skus.apply { Donate.otherSku(orders)?.let { add(it) } }
                    .filter { sku -> orders.firstOrNull { it.sku == sku.id }?.also { it.subscription = sku.subscribable } != null }
                    .sortedBy { it.id }
                // zip pairs orders and consumable flags by position after both are sorted by sku,
                // so the pairing holds only when each order maps to exactly one kept sku. Example:
                // orders [a, b] with skus [a consumable, b durable] give consumable [a] and
                // durable [b].
                val (consumable, durable) = orders.zip(donateSku.map { it.consumable }).partition { it.second }
                //consume all consumable orders
                consumePurchases(consumable.map { it.first })
                val valuable = durable.map { it.first }
                // Without a token or network the durable orders are acknowledged locally and
                // reported at once.
                if (token == null || ! Network.isAvailable(application)) {
                    //acknowledge directly without token or network
                    acknowledgePurchases(valuable)
                    this.orders.addAll(valuable)
                    callback?.onPurchaseAvailable(valuable)
                } else {
                    //acknowledge purchase on server
                    //if failed, acknowledge purchase directly
                    acknowledgePurchasesOnServer(valuable, success = {
                        this.orders.addAll(it)
                        callback?.onPurchaseAvailable(it)
                    }, error = {
                        acknowledgePurchases(valuable)
                        this.orders.addAll(valuable)
                        callback?.onPurchaseAvailable(valuable)
                    })
                }
                // Runs right after the acknowledgements are dispatched, before they finish.
                Donate.setValidateStatus(Donate.purchasedSku() != null, SystemClock.uptimeMillis())
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Donate.setValidateStatus(false, -1) //canceled by user
                callback?.onPurchaseCanceled()
            }
            else -> {
                Donate.setValidateStatus(false, -1)
                Log.w("billing", "purchase updated failed. ${result.debugMessage}")
            }
        }
    }

    /**
     * try to connect
     */
    private fun connectBillingService() {
        // Calling connect again while connected only logs a warning.
        if (client!!.isReady) {
            Log.w("billing", "service already connected!")
        } else {
            client!!.startConnection(this)
        }
    }
    /**
     * query sku details
     */
    private fun querySkuDetails(type: String, skus: List<String>, block: (List<SkuDetails>) -> Unit) {
        // Each call makes its own scope and Job, so the query is not cancelled by disconnect.
        CoroutineScope(Job()+Dispatchers.IO).launch {
            // Uses the suspending querySkuDetails extension; a null details list skips the block
            // and leaves products unchanged.
            client!!.querySkuDetails(SkuDetailsParams.newBuilder()
                .setType(type)
                .setSkusList(skus)
                .build()).skuDetailsList?.let {
                Log.i("billing", "query sku detail for $type success.\n${it.joinToString("\n")}")
                block.invoke(it)
            }
        }
    }
    /**
     * query purchases, then consume or acknowledge each order
     * to make the purchase available.
     */
    private fun queryPurchase(type: String) {
        CoroutineScope(Job()+Dispatchers.IO).launch {
            client!!.queryPurchases(type).purchasesList?.also { purchases ->
                Log.i("billing", "query purchases for $type success.\n${purchases.joinToString("\n")}")
                //verify signature
                val orders = purchases.filter {
                    Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, it.originalJson, it.signature)
                }.map { Order.new(it) }
                // otherSku is added to skus so its orders can be matched in the loop below.
                val otherSku = Donate.otherSku(orders)
                otherSku?.let { skus.add(it) }
                Log.i("billing_SQ", "otherSku=$otherSku")
                //skip non-renewing subscription orders of the other sku
                orders.filterNot { otherSku?.id == it.sku && otherSku.subscribable && !it.renewing }
                    .forEach { order ->
                        val sku = skus.firstOrNull { order.sku == it.id } ?: return@forEach
                        order.subscription = sku.subscribable
                        // Defaults to 0, and synchronizeUidOnServer stores a positive millisecond
                        // time, so the syncVersion < 0 branch runs only if a negative value was
                        // stored.
                        val syncVersion = preferences.getLong("sync_uid_version", 0)
                        if (sku.consumable) {
                            consumePurchases(listOf(order))
                        } else if (token == null) {
                            //when token not available, acknowledge directly
                            acknowledgePurchases(listOf(order))
                        } else if (!order.acknowledged) {
                            // success is null, so an acknowledgement that passes the network and
                            // token check makes no further call; on error the uid is synced first
                            // and the order is then acknowledged locally.
                            acknowledgePurchasesOnServer(listOf(order), null, error = {
                                Log.w("billing", "acknowledge failed or error occurred.")
                                synchronizeUidOnServer(order){
                                    //acknowledge purchase after uid synchronize
                                    acknowledgePurchases(listOf(order))
                                }
                            })
                        } else if (syncVersion < 0) {
                            synchronizeUidOnServer(order) {
                                callback?.onOrdersAvailable(this@GoogleBillingClient.orders)
                            }
                        }
                    }
                // Every verified order is appended, including consumed and skipped ones.
                this@GoogleBillingClient.orders.addAll(orders)
                Donate.setValidateStatus(Donate.purchasedSku() != null, SystemClock.uptimeMillis())
                callback?.onOrdersAvailable(this@GoogleBillingClient.orders)
            } ?: Donate.setValidateStatus(false, -1)
        }
    }
    /**
     * query purchase history
     */
    private fun queryHistories(type: String) {
        CoroutineScope(Job()+Dispatchers.IO).launch {
            client!!.queryPurchaseHistoryAsync(type) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    histories.addAll((list?.map {
                        Order(it.sku, it.purchaseTime, it.purchaseToken, acknowledged = false, renewing = false, valid = true,
                            subscription = true, active = true, json = it.originalJson)
                    } ?: return@queryPurchaseHistoryAsync))
                } else {
                    Log.w("billing", "query purchase history for $type failed. "+result.debugMessage)
                }
            }
        }
    }
    /**
     * consume orders on IO thread
     */
    private fun consumePurchases(orders: List<Order>) {
        CoroutineScope(Job()+Dispatchers.IO).launch {
            // Here token is the consumed purchase's token and shadows the push token field.
            val listener = ConsumeResponseListener { result, token ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i("billing", "product consumed.")
                } else {
                    Log.w("billing", "consume purchase not success. ${result.debugMessage}")
                }
            }
            orders.forEach {
                // One consume call per order, all sharing one listener that only logs.
                client!!.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(it.token).build(), listener)
            }
        }
    }
    /**
     * acknowledge orders on IO thread
     */
    private fun acknowledgePurchases(orders: List<Order>) {
        CoroutineScope(Job()+Dispatchers.IO).launch {
            val listener = AcknowledgePurchaseResponseListener { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i("billing", "product acknowledged.")
                } else {
                    Log.w("billing", result.debugMessage)
                }
            }
            orders.forEach {
                // Orders already acknowledged are skipped, so passing the same order twice sends
                // only one request.
                if (!it.acknowledged) {
                    client!!.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.token).build(), listener)
                }
            }
        }
    }
    /**
     * acknowledge purchases on server
     */
    private fun acknowledgePurchasesOnServer(orders: List<Order>, success: ((List<Order>) -> Unit)? = null, error: (() -> Unit)? = null) {
        Log.i("billing", "acknowledge purchases on server.")
        // The outcome depends only on network availability and the token: with both, success
        // receives the same orders; otherwise error runs.
        GlobalScope.launch {
            //network not available
            if (!Network.isAvailable(application)) {
                error?.invoke()
            //no available token
            } else if (token == null) {
                error?.invoke()
            } else {
                success?.invoke(orders)
            }
        }
    }
    /**
     * synchronize uid on server
     */
    private fun synchronizeUidOnServer(order: Order, success: (() -> Unit)? = null) {
        Log.i("billing", "synchronize uid on server.")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // commit=true writes synchronously, which is why this runs on the IO dispatcher.
                preferences.edit(true) {
                    putLong("sync_uid_version", System.currentTimeMillis())
                }
                // success runs on the IO thread after the timestamp is stored.
                success?.invoke()
                Log.i("billing", "device uid has been synchronized for ${order.sku}.")
            }
        }
    }
    /**
     * create Billing flow
     */
    private fun launchBillingFlow(activity: Activity, product: Product, old: Order?) {
        val builder = BillingFlowParams.newBuilder()
            .setSkuDetails(SkuDetails(product._json))
        if (old != null) {
            // setOldSku makes the flow replace the owned order's sku using its purchase token.
            builder.setOldSku(old.sku, old.token)
        }
        // Only the launch result is logged; the purchase outcome arrives later in
        // onPurchasesUpdated.
        val result = client!!.launchBillingFlow(activity, builder.build())
        Log.d("billing", "launch billing flow:${product.getId()}, ${result.responseCode}, ${result.debugMessage}")
    }
}
