/*
 * Confirms each unacknowledged order with a remote server on the IO dispatcher, sending one POST
 * per order. The body holds the receiver's token, the order's purchase token and sku, a timestamp
 * and the device id. These pairs are sorted by key and signed with an MD5 over them plus a secret.
 * A JSON reply with status 0 marks the order acknowledged and passes it to onSuccess; any other
 * outcome calls onError.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.welnedor.android.donate.vo.Order
import com.welnedor.common.EncryptUtil
import com.welnedor.common.utils.DevUtil
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun GoogleBillingClient.acknowledgeOrdersOnServer(
    orders: List<Order>,
    onError: (() -> Unit)?,
    onSuccess: ((List<Order>) -> Unit)?
) {
    withContext(Dispatchers.IO) {
        // Callbacks fire per order, so onSuccess gets a one-element list and onError may run once
        // for each failed order.
        orders.filter { !it.acknowledged }.forEach { order ->
            try {
                val httpClient =
                    URL("https://api.example/v1.0/google/subscription/paid_confirm/speaker").openConnection() as HttpURLConnection
                httpClient.requestMethod = "POST"
                httpClient.doOutput = true
                httpClient.doInput = true
                httpClient.readTimeout = 5000
                httpClient.connectTimeout = 5000
                httpClient.connect()
                // Sorting by key fixes the pair order that both the signature and the body follow.
                httpClient.outputStream.use { out ->
                    val data = mapOf(
                        "fire_token" to token,
                        "pay_token" to order.token,
                        "sku" to order.sku,
                        "ts" to System.currentTimeMillis(),
                        "device_id" to DevUtil.getDeviceId()
                    ).toSortedMap()
                    // Sign the key-sorted parameters together with the shared secret
                    val dataString =
                        "${data.keys.joinToString("&") { key -> "${key}=${data[key]}" }}&secret=YOUR_SHARED_SECRET"
                    // sign is added after hashing, so it is not part of the signed string; the
                    // sorted order puts it between pay_token and sku in the body.
                    data["sign"] = EncryptUtil.md5(dataString)
                    val dataReadyToSend: String =
                        data.keys.joinToString("&") { key -> "${key}=${data[key]}" }
                    Log.i("billing", "data: $dataReadyToSend")
                    out.write(dataReadyToSend.toByteArray())
                }

                // Error statuses make inputStream throw, so they go to the catch; only a non-200
                // success reaches the else below.
                InputStreamReader(httpClient.inputStream, Charsets.UTF_8).use {
                    if (httpClient.responseCode == HttpURLConnection.HTTP_OK) {
                        val json = JSONObject(it.readText())
                        // A missing status defaults to -1, which counts as failure.
                        val status = json.optInt("status", -1)
                        val msg = json.optString("msg")
                        if (status == 0) {
                            order.acknowledged = true
                            onSuccess?.invoke(listOf(order))
                        } else {
                            Log.w("billing", "$status, $msg")
                            onError?.invoke()
                        }
                    } else {
                        onError?.invoke()
                    }
                }

                httpClient.disconnect()
            } catch (e: Exception) {
                onError?.invoke()
                Log.e("billing", "send verification request fail.", e)
            }
        }
    }
}
