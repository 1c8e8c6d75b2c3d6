/*
 * Runs the system ping command against ad and search hosts on background IO coroutines and keeps
 * one summary per host in a shared concurrent map. ping builds the command line, waits for the
 * process to exit, keeps only the lines after the "ping statistics" header and condenses them into
 * "transmitted/received/min/avg/max" text stored under the URL's host. Calls return at once
 * without waiting, so the three string properties return empty until a ping to their fixed
 * hostname has finished. It also reports whether Google Play services are available.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object GoogleServices {
    /**
     * SupervisorJob stops one failing ping from cancelling the others. The handler discards
     * exceptions, so a failed require or exec leaves no entry for that host.
     */
    private val coroutine = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    /**
     * Written from IO coroutines while the getters read it. Keyed by host, so a later ping to the
     * same host replaces the earlier result.
     */
    internal val statistics: MutableMap<String, Statistics> = ConcurrentHashMap()

    fun pingGoogleAdvertisingServer() {
        ping(URL("https://googleads.g.doubleclick.net"), 3, 56, 200L)
    }

    fun pingGoogleServer() = ping(URL("https://www.google.com"), 3, 56, 200L)

    fun pingAdmobServer() = ping(URL("https://www.admob.com"), 3, 56, 200L)


    /**
     * @param url 目标服务器地址
     * @param count 发包数，默认10个
     * @param size ping包大小，默认 56 字节
     * @param interval 发包间隔
     */
    fun ping(url: URL, count: Int = 10, size: Int = 56, interval: Long = 1000L) {
        coroutine.launch(Dispatchers.IO) {
            val time = System.currentTimeMillis()
            require(count >= 1) { "ping count is less than 1." }
            require(size >= 1) { "ping packet size is less than 1." }
            require(size <= 65507) { "ping packet size is great than 65507." }
            require(interval > 0) { "ping interval is less than 0." }
            require(interval > 0) { "ping interval is less than 0." }
            // Locale.US forces a dot as the decimal separator: an interval of 200 ms gives "0.20",
            // and the command becomes "ping -c 3 -i 0.20 -s 56 googleads.g.doubleclick.net".
            val intervalStr = "%.2f".format(Locale.US, interval / 1000f)
            val destination = "-c $count -i $intervalStr -s $size ${url.host}"
            val cmd = "ping $destination"
            val process = Runtime.getRuntime().exec(cmd)
            // Output is read only after the process exits.
            process.waitFor()
            val lines = process.inputStream.bufferedReader().readLines().let { lines ->
                val result = mutableListOf<String>()
                var endFlag = false
                lines.forEach {
                    if (endFlag) {
                        result.add(it)
                    } else {
                        if (it.contains("ping statistics")) {
                            result.add(it)
                            endFlag = true
                        }
                    }
                }
                // Drops the "ping statistics" header itself and keeps only the summary lines below
                // it.
                result.drop(1)
            }
            //统计发送包个数和接收包个数
            val packetsLine =
                lines.find { it.contains("packets transmitted") && it.contains("received") }
            // For "3 packets transmitted, 3 received, 0% packet loss, time 402ms", the two
            // segments reduce to their digits, giving "3/3".
            val packets = packetsLine?.splitToSequence(",")
                ?.filter { it.contains("transmitted") || it.contains("received") }
                ?.map { segment ->
                    segment.filter { it.isDigit() }
                }?.joinToString("/")
            //统计往返时延
            val durationLine = lines.find { it.contains("avg") }
            //rtt min/avg/max/mdev = 36.726/47.134/62.315/10.275 ms
            val duration = durationLine?.let {
                // From the sample line this matches "36.726/47.134/62.315/10.275", which becomes
                // "36.726/47.134/62.315" after dropping the last field.
                val matchGroup = "[0-9.]+/[0-9.]+/[0-9.]+/[0-9.]+".toRegex().find(it)
                val value = matchGroup?.value
                //丢弃时延方差mdev，只记录时延最小值/平均值/最大值
                value?.split("/")?.dropLast(1)?.joinToString("/")
            }
            // duration is the elapsed wall time in ms, including the process run. information is
            // e.g. "3/3/36.726/47.134/62.315", "3/3///" when there is no rtt line, or "unreached"
            // when there is no packets line.
            statistics[url.host] = Statistics(
                url.host,
                System.currentTimeMillis() - time,
                packets?.let { "$it/${duration ?: "//"}" } ?: "unreached"
            )
        }
    }

    @JvmStatic
    fun isGooglePlayServiceAvailable(context: Context): Int {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)
    }

    /**
     * Gives "duration/information", e.g. "1450/3/3/36.726/47.134/62.315".
     */
    val googleAdvertisingServerStatistics: String
        get() {
            return statistics["googleads.g.doubleclick.net"]?.let {
                "${it.duration}/${it.information}"
            } ?: ""
        }

    val googleServerStatistics: String
        get() {
            return statistics["www.google.com"]?.let {
                "${it.duration}/${it.information}"
            } ?: ""
        }

    val admobServerStatistics: String
        get() {
            return statistics["www.admob.com"]?.let {
                "${it.duration}/${it.information}"
            } ?: ""
        }
}
