/*
 * Records app events into a local database on background threads and posts them in batches to the
 * configured endpoint. initialize must run first because context, preferences and the
 * configuration fields are lateinit. On first launch it queries the install referrer and starts
 * the upload from that callback. Once a referrer is stored it starts the upload directly. Activity
 * and fragment lifecycle callbacks log "page" events for classes annotated with Alias. upload
 * groups cached events by requestId, adds device metrics and referrer UTM values, posts each
 * group, and deletes a group only after HTTP 200.
 */
package com.dorvirix.android.analytics

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import com.dorvirix.android.analytics.annotation.Alias
import com.dorvirix.common.EncryptUtil
import java.net.URL
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.thread

/**
 * The single object acts as referrer listener, activity callback and component callback, so
 * initialize registers this same instance with the Application.
 */
object Analytics : InstallReferrerStateListener, Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private const val TAG = "analytics"

    private lateinit var url: String
    private lateinit var appKey: String
    private lateinit var channel: String
    private lateinit var versionName: String
    private lateinit var client: InstallReferrerClient

    /**
     * Stays empty until bindPushToken is called; it is sent as "fire_token" in every upload.
     */
    private var pushToken = ""
    private var versionCode: Long = -1
    lateinit var context: Context
    lateinit var preferences: SharedPreferences
    var language = ""

    private var udid = ""

    fun initialize(
        context: Context, url: String, appKey: String, channel: String,
        versionCode: Long, versionName: String, language: String, udid: String
    ) {
        // Keeping the application context means the stored reference does not hold on to an
        // activity passed in.
        this.context = context.applicationContext
        (context.applicationContext as Application).apply {
            registerActivityLifecycleCallbacks(this@Analytics)
            registerComponentCallbacks(this@Analytics)
        }
        this.url = url
        this.appKey = appKey
        this.channel = channel
        this.versionCode = versionCode
        this.versionName = versionName
        this.language = language
        this.udid = udid
        preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
        val referrerUrl = preferences.getString("refer_url", null)
        // A missing or empty "refer_url" means the referrer step has not completed. In that case
        // the upload starts from onInstallReferrerSetupFinished rather than here.
        if (referrerUrl == null || referrerUrl.isEmpty()) {
            val client = InstallReferrerClient.newBuilder(context).build()
            this.client = client
            client.startConnection(this)
        } else {
            start()
        }
        Log.i(TAG, "udid=$udid")
    }

    private fun start() {
        Log.i(TAG, "upload.")
        thread {
            try {
                // Waits five seconds and then runs one upload pass. It runs on its own thread
                // because upload blocks on disk and network.
                SystemClock.sleep(5000L)
                upload()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun bindPushToken(token: String) {
        pushToken = token
    }

    fun logPurchased(sku: String) {
        log("purchased_subscription", "sku" to sku)
    }

    /**
     * Each call starts a new thread, so rapid calls may insert out of order. toMap keeps the last
     * value for a repeated key.
     */
    fun log(event: String, vararg params: Pair<String, Any>) {
        thread {
            Log.i(TAG, "save data.")
            for (item in params) {
                Log.i(TAG, "save item = $item")
            }
            val timestamp = System.currentTimeMillis()
            preferences.edit().putLong("last_save_ts", timestamp).apply()
            val eventEntity = Event(name = event, params = params.toMap())
            AnalyticsDatabase.create(context).event().insert(eventEntity)
        }
    }

    /**
     * Blocks the calling thread, so it is called only from the thread started by start.
     */
    fun upload() {
        val referrer = preferences.getString("refer_url", null)
        val eventDao = AnalyticsDatabase.create(context).event()

        // 查询本地缓存的数据
        val events = eventDao.findALL()
        if (events.isEmpty()) {
            return
        }

        // 获取伪设备ID
        var pdid = preferences.getString("pseudo_did", null)
        // The pseudo id is computed once and persisted under "pseudo_did", so later uploads reuse
        // it.
        if (pdid == null) {
            pdid = getUniquePseudoId()
            preferences.edit().putString("pseudo_did", pdid).apply()
        }

        // 设备ID与上传时间
        val adid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val ts = System.currentTimeMillis()
        preferences.edit().putLong("last_upload_ts", ts).apply()

        // 链接本地数据
        val requestId = EncryptUtil.md5("${pdid}_${ts}")
        // Only events without a requestId receive this one. Events left over from a failed upload
        // keep their old id and form their own group below. For example, three old events with id
        // A plus two new ones give two posts.
        events.filter { it.requestId.isNullOrEmpty() }.forEach { it.requestId = requestId }
        eventDao.update(*events.toTypedArray())

        val metrics = context.resources.displayMetrics
        // For "utm_source=g&utm_medium=cpc" this yields {utm_source=g, utm_medium=cpc}. A part
        // with no "=" maps to "", and only the text between the first and second "=" is kept. A
        // null referrer leaves both UTM fields as "".
        val referrerValues = referrer?.split("&")?.map { val item = it.split("="); if (item.size > 1) Pair(item[0], item[1]) else Pair(item[0], "") }?.toMap()

        // 分组打包上报
        val data = events.groupBy { it.requestId }
        data.forEach { (key, value) ->
            val postData = mapOf(
                "request_id" to key, "uuid" to udid, "adid" to adid, "pdid" to pdid, "fire_token" to pushToken,
                "metrics" to mapOf(
                    "os" to "Android",
                    "os_sdk_level" to Build.VERSION.SDK_INT,
                    "brand" to Build.BRAND,
                    "model" to Build.MODEL,
                    "resolution" to "${metrics.widthPixels}x${metrics.heightPixels}",
                    "version_code" to versionCode,
                    "version_name" to versionName,
                    "channel" to channel,
                    "utm_source" to (referrerValues?.get("utm_source") ?: ""),
                    "utm_medium" to (referrerValues?.get("utm_medium") ?: ""),
                    "ts" to value[0].timestamp,
                    "lang" to language
                ),
                "events" to value.map { event ->
                    mapOf(
                        event.name to event.params.toMutableMap().apply {
                            this["ts"] = event.timestamp
                        })
                }
            )
            var connection: HttpsURLConnection? = null
            try {
                // The endpoint is url + "/" + appKey. A non-HTTPS URL fails the cast, and the
                // catch below handles it.
                connection = (URL(null, "$url/$appKey").openConnection() as HttpsURLConnection)
                connection.doOutput = true
                connection.requestMethod = "POST"
                connection.connect()

                val content = connection.outputStream
                val jsonData = Gson().toJson(postData)
                Log.i(TAG, "upload data.")
                // The body is the literal prefix "data=" followed by the JSON, encoded with
                // Kotlin's default UTF-8.
                content.use { it.write("data=$jsonData".toByteArray()) }
                val responseCode = connection.responseCode
                Log.i(TAG, "upload response $responseCode.")
                // Only 200 deletes the group. Any other code or an exception leaves the events
                // stored with their requestId for a later pass.
                when (responseCode) {
                    // 成功后删除本地缓存
                    HttpsURLConnection.HTTP_OK -> eventDao.delete(*value.toTypedArray())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }
    }

    override fun onTrimMemory(level: Int) {}

    override fun onLowMemory() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    /**
     * On success, stores the referrer details together with a fresh random "did", then starts the
     * upload. On any other result the upload is not started in this session. "refer_url" stays
     * unset, so the next initialize queries the referrer again.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK && client.isReady) {
            try {
                val response = client.installReferrer
                val referrer = response.installReferrer
                val version = response.installVersion
                val instant = response.googlePlayInstantParam
                val iTs = response.installBeginTimestampSeconds
                val iServerTs = response.installBeginTimestampServerSeconds
                val cTs = response.referrerClickTimestampSeconds
                val cServerTs = response.referrerClickTimestampServerSeconds
                preferences.edit().apply {
                    putString("did", UUID.randomUUID().toString())
                    // An empty referrer string is also treated as missing by initialize, which
                    // triggers a new query later.
                    putString("refer_url", referrer)
                    putString("refer_version", version)
                    putBoolean("refer_instant", instant)
                    putLong("refer_i_ts", iTs)
                    putLong("refer_i_s_ts", iServerTs)
                    putLong("refer_c_ts", cTs)
                    putLong("refer_c_s_ts", cServerTs)
                }.apply()
                Log.i(TAG, "referrer: $referrer, $version, $instant, $iTs, $iServerTs, $cTs, $cServerTs")
                client.endConnection()
                start()
            } catch (e: Throwable) {
                e.printStackTrace()
                client.endConnection()
            }
        } else {
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {

    }

    /**
     * Fragment callbacks are registered once per created FragmentActivity. Passing false excludes
     * nested child fragments.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    // Fragments whose class lacks Alias are ignored.
                    val param = f::class.java.getAnnotation(Alias::class.java) ?: return
                    log("page", "name" to param.name, "status" to "resume", "type" to "fragment", "class" to f::class.java.simpleName)
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    val param = f::class.java.getAnnotation(Alias::class.java) ?: return
                    log("page", "name" to param.name, "status" to "pause", "type" to "fragment", "class" to f::class.java.simpleName)
                }
            }, false)
        }

    }

    /**
     * Activities report only start and stop. The resume and pause hooks stay empty.
     */
    override fun onActivityStarted(activity: Activity) {
        val param = activity.javaClass.getAnnotation(Alias::class.java) ?: return
        log("page", "name" to param.name, "status" to "start", "type" to "activity", "class" to activity::class.java.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        val param = activity.javaClass.getAnnotation(Alias::class.java) ?: return
        log("page", "name" to param.name, "status" to "stop", "type" to "activity", "class" to activity::class.java.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private fun getUniquePseudoId(): String {
        val serial = Build.SERIAL
        // Appends one digit per Build field, the field's length mod 10, to a fixed prefix. For
        // example, a BOARD of length 12 contributes "2".
        val result = "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 +
            Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 +
            Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 +
            Build.TYPE.length % 10 + Build.USER.length % 10
        // Both UUID halves come from string hashCodes, so identical Build values and serial give
        // the same id on every call.
        return UUID(result.hashCode().toLong(), serial.hashCode().toLong()).toString()
    }
}
