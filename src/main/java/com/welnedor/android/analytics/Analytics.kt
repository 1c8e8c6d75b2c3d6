/*
 * Collects analytics events in a local database and posts them in batches to an HTTPS endpoint.
 * initialize stores the app settings and registers for lifecycle callbacks. It then either asks
 * the install referrer service once or, when a referrer is already saved, schedules an upload; the
 * referrer callback schedules the upload itself. log and the lifecycle callbacks write events on
 * background threads, and upload later tags them with a request id, posts each group and deletes
 * only what the server accepted. SharedPreferences keep the referrer, a pseudo device id and
 * timestamps across runs, and initialize must run first because it sets the lateinit fields.
 */
package com.welnedor.android.analytics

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
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import com.welnedor.android.analytics.annotation.Alias
import com.welnedor.common.EncryptUtil
import java.net.URL
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.thread

/**
 * One shared instance is the referrer listener and the app-wide activity and component callback,
 * so every callback sees the same stored settings.
 */
object Analytics : InstallReferrerStateListener, Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Always the application context, so keeping it in this object does not hold on to an
     * activity.
     */
    internal lateinit var context: Context

    internal lateinit var preferences: SharedPreferences

    private lateinit var client: InstallReferrerClient

    private lateinit var url: String

    private lateinit var appKey: String

    /**
     * Stays empty until bindPushToken runs and is read only when upload builds a payload, so a
     * token bound after that is sent on the next pass.
     */
    private var pushToken = ""

    private lateinit var channel: String

    /**
     * Stays -1 until initialize sets it.
     */
    private var versionCode: Long = -1

    private lateinit var versionName: String

    /**
     * Public and read at upload time, so a change after initialize appears in the next payload's
     * lang.
     */
    var language: String = ""

    private var udid: String = ""

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // On any other response code nothing is saved and refer_url stays unset, so the next
        // initialize asks the referrer service again. The upload below is still scheduled.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            if (client.isReady) {
                val installReferrer = client.installReferrer
                val referrerUrl = installReferrer.installReferrer
                val referrerClickInstantExperienceLaunched =
                    installReferrer.googlePlayInstantParam
                val installVersion = installReferrer.installVersion
                val installBeginTimestampSeconds =
                    installReferrer.installBeginTimestampSeconds
                val referrerClickTimestampServerSeconds =
                    installReferrer.referrerClickTimestampServerSeconds
                val installBeginTimestampServerSeconds =
                    installReferrer.installBeginTimestampServerSeconds
                val referrerClickTimestampSeconds =
                    installReferrer.referrerClickTimestampSeconds

                preferences.edit {
                    // A fresh random id is written with the referrer, so it is set only on a run
                    // where the referrer was read.
                    putString("did", UUID.randomUUID().toString())
                    putString("refer_url", referrerUrl)
                    putString("refer_version", installVersion)
                    putBoolean(
                        "refer_instant",
                        referrerClickInstantExperienceLaunched
                    )
                    putLong("refer_i_ts", installBeginTimestampSeconds)
                    putLong("refer_i_s_ts", installBeginTimestampServerSeconds)
                    putLong("refer_c_ts", referrerClickTimestampSeconds)
                    putLong("refer_c_s_ts", referrerClickTimestampServerSeconds)
                }
                Log.i(
                    "analytics",
                    "referrer: $referrerUrl, $installVersion, $referrerClickInstantExperienceLaunched, $installBeginTimestampSeconds, " +
                            "$installBeginTimestampServerSeconds, $referrerClickTimestampSeconds, $referrerClickTimestampServerSeconds"
                )
                // The connection is ended after the referrer values are saved, and the upload is
                // scheduled afterwards, so the first upload can read refer_url.
                client.endConnection()
            }
        }
        start()
    }

    private fun start() {
        Log.i("analytics", "upload.")
        // Each call starts a new thread that sleeps and then runs one upload pass. Nothing here
        // repeats it, so events logged later wait for the next start.
        thread {
            // give the app some time to settle before uploading
            SystemClock.sleep(5000)
            upload()
        }

    }

    fun initialize(
        context: Context,
        url: String,
        appKey: String,
        channel: String,
        versionCode: Long,
        versionName: String,
        language: String,
        udid: String,
    ) {
        // Other threads read context and preferences later, so these assignments must be done
        // before log or start runs.
        this.context = context.applicationContext
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this@Analytics)
        (context.applicationContext as Application).registerComponentCallbacks(this@Analytics)
        this.url = url
        this.appKey = appKey
        this.channel = channel
        this.versionCode = versionCode
        this.versionName = versionName
        this.language = language
        this.udid = udid

        // The referrer check below reads these preferences, so they must be loaded before choosing
        // between connecting and uploading directly.
        preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
        val url = preferences.getString("refer_url", null)
        // Missing and empty both count as not yet read, e.g. after an earlier run that got a
        // non-OK response.
        if (url.isNullOrEmpty()) {
            client = InstallReferrerClient.newBuilder(context).build()
            client.startConnection(this@Analytics)
        } else {
            start()
        }

        Log.i("analytics", "udid=${udid}")
    }

    fun bindPushToken(token: String) {
        pushToken = token
    }

    fun logPurchased(sku: String) {
        log("purchased_subscription", "sku" to sku)
    }

    fun log(event: String, vararg params: Pair<String, Any>) {
        // Runs on its own thread, so callers such as main-thread lifecycle callbacks never wait on
        // the database insert. The order of two quick calls is therefore not fixed.
        thread {
            Log.i("analytics", "save data.")
            for (item in params) {
                Log.i("analytics", "save item = $item")
            }
            val ts = System.currentTimeMillis()
            preferences.edit { putLong("last_save_ts", ts) }
            // params become a map, so a repeated key keeps its last value: ("a" to 1, "a" to 2)
            // stores a=2.
            AnalyticsDatabase.create(context).event().insert(Event(name = event, params = params.toMap()))
        }
    }

    internal fun upload() {
        val url = preferences.getString("refer_url", null)
        val db = AnalyticsDatabase.create(context)
        val dao = db.event()
        val log = dao.findALL()
        // With no stored events, no pseudo id, timestamp or request is created.
        if (log.isEmpty()) {
            return
        }
        // Generated once and saved, so every later upload sends the same pseudo id.
        val pseudo = preferences.getString("pseudo_did", null)
            ?: getUniquePseudoId().also {
                preferences.edit { putString("pseudo_did", it) }
            }
        val adid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val ts = System.currentTimeMillis()
        preferences.edit {
            putLong("last_upload_ts", ts)
        }
        // One id per upload pass, taken from the md5 of the pseudo id, an underscore and this
        // pass's millisecond time.
        val requestUid = EncryptUtil.md5("${pseudo}_$ts")
        for (item in log) {
            // Events that kept an id from an earlier failed pass keep it, so a retry goes out
            // under the same request_id. Only new events take this pass's id.
            if (item.requestId.isNullOrEmpty()) {
                item.requestId = requestUid
            }
        }
        // Ids are saved before sending, so if the process ends mid-upload the next pass regroups
        // the same events the same way.
        dao.update(*log.toTypedArray())
        val groupByRequestId = log.groupBy { it.requestId }
        val metric = context.resources.displayMetrics
        // Splits the referrer on & and then =, e.g. "utm_source=store&utm_medium=cpc" gives
        // utm_source→store and utm_medium→cpc. A part without = maps to "", and "a=b=c" keeps only
        // b.
        val refer = url?.split("&")?.map {
            val kv = it.split("=")
            kv[0] to if (kv.size > 1) kv[1] else ""
        }?.toMap()
        // Each request id group is posted as its own HTTP request.
        for ((req, events) in groupByRequestId) {
            // ts comes from the first event of the group, and the rest is device and app data
            // shared by every group in this pass.
            val metrics = mapOf(
                "os" to "Android",
                "os_sdk_level" to Build.VERSION.SDK_INT,
                "brand" to Build.BRAND,
                "model" to Build.MODEL,
                "resolution" to "${metric.widthPixels}x${metric.heightPixels}",
                "version_code" to versionCode,
                "version_name" to versionName,
                "channel" to channel,
                "utm_source" to (refer?.get("utm_source") ?: ""),
                "utm_medium" to (refer?.get("utm_medium") ?: ""),
                "ts" to events[0].timestamp,
                "lang" to language
            )
            val data = mapOf(
                "request_id" to req,
                "uuid" to udid,
                "adid" to adid,
                "pdid" to pseudo,
                "fire_token" to pushToken,
                "metrics" to metrics,
                "events" to events.map {
                    // Each event becomes a one-entry map from its name to a copy of its params
                    // with ts added, so the stored params stay unchanged.
                    mapOf(it.name to it.params.toMutableMap().apply {
                        put("ts", it.timestamp)
                    })
                }
            )

            var connection: HttpsURLConnection? = null
            try {
                // The endpoint is the url given to initialize, then a slash, then appKey.
                connection = URL(null, "${this.url}/${this.appKey}").openConnection() as HttpsURLConnection
                connection.doOutput = true
                connection.requestMethod = "POST"
                connection.connect()
                val sink = connection.outputStream
                val json = Gson().toJson(data)
                Log.i("analytics", "upload data.")
                // The body is form-style text: the literal data= followed by the JSON, written as
                // UTF-8 bytes.
                sink.use { it.write("data=$json".toByteArray()) }
                val code = connection.responseCode
                Log.i("analytics", "upload response ${code}.")
                // Only a 200 deletes the group. Any other code, or an exception caught below,
                // keeps the events and their request id for a later pass.
                if (code == 200) {
                    dao.delete(*events.toTypedArray())
                }
            } catch (ignore: Exception) {
            } finally {
                connection?.disconnect()
            }
        }
    }

    // Device id derived from build properties and the serial number.
    private fun getUniquePseudoId(): String {
        // Appends one digit per build field, its length mod 10, e.g. a 12-character BOARD adds 2.
        // With thirteen fields the result is always 15 characters.
        val devIDShort: String = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10
        val serial: String = Build.SERIAL
        // The two string hash codes, widened to Long, become the high and low halves of the UUID,
        // so the same build values and serial always give the same id.
        return UUID(devIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            // Registered once per FragmentActivity with recursion off, so only fragments directly
            // in that activity's manager are reported, not their child fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object :
                    FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        // Fragments without Alias are skipped, and the annotation's name becomes
                        // the page name sent.
                        val key =
                            f.javaClass.getAnnotation(Alias::class.java) ?: return
                        this@Analytics.log(
                            "page",
                            "name" to key.name,
                            "status" to "resume",
                            "type" to "fragment",
                            "class" to f.javaClass.simpleName
                        )
                    }

                    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                        val key =
                            f.javaClass.getAnnotation(Alias::class.java) ?: return
                        this@Analytics.log(
                            "page",
                            "name" to key.name,
                            "status" to "pause",
                            "type" to "fragment",
                            "class" to f.javaClass.simpleName
                        )
                    }
                }, false
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Only activities marked with Alias produce start and stop page events; all others return
        // here.
        val key = activity.javaClass.getAnnotation(Alias::class.java) ?: return
        log(
            "page",
            "name" to key.name,
            "status" to "start",
            "type" to "activity",
            "class" to activity.javaClass.simpleName
        )
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        val key = activity.javaClass.getAnnotation(Alias::class.java) ?: return
        log(
            "page",
            "name" to key.name,
            "status" to "stop",
            "type" to "activity",
            "class" to activity.javaClass.simpleName
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {
    }
}
