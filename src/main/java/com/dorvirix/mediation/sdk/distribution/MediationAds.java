/*
 * Exposes the SDK's public static entry points. Each placement operation forwards to the
 * MediationDistributionManager singleton, so this class holds no placement state of its own. Its
 * only own state is the debuggable flag, which gates the d and i log helpers used across the
 * package; w and e always log. Two setters write Configuration's static fields directly.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dorvirix.mediation.sdk.distribution.observer.AdObserver;
import com.dorvirix.mediation.sdk.util.Util;

import java.util.Locale;

public class MediationAds {

    private static final String TAG = "mads";
    /**
     * Starts as true, so debug and info logs print until setDebuggable(false) is called.
     */
    private static boolean debuggable = true;

    @Keep
    public static void setConfigurationFileName(String configurationFileName) {
        // Written straight into Configuration, so it only affects reads made after this call.
        Configuration.CONFIGURATION_FILE_NAME = configurationFileName;
    }

    @Keep
    public static void setCloudConfigurationUrlHost(String cloudConfigurationUrlHost) {
        // MediationConstants.CLOUD_CONFIGURATION_URL is built from this host when that interface
        // is first initialized. A host set after that point does not reach it.
        Configuration.CLOUD_CONFIGURATION_URL_HOST = cloudConfigurationUrlHost;
    }

    /**
     * 设置是否打开调试模式
     *
     * @param on true为打开调试模式，输出调试信息
     */
    @Keep
    public static void setDebuggable(boolean on) {
        debuggable = on;
    }

    @Keep
    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * 初始化
     */
    @Keep
    public static void initialize(Context context, InitializationCallback callback) {
        // The app key comes from the context, and this shorter overload always passes debuggable
        // as true.
        initialize(context, Util.getAppKey(context), true, callback);
    }

    /**
     * 初始化
     */
    @Keep
    public static void initialize(Context context, String appKey, boolean debuggable, InitializationCallback callback) {
        // Fills in a null cached config and turns the daemon service on. The debuggable argument
        // goes to the manager and does not change this class's own debuggable flag.
        initialize(context, appKey, null, true, debuggable, callback);
    }

    /**
     * 初始化
     */
    @Keep
    public static void initialize(Context context, String appKey, String cachedAppConfig, boolean enableDaemonService, boolean debuggable, InitializationCallback callback) {
        MediationDistributionManager.singleton().initialize(context, appKey, cachedAppConfig, enableDaemonService, debuggable, callback);
    }

    /**
     * 是否已经初始化
     *
     * @return true则初始化完成
     */
    @Keep
    public static boolean isInitialized() {
        return MediationDistributionManager.singleton().isInitialized();
    }

    /**
     * 设置上下文提供者
     *
     * @param provider 上下文提供者
     */
    public static void setContextProvider(ContextProvider provider) {
        MediationDistributionManager.singleton().setContextProvider(provider);
    }

    /**
     * 设置广告位相关回调
     *
     * @param placementId 广告位ID
     * @param callback    回调
     */
    @Keep
    public static void setCallback(String placementId, SimpleCallback callback) {
        // Callbacks are held per placement id by the manager, so each placement can have its own.
        MediationDistributionManager.singleton().setCallback(placementId, callback);
    }

    @Keep
    public static void setAdObserver(AdObserver adObserver) {
        MediationDistributionManager.singleton().setAdObserver(adObserver);
    }

    @Keep
    public static void setChannelID(String placementId,int channelID) {
        MediationDistributionManager.singleton().setChannelID(placementId,channelID);
    }

    @Keep
    public static void setShowCheckMode(@IntRange(from = MediationConstants.SHOW_CHECK_MODE_UNCKECK, to = MediationConstants.SHOW_CHECK_MODE_STRICT) int showCheckMode) {
        // Only lint checks the IntRange bounds; they are not enforced at run time.
        MediationDistributionManager.singleton().setShowCheckMode(showCheckMode);
    }

    /**
     * 是否有广告ID
     *
     * @param placementId 广告位ID
     * @return true表示有
     */
    @Keep
    public static boolean has(String placementId) {
        return MediationDistributionManager.singleton().has(placementId);
    }

    /**
     * 加载广告
     *
     * @param placementId 广告位ID
     */
    @Keep
    public static boolean load(String placementId, Context context) {
        // Returns the manager's result unchanged; the manager decides what true means.
        return MediationDistributionManager.singleton().load(placementId, context);
    }

    /**
     * 加载广告
     *
     * @param placementId 广告位ID
     * @param delayTime   延时时间
     */
    @Keep
    public static boolean load(String placementId, Context context, float delayTime) {
        return MediationDistributionManager.singleton().load(placementId, context, delayTime);
    }

    /**
     * 指定广告是否加载成功
     *
     * @param placementId 广告位ID
     * @return true则为加载成功
     */
    @Keep
    public static boolean isLoaded(String placementId) {

        boolean b = MediationDistributionManager.singleton().isLoaded(placementId);
        // Logs at error level on every call, whatever the debuggable flag says.
        Log.e("广告","返回是否加载: "+b);
        return b;
    }

    /**
     * 指定广告是否已经播放
     *
     * @param placementId 广告位ID
     * @return true则为已播放
     */
    @Keep
    public static boolean isShown(String placementId) {
        return MediationDistributionManager.singleton().isShown(placementId);
    }

    /**
     * 播放广告
     *
     * @param placementId 广告位ID
     */
    @Keep
    public static void show(String placementId, Activity activity, @Nullable ViewGroup root) {
        // Uses false for markShown.
        show(placementId, activity, root, false);
    }

    /**
     * 播放广告
     *
     * @param placementId 广告位ID
     * @param markShown   是否标记为已显示
     */
    @Keep
    public static void show(String placementId, Activity activity, @Nullable ViewGroup root, boolean markShown) {
        MediationDistributionManager.singleton().show(placementId, activity, root, markShown);
    }

    /**
     * 释放广告所占资源
     *
     * @param placementId 广告位ID
     */
    @Keep
    public static void release(String placementId) {
        MediationDistributionManager.singleton().release(placementId);
    }

    public static void d(String format, Object... args) {
        // Formats with the default locale, while w and e below force Locale.US. When debugging is
        // off, the formatting is skipped entirely.
        if (debuggable) Log.d(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        if (debuggable) Log.i(TAG, String.format(format, args));
    }

    public static void w(String format, Object... args) {
        // Warnings and errors print even when debuggable is false.
        Log.w(TAG, String.format(Locale.US, format, args));
    }

    public static void w(Throwable tr, String format, Object... args) {
        Log.w(TAG, String.format(Locale.US, format, args), tr);
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args), tr);
    }
}
