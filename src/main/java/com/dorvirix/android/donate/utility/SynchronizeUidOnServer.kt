/*
 * Sends an order's purchase token and SKU, with the push token, a timestamp and the device id, to
 * the server as a signed form body on the IO dispatcher. It calls success only when the reply is
 * HTTP 200 with JSON status 0.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.common.EncryptUtil
import com.dorvirix.common.utils.DevUtil
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun GoogleBillingClient.synchronizeUidOnServer(order: Order, success: (() -> Unit)?) = withContext(Dispatchers.IO) {
  Log.i("billing", "synchronize uid.")
  try {
    val apiHost = "https://api.service.example"
    val api = "/v1.0/google/inapppurchase/paid_confirm/speaker"
    val url = URL("$apiHost/$api")
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.doInput = true
    conn.connect()
    conn.outputStream.use { out ->
      val map = mapOf(
          "fire_token" to token,
          "pay_token" to order.token,
          "sku" to order.sku,
          "ts" to System.currentTimeMillis(),
          "device_id" to DevUtil.getDeviceId()
      ).toSortedMap()
      // md5 over the sorted key=value pairs followed by the shared secret
      val sign = (map.keys.joinToString("&", transform = SortedKeyValueText(map)) + "&secret=YOUR_SIGN_SECRET").let { EncryptUtil.md5(it) }
      // The sign is computed before it is added, so it is not part of the signed text. The map
      // stays sorted, so the body order is device_id, fire_token, pay_token, sign, sku, ts.
      map["sign"] = sign
      // A null push token is written as the text null.
      val data = map.keys.joinToString("&", transform = SortedKeyValueLine(map))
      Log.i("billing", "data: ${map.keys}")
      out.write(data.toByteArray(Charsets.UTF_8))
    }
    // For an error response, getInputStream throws, so the request ends in the catch below rather
    // than the 200 check.
    conn.inputStream.reader(Charsets.UTF_8).use { buffer ->
      if (conn.responseCode == 200) {
        val body = buffer.readText()
        val json = JSONObject(body)
        val status = json.optInt("status", -1)
        val msg = json.optString("msg")
        // Any other status leaves success uncalled and only logs the status and message.
        if (status == 0) {
          success?.invoke()
        } else {
          Log.w("billing", "$status, $msg")
        }
      }
    }
    conn.disconnect()
  } catch (ex: Exception) {
    // Every exception is only logged, including network, stream and JSON parse errors, and success
    // is not called.
    Log.e("billing", "synchronize uid fail.", ex)
  }
}
