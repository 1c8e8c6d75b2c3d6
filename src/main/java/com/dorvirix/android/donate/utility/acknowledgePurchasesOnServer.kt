/*
 * Reports each order to a payment server in its own signed form POST. On success it marks the
 * order acknowledged and decrypts the reply's purchase details into the client's
 * currentPurchaseState. All network work runs on Dispatchers.IO and walks the list one order at a
 * time, so callbacks fire on that IO thread once per order. onSuccess gets a one-element list;
 * onError covers a non-200 reply, a nonzero status or any exception. A failure on one order does
 * not stop the rest.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.PurchaseState
import com.dorvirix.common.ConfigKeystore
import com.dorvirix.common.EncryptUtil
import com.dorvirix.common.utils.DevUtil
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun acknowledgePurchasesOnServer(
    orders: List<Order>,
    onError: (() -> Unit)?,
    client: GoogleBillingClient,
    onSuccess: ((List<Order>) -> Unit)?
) {
    withContext(Dispatchers.IO) {
        orders.forEach { order ->
            try {
                val url = URL("https://api.payments.example//v1.0/google/subscription/paid_confirm/speaker")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.doInput = true
                connection.readTimeout = 5000
                connection.connectTimeout = 5000
                connection.connect()
                connection.outputStream.use {

                    // Keys stay sorted so both joins list parameters alphabetically, e.g.
                    // device_id, fire_token, pay_token, sku, ts.
                    val outMap = sortedMapOf<String, Any?>(
                        "fire_token" to client.token,
                        "pay_token" to order.token,
                        "sku" to order.sku,
                        "ts" to System.currentTimeMillis(),
                        "device_id" to DevUtil.getDeviceId()
                    )
                    // The request is signed with an MD5 over the sorted parameters plus the shared secret
                    val s = outMap.keys.joinToString(
                        separator = "&",
                        transform = SignTextFormatter(outMap)
                    ) + "&secret=YOUR_SIGNING_SECRET"
                    // sign is added after the signing text is built, so it covers only the five
                    // fields above.
                    outMap["sign"] = EncryptUtil.md5(s)
                    // utm_source is sent but left out of the signature. It holds the referrer
                    // stored by InstallReferrerListener, which may still be unset.
                    outMap["utm_source"] = client.installReferrer

                    // The body becomes
                    // device_id=...&fire_token=...&pay_token=...&sign=...&sku=...&ts=...&utm_source=...,
                    // with the two added keys in sorted place.
                    val data = outMap.keys.joinToString(
                        separator = "&",
                        transform = DataFormatter(outMap)
                    )
                    Log.i("billing", "data: $data")
                    it.write(data.toByteArray())
                }

                connection.inputStream.bufferedReader().use {
                    val responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val response = it.readText()
                        val json = JSONObject(response)
                        // A missing or non-numeric status reads as -1, which is handled like any
                        // other failure status.
                        val status = json.optInt("status", -1)
                        val msg = json.optString("msg")
                        if (status == 0) {
                            order.acknowledged = true
                            // onSuccess runs before the reply's data is decrypted, so it cannot
                            // rely on currentPurchaseState being updated yet.
                            onSuccess?.invoke(listOf(order))
                            val secretMessage = json.optString("data")
                            val keystore = ConfigKeystore()
                            // The key is the lowercase MD5 of the keystore's AES key, paired with
                            // its IV, to decrypt the data field.
                            val decodedMsg =
                                EncryptUtil.decryptAES(
                                    EncryptUtil.md5(keystore.aesKey).lowercase(Locale.getDefault()),
                                    keystore.aesIv,
                                    secretMessage
                                ).trim()
                            // Parse errors are swallowed here, leaving currentPurchaseState as
                            // before. Absent JSON fields become 0 or false through the opt
                            // getters.
                            runCatching {
                                val purchaseObject = JSONObject(decodedMsg)
                                client.currentPurchaseState = PurchaseState(
                                    purchaseObject.optLong("startTimeMillis"),
                                    purchaseObject.optLong("expiryTimeMillis"),
                                    purchaseObject.optBoolean("autoRenewing"),
                                    purchaseObject.optInt("paymentState"),
                                    purchaseObject.optInt("purchaseType"),
                                    purchaseObject.optInt("acknowledgementState")
                                )
                            }
                        } else {
                            Log.w("billing", "$status, $msg")
                            onError?.invoke()
                        }
                    } else {
                        onError?.invoke()
                    }
                }

                connection.disconnect()
            } catch (e: Exception) {
                // Any exception in this order's request, including a timeout after 5000 ms,
                // reports onError and moves on to the next order.
                onError?.invoke()
                Log.e("billing", "send verification request fail.", e)
            }
        }
    }
}
