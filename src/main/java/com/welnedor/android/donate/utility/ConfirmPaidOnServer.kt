/*
 * Sends a paid-confirmation for one order to the billing server as a signed form POST, and calls
 * success only when the server answers HTTP 200 with JSON status 0. The body holds the client's
 * push token, the purchase token, the SKU, a millisecond timestamp and the device id, kept in
 * sorted key order. Any exception, such as a network or JSON error, is logged and swallowed, so
 * success is not called.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.welnedor.android.donate.vo.Order
import com.welnedor.common.EncryptUtil
import com.welnedor.common.utils.DevUtil
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal suspend fun GoogleBillingClient.confirmPaidOnServer(order: Order, success: (() -> Unit)?) {
    Log.i("billing", "synchronize uid.")
    try {
        val conn = URL("https://api.billing-service.example/v1.0/google/inapppurchase/paid_confirm/speaker").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.doInput = true
        conn.connect()
        conn.outputStream.use {
            val data = mapOf(
                "fire_token" to token,
                "pay_token" to order.token,
                "sku" to order.sku,
                "ts" to System.currentTimeMillis(),
                "device_id" to DevUtil.getDeviceId()
            ).toSortedMap()
            // signature: md5 over the sorted parameters followed by the shared secret
            val param = data.keys.joinToString("&") { k -> "$k=${data[k]}" } + "&secret=YOUR_SIGN_SECRET"
            // The sign is computed before it is added to the map, so it covers only the five
            // sorted pairs plus the appended secret, for example
            // "device_id=..&fire_token=..&pay_token=..&sku=..&ts=..&secret=..".
            data["sign"] = EncryptUtil.md5(param)
            // The body leaves out the secret, and the sign takes its sorted place between
            // pay_token and sku.
            val body = data.keys.joinToString("&") { k -> "$k=${data[k]}" }
            it.write(body.toByteArray())
        }
        conn.inputStream.reader().use {
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val resp = it.readText()
                val json = JSONObject(resp)
                // A missing status reads as -1, which is handled as a failure.
                val status = json.optInt("status", -1)
                val msg = json.optString("msg")
                if (status == 0) {
                    success?.invoke()
                } else {
                    Log.w("billing", "$status, $msg")
                }
            }
        }
        conn.disconnect()
    } catch (e: Exception) {
        Log.e("billing", "synchronize uid fail.", e)
    }
}
