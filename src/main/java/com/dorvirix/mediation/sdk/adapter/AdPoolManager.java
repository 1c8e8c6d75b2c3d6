/*
 * Keeps short-lived caches of loaded ads for two ad types, feed and interstitial, as a single
 * shared instance. AdmobAdapter registers unit ids per type with addCachePoolId. Adapters hand
 * loaded ads in through put, which also restarts a main-thread expiry timer. poll hands out cached
 * ads and triggers another load when a pool runs dry. When the timer fires, the pool is emptied
 * and reloaded using the last application context seen by poll.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class AdPoolManager {
    /**
     * The holder class creates the instance when getInstance first reads it. The JVM's class
     * initialization makes this happen only once.
     */
    private static class SingletonClassInstance {
        private static final AdPoolManager instance = new AdPoolManager();
    }

    /**
     * State for one ad type: the cached ads, the unit ids to rotate through, and the adapter that
     * loads them.
     */
    private static class ADInfo {
        /**
         * Expiry delay in milliseconds, applied after each put.
         */
        private final long effectiveDuration;
        private final Queue<Object> adPool;
        private final List<String> adIds;
        private final Map<String, Object> extras;
        private int loadIndex;
        private final AdmobAdapter adapter;

        private ADInfo(long effectiveDuration, AdmobAdapter adapter) {
            this.adIds = new ArrayList<>();
            this.loadIndex = 0;
            this.adapter = adapter;
            this.effectiveDuration = effectiveDuration;
            adPool = new ArrayDeque<>();
            extras = new HashMap<>();
        }

        public void addAdId(String adId) {
            adIds.add(adId);
        }

        /**
         * Uses the unit ids round-robin. With ids [u0,u1,u2], successive calls load u0, u1, u2 and
         * then u0 again. The same extras map is reused and passed to the adapter on every call.
         */
        private void loadAd(Context context) {
            int sizeAdIds = adIds.size();
            if (sizeAdIds == 0) {
                return;
            }
            extras.put("unit_id", adIds.get(loadIndex));
            loadIndex++;
            if (loadIndex >= sizeAdIds) {
                loadIndex = 0;
            }
            adapter.setExtras(extras);
            adapter.load(context);
        }
    }

    public static AdPoolManager getInstance() {
        return AdPoolManager.SingletonClassInstance.instance;
    }

    /**
     * Soft reference to an application context. It is null until poll receives a context and can
     * be cleared under memory pressure. When it is empty, the expiry handler does nothing.
     */
    private SoftReference<Context> contextReference;
    private final Map<String, ADInfo> adPools;
    private final Handler handler;

    private AdPoolManager() {
        adPools = new HashMap<>();

        // The message obj is the ad type. When it fires, the ads cached for that type are
        // discarded and a fresh load starts.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                String type = (String) message.obj;
                ADInfo adInfo = adPools.get(type);
                if (adInfo != null) {
                    Context context = getReferenceContext();
                    if (context != null) {
                        adInfo.adPool.clear();
                        adInfo.loadAd(context);
                    }
                }
                super.handleMessage(message);
            }
        };

        // Both pools use the adapter's type as their key and expire after 30 × 60 × 1000 =
        // 1,800,000 ms.
        AdmobAdapter adapter = new AdmobNative(104, "ad_pool_feed", "ad_pool_feed", "feed");
        adPools.put(adapter.getType(), new ADInfo(30 * 60 * 1000, adapter));
        adapter = new AdmobInterstitial(104, "ad_pool_interstitial", "ad_pool_interstitial", "interstitial");
        adPools.put(adapter.getType(), new ADInfo(30 * 60 * 1000, adapter));
    }

    private Context getReferenceContext() {
        Context context = null;
        if (contextReference != null) {
            context = contextReference.get();
        }
        return context;
    }

    /**
     * Ids for types without a pool are ignored.
     */
    public void addCachePoolId(String type, String adId) {
        ADInfo adInfo = adPools.get(type);
        if (adInfo != null) {
            adInfo.addAdId(adId);
        }
    }

    /**
     * Returns false when no pool exists for the adapter's type. Otherwise it stores the object,
     * drops a pending expiry message queued with this same type object, and queues a new one
     * effectiveDuration ms from now.
     */
    public boolean put(AdmobAdapter adapter, Object object) {
        String type = adapter.getType();
        ADInfo adInfo = adPools.get(type);
        if (adInfo != null) {
            adInfo.adPool.add(object);
            handler.removeCallbacksAndMessages(type);
            Message message = Message.obtain();
            message.obj = type;
            handler.sendMessageDelayed(message, adInfo.effectiveDuration);
            return true;
        }
        return false;
    }

    /**
     * A non-null context replaces the stored application context. An empty pool starts a load on
     * the caller's adapter and returns null. A cached object that is not a tClass instance has
     * already been removed from the pool, so it is lost and null is returned. Taking the last
     * cached ad starts a round-robin reload.
     */
    public <T> T poll(Context context, AdmobAdapter adapter, Class<T> tClass) {
        Context referenceContext = context;
        if (referenceContext == null) {
            referenceContext = getReferenceContext();
        } else {
            referenceContext = context.getApplicationContext();
            contextReference = new SoftReference<>(referenceContext);
        }
        ADInfo adInfo = adPools.get(adapter.getType());
        if (adInfo != null) {
            Object object = adInfo.adPool.poll();
            if (object == null) {
                adapter.load(context != null ? context : referenceContext);
            } else if (tClass.isInstance(object)) {
                if (adInfo.adPool.isEmpty() && referenceContext != null) {
                    adInfo.loadAd(referenceContext);
                }
                return (T) object;
            }
        }
        return null;
    }

    /**
     * Returns false for unknown types, even if the adapter has ads elsewhere.
     */
    public boolean haveAdCache(AdmobAdapter adapter) {
        ADInfo adInfo = adPools.get(adapter.getType());
        if (adInfo != null) {
            return !adInfo.adPool.isEmpty();
        }
        return false;
    }
}
