/*
 * Runs a subscription purchase screen. Products arrive from a shared billing client through the
 * ClientCallback methods, are sorted and shown in a horizontal RecyclerView, and the selected
 * product sets the text, enabled state and click action of one action button. onCreate builds the
 * views, then the adapter, then the billing hookup, so the adapter and button already exist when
 * callbacks arrive. Two fields carry state between callbacks and clicks: skuDetails, which stays
 * null until products arrive, and lastPurchase, the first order reported. The showing flag and the
 * callback cleared in onDestroy stop late billing results from updating this screen.
 */
package com.welnedor.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welnedor.android.donate.Donate;
import com.welnedor.android.donate.DonatePrefabDataKt;
import com.welnedor.android.donate.utility.ClientCallback;
import com.welnedor.android.donate.utility.GoogleBillingClient;
import com.welnedor.android.donate.vo.Order;
import com.welnedor.android.donate.vo.Product;
import com.welnedor.billing.adapter.ProfessionalAdapter;
import com.welnedor.common.utils.DialogUtil;

import java.util.Collections;
import java.util.List;

import radio.fm.live.online.podcasts.player.free.R;

public class ProfessionalSubActivity extends AppCompatActivity implements ClientCallback {
    /**
     * goForResult uses REQUEST_CODE, and onDestroy sets RESULT_SUCCESS as the result code.
     */
    public static final int REQUEST_CODE = 1001;
    public static final int RESULT_SUCCESS = 101;
    private static final String TAG = "ProfessionalSubActivity";
    private GoogleBillingClient billingClient;
    private List<Product> skuDetails;
    private Button actionView;
    private TextView actionDescriptionView;
    private NestedScrollView nestedScrollView;
    private ProfessionalAdapter adapter;
    private Order lastPurchase;
    private AlertDialog professionalAbandonDialog;
    /**
     * showing is true from initView until onDestroy, and both product and purchase callbacks check
     * it before updating views.
     */
    private boolean showing;

