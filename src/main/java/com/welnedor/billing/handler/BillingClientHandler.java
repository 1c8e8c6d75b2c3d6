/*
 * Wraps a Play Billing client that connects, schedules a reconnect after a failed setup or a
 * disconnect, and runs SKU detail queries one at a time. querySkuDetails puts a Task in a bounded
 * queue, and notifyQuerySkuTaskQueueChanged starts the task at the head. When that query's
 * callback arrives, it fills the task's results and state, removes the task from the queue and
 * starts the next one, so tasks run in the order they were offered. The retry delay and the
 * main-looper handler are shared between the connection callbacks and retryConnection.
 */
package com.welnedor.billing.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.welnedor.billing.handler.data.RequestSkuInfo;
import com.welnedor.billing.handler.data.RequestSkuInfo.Config;
import com.welnedor.billing.handler.data.Task;
import com.welnedor.billing.vo.AugmentedSkuDetail;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class BillingClientHandler implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Task states: a task is WAITING when made, LOADING while its query runs, then COMPLETED or
     * FAILED depending on the response code.
     */
    public static final int STAT_WAITING = 1;
    public static final int STAT_LOADING = 2;
    public static final int STAT_COMPLETED = 3;
    public static final int STAT_FAILED = 4;

    private final int WHAT_RETRY_CONNECTION = 1;
    private BillingClient billingClient;
    /**
     * Delay for the next scheduled reconnect; it starts at 2000 ms and grows by 5000 ms per retry.
     */
    private int nextRetryDelayMillis;
    private Runnable retryRunnable;
    private final ArrayBlockingQueue<Task> taskQueue;
    /**
     * Bound to the main looper, so retry messages are queued on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The queue holds at most eight pending tasks, with fair ordering requested for blocked
     * threads.
     */
    public BillingClientHandler(Context context) {
        setupBillingClient(context);
        taskQueue = new ArrayBlockingQueue<>(8, true);
    }

    public void startConnection() {
        if (billingClient == null) {
            throw new IllegalStateException("BillingClient is null! Need setupBillingClient first");
        }
        // Returns early when already connected, so repeated calls neither open a second connection
        // nor reset the retry delay.
        if (billingClient.isReady()) {
            return;
        }
        resetRetryState();
        billingClient.startConnection(this);
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public boolean querySkuDetails(RequestSkuInfo requestSkuInfo) {
        if (billingClient == null) {
            throw new IllegalStateException("BillingClient is null! Need setupBillingClient first");
        }
        // offer returns false instead of blocking when eight tasks are already queued; the queue
        // is nudged either way so a waiting head task starts.
        boolean result = taskQueue.offer(new Task(requestSkuInfo));
        notifyQuerySkuTaskQueueChanged();

        return result;
    }

    private void setupBillingClient(Context context) {
        billingClient = BillingClient
                .newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    private void resetRetryState() {
        // Also drops any pending retry message so a reconnect scheduled earlier doesn't fire after
        // this reset.
        nextRetryDelayMillis = 2000;
        handler.removeMessages(WHAT_RETRY_CONNECTION);
    }

    private void retryConnection() {
        if (retryRunnable == null) {
            retryRunnable = this::startConnection;
        }

        // Only one retry message may be pending; failures that arrive before it fires neither
        // stack messages nor grow the delay.
        if (handler.hasMessages(WHAT_RETRY_CONNECTION)) {
            return;
        }

        handler.sendEmptyMessageDelayed(WHAT_RETRY_CONNECTION, nextRetryDelayMillis);
        // Delays run 2000, 7000, 12000 ms and so on; if adding 5000 would pass Integer.MAX_VALUE
        // the delay restarts at 2000, making the next one 7000 ms.
        if (nextRetryDelayMillis + 5000L > Integer.MAX_VALUE) {
            nextRetryDelayMillis = 2000;
        }
        nextRetryDelayMillis += 5000;
    }

    private void notifyQuerySkuTaskQueueChanged() {
        // The head is only peeked, not removed; it stays queued until its query callback polls it,
        // which keeps one query in flight at a time.
        Task task = taskQueue.peek();
        if (task != null) {
            querySkuDetailsAsync(task);
        }
    }

    private void querySkuDetailsAsync(Task task) {
        // A head that is already loading is not queried again, so tasks offered while a query runs
        // just wait their turn.
        if (task.getState() == STAT_LOADING) {
            return;
        }

        RequestSkuInfo requestInfo = task.getRequestInfo();
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder()
                .setSkusList(requestInfo.getSkuKeys())
                .setType(requestInfo.skuType);
        // On OK, each returned SkuDetails is paired with the Config stored under its SKU; discount
        // and original price are filled as 0 and an empty string, and purchasable as true.
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                task.setState(STAT_COMPLETED);
                for (SkuDetails details : skuDetailsList) {
                    String sku = details.getSku();
                    Config config = task.getRequestInfo().getConfig(sku);
                    task.addResultItem(new AugmentedSkuDetail(sku, details.getTitle(), details.getType(), config.period,
                            config.periodUnit, 0f, "", details.getPrice(), details.getDescription(), true,
                            config.consumable, config.recommended, details.getOriginalJson()));
                }
            } else {
                task.setState(STAT_FAILED);
            }

            // The task leaves the queue only after its result is recorded, then the next head is
            // started, chaining through the queue until it is empty.
            taskQueue.poll(); // 任务完成后，移除
            notifyQuerySkuTaskCompleted(task);
            notifyQuerySkuTaskQueueChanged();
        });
        task.setState(STAT_LOADING);
    }

    private void queryPurchases() {
    }

    private void notifyQuerySkuTaskCompleted(Task task) {
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
    }

    // ----------------------------------------- BillingClientStateListener ---------------------------------------------------------
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // A successful setup clears the retry backoff; any other response code schedules another
        // attempt.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            resetRetryState();
        } else {
            retryConnection();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A lost connection schedules a reconnect with the current backoff delay.
        retryConnection();
    }
}
