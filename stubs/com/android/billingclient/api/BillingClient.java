// Stand-in for Google Play Billing's BillingClient (com.android.billingclient 4.x): the Play Store
// can't be had here. The store it answers for is unpaid: connecting succeeds, each SKU asked for
// comes back with a placeholder zero price, no purchases are owned, and a purchase flow ends
// cancelled by the user. Only test code fills `owned` to play a paid user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {

    /** The store's owned purchases by SKU type; only tests put any here. */
    public static final Map<String, List<Purchase>> owned = new HashMap<>();

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /**
     * Play Billing declares these listener interfaces and PurchaseHistoryRecord as types of the
     * package itself, not as members of BillingClient.
     */
    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult result, List<Purchase> list);
    }

    public interface PurchaseHistoryResponseListener {
        void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult result);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(BillingResult result, String purchaseToken);
    }

    /** A past purchase as the history query reports it. */
    public static class PurchaseHistoryRecord {
        private final Purchase purchase;

        PurchaseHistoryRecord(Purchase purchase) {
            this.purchase = purchase;
        }

        public ArrayList<String> getSkus() {
            return purchase.getSkus();
        }

        public long getPurchaseTime() {
            return purchase.getPurchaseTime();
        }

        public String getPurchaseToken() {
            return purchase.getPurchaseToken();
        }

        public String getOriginalJson() {
            return purchase.getOriginalJson();
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The context is ignored and nothing is checked; Play Billing's build() throws
         * IllegalArgumentException without a listener or without enablePendingPurchases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Each feature is reported supported, even before startConnection; Play Billing answers from
     * the Play Store and gives SERVICE_DISCONNECTED when not connected.
     */
    public BillingResult isFeatureSupported(String feature) {
        return OK;
    }

    /**
     * Answers whether or not the client is connected; Play Billing reports SERVICE_DISCONNECTED
     * then.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                list.add(new SkuDetails(new JSONObject()
                        .put("productId", sku)
                        .put("price", "0.00")
                        .put("price_amount_micros", 0L)
                        .put("price_currency_code", "USD")
                        .toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onSkuDetailsResponse(OK, list));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> list = ownedOf(skuType);
        main.post(() -> listener.onQueryPurchasesResponse(OK, list));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (Purchase purchase : ownedOf(skuType)) {
            list.add(new PurchaseHistoryRecord(purchase));
        }
        main.post(() -> listener.onPurchaseHistoryResponse(OK, list));
    }

    /** Opens no store page: the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "user cancelled"), null));
        return OK;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        BillingResult result = find(params.getPurchaseToken(), false)
                ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult result = find(token, true)
                ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        main.post(() -> listener.onConsumeResponse(result, token));
    }

    private static List<Purchase> ownedOf(String skuType) {
        synchronized (owned) {
            List<Purchase> list = owned.get(skuType);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Whether the store owns the purchase with this token; consuming takes it out of the store. */
    private static boolean find(String token, boolean remove) {
        synchronized (owned) {
            for (List<Purchase> list : owned.values()) {
                for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(token)) {
                        if (remove) it.remove();
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