    public static void go(Context context) {
        Intent intent = new Intent(context, ProfessionalSubActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void goForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ProfessionalSubActivity.class), REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_sub_layout);
        initView();
        initRv();
        initBilling();
    }

    private void initView() {
        actionView = findViewById(R.id.professional_action);
        actionDescriptionView = findViewById(R.id.professional_action_desc);

        nestedScrollView = findViewById(R.id.professional_sub_scroll_view);
        actionDescriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // While a finger drags inside the scrollable description, the ancestors are asked not to
        // intercept, so the text scrolls instead of the outer NestedScrollView; lifting or
        // cancelling hands control back. Returning false leaves the event to the TextView's own
        // handling.
        actionDescriptionView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // The button stays disabled until a selected product reaches refreshActionView.
        actionView.setEnabled(false);
        showing = true;
        initToolbar();
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
    }


    private void initBilling() {
        billingClient = Donate.client;
        billingClient.setCallback(this);
        // Every emission of the connected LiveData, whatever its value, queries the product list
        // again, and the results come back through onProductsAvailable. queryPurchases is called
        // at once, without waiting for a connection.
        billingClient.getConnected().observe(this, aBoolean -> billingClient.querySkuDetails(DonatePrefabDataKt.getSKUS()));
        billingClient.queryPurchases();
    }

    private void initRv() {
        RecyclerView recyclerView = findViewById(R.id.professional_price_recyclerview);
        adapter = new ProfessionalAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // A tap toggles the tapped product and refreshes the button. When Donate reports no
        // purchased sku, the button's current click action also fires, so a single tap goes
        // straight to the purchase flow.
        adapter.setOnItemClickListener((view, position, sku) -> {
            resetSubListStatus(sku);
            refreshActionView();
            if (Donate.INSTANCE.purchasedSku() == null) {
                actionView.callOnClick();
            }
        });
    }

    private void resetSubListStatus(Product selectedSub) {
        // At most one product ends up selected: the tapped one flips its own state and every other
        // one is cleared, so tapping the already selected product deselects all of them.
        for (Product detail : skuDetails) {
            if (selectedSub.getId().equals(detail.getId())) {
                detail.setSelected(!selectedSub.getSelected());
            } else {
                detail.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Finds the selected product and, if lastPurchase is set, the product whose period equals that
     * of the purchased sku. For example, a purchased sku containing pro.sub.year maps to 12 and
     * pairs with the product whose getTime is 12. Returns early until products arrive or while
     * nothing is selected; if several products are selected, the last one wins.
     */
    private synchronized void refreshActionView() {
        if (skuDetails == null) {
            return;
        }
        Product selectedSub = null;
        Product purchasedSub = null;
        for (Product detail : skuDetails) {
            if (detail.getSelected()) {
                selectedSub = detail;
            }
            if (lastPurchase != null && getSubsTime(lastPurchase.getSku()) == detail.getTime()) {
                purchasedSub = detail;
            }
        }
        if (selectedSub == null) return;
        refreshActionView(selectedSub, purchasedSub);
    }


    /**
     * Maps a sku to a period by substring: 1 for monthly, 12 for yearly, 0 for the one-off upgrade
     * and -1 otherwise. The checks run in this order, so a sku containing two markers takes the
     * first match.
     */
    public static int getSubsTime(String sku) {
        if (sku.contains("pro.sub.month")) {
            return 1;
        } else if (sku.contains("pro.sub.year")) {
            return 12;
        } else if (sku.contains("pro.upgrade")) {
            return 0;
        }
        return -1;
    }


    private void initData() {
        // Sorts by period with 0 counted as 24, which places the one-off upgrade after both
        // subscriptions: times 12, 0, 1 come out as 1, 12, 0.
        Collections.sort(skuDetails, (o1, o2) -> {
            int time1 = o1.getTime();
            int time2 = o2.getTime();
            if (time1 == 0) time1 = 24;
            if (time2 == 0) time2 = 24;
            return Integer.compare(time1, time2);
        });
        // Only the first product flagged hottest is preselected. If none is flagged, nothing is
        // selected and the button stays disabled.
        for (Product product : skuDetails) {
            if (product.getHottest()) {
                product.setSelected(true);
                break;
            }
        }
        adapter.setDataList(skuDetails);
        adapter.notifyDataSetChanged();
        refreshActionView();
    }

    private Product getSelectedSkuDetails() {
        for (Product product : skuDetails) {
            if (product.getSelected()) {
                return product;
            }
        }
        return null;
    }

    private void refreshActionView(Product selected, Product purchased) {
        // With no matching purchase, the button buys the selected product, and lastPurchase's sku,
        // if any, is passed along as the old sku.
        if (purchased == null) {
            if (selected == null) {
                return;
            }

            actionView.setEnabled(true);
            // Time 0 is the one-off upgrade and gets the lifetime text; any other period gets the
            // trial text followed by the discount line.
            if (selected.getTime() == 0) {
                actionView.setText(R.string.upgrade_pro);
                actionDescriptionView.setText(R.string.purchase_lifetime_description);
            } else {
                actionView.setText(R.string.subs_free_trail);
                actionDescriptionView.setText(R.string.subs_free_trial_description);
                actionDescriptionView.append(getString(R.string.limited_sale_sub_discount_desc));
            }
            actionView.setOnClickListener(view -> {
                String oldSku = lastPurchase == null ? null : lastPurchase.getSku();
                billingClient.launch(ProfessionalSubActivity.this, selected.getId(), oldSku);
            });
        } else {
            if (purchased.getTime() == 0) {
                if (lastPurchase != null) {
                    actionView.setEnabled(false);
                    actionView.setText(R.string.thank_for_professional_lifetime);
                    actionDescriptionView.setText("");
                }
            } else if (selected.getTime() == purchased.getTime()) {
                if (lastPurchase == null || !lastPurchase.getRenewing()) {
                    actionView.setEnabled(true);
                    actionView.setText(R.string.subs_resume);
                    actionDescriptionView.setText(R.string.subs_resume_description);
                    actionView.setOnClickListener(view -> billingClient.launch(ProfessionalSubActivity.this, selected.getId(), null));
                } else {
                    actionView.setEnabled(false);
                    actionView.setText(R.string.thank_for_subscribe);
                    actionDescriptionView.setText("");
                }
            } else if (purchased.getTime() < selected.getTime()) {
                actionView.setEnabled(true);
                actionView.setText(R.string.upgrade);
                actionDescriptionView.setText("");
                actionView.setOnClickListener(view -> {
                    String oldSku = lastPurchase == null ? null : lastPurchase.getSku();
                    billingClient.launch(ProfessionalSubActivity.this, selected.getId(), oldSku);
                });
            } else {
                actionView.setEnabled(false);
                actionView.setText(R.string.professional_title);
                actionDescriptionView.setText("");
            }
        }
    }


    /**
     * Leaves at once when a purchase exists, products never arrived or nothing is selected.
     * Otherwise the abandon dialog is built on first use and then reused. Its positive button
     * keeps the action text and selected product from that first build and launches that product
     * with no old sku.
     */
    private void back() {
        if (lastPurchase != null || skuDetails == null) {
            finish();
        } else {
            Product selectedSkuDetails = getSelectedSkuDetails();
            if (selectedSkuDetails == null) {
                finish();
            } else {
                if (professionalAbandonDialog == null) {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_professional_abandon, null);

                    professionalAbandonDialog = new MaterialAlertDialogBuilder(this, R.style.MdDialog)
                            .setView(dialogView).create();
                    DialogUtil.setMaterialShapeBackground(professionalAbandonDialog, this, R.color.dialog_bg_pro_color);
                    TextView negativeButton = dialogView.findViewById(R.id.negative_button);
                    negativeButton.setText(R.string.discard);
                    negativeButton.setOnClickListener(v -> {
                        professionalAbandonDialog.dismiss();
                        finish();
                    });
                    Button positiveButton = dialogView.findViewById(R.id.positive_button);
                    positiveButton.setText(actionView.getText());
                    positiveButton.setOnClickListener(v -> billingClient.launch(ProfessionalSubActivity.this, selectedSkuDetails.getId(), null));
                }
                professionalAbandonDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        showing = false;
        // With the callback cleared, the shared client no longer reports into this activity.
        billingClient.setCallback(null);
        setResult(RESULT_SUCCESS);
        super.onDestroy();
    }

    @Override
    public void onProductsAvailable(List<Product> list) {
        // After onDestroy the list is ignored. Otherwise it replaces skuDetails, and initData runs
        // through runOnUiThread, which covers callbacks that arrive off the main thread.
        if (showing) {
            skuDetails = list;
            runOnUiThread(this::initData);
        }
    }

    @Override
    public void onOrdersAvailable(List<Order> list) {
        // Orders are handled the same way as purchases.
        onPurchaseAvailable(list);
    }

    @Override
    public void onPurchaseAvailable(List<Order> list) {
        // An empty list leaves the previous lastPurchase in place; otherwise only the first order
        // is kept. It is assigned on the calling thread, while the view refresh is posted to the
        // UI thread.
        if (list.size() == 0) {
            return;
        }
        lastPurchase = list.get(0);
        runOnUiThread(() -> {
            if (showing) {
                refreshActionView();
            }
        });
    }

    @Override
    public void onPurchaseCanceled() {
        // Only shows a short message; the button state is left unchanged.
        Toast.makeText(this, R.string.subs_canceled, Toast.LENGTH_SHORT).show();
    }
}
