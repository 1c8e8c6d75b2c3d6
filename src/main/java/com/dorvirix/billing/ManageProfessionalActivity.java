/*
 * Screen that shows the user's current subscription and its privileges, and lets the user cancel.
 * onCreate fills a privilege list into the page's RecyclerView. It then asks the shared billing
 * client for the details of the subscription id passed as the sku extra. When the reply matches,
 * it finds the local Sku with that id and shows its period, plus the expiry date or the trial
 * text. Tapping cancel opens a dialog that lists the same privileges with icons, and its cancel
 * button sends the user to the subscription detail page.
 */
package com.dorvirix.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.dorvirix.android.donate.Donate;
import com.dorvirix.android.donate.DonatePrefabDataKt;
import com.dorvirix.android.donate.utility.GoogleBillingClient;
import com.dorvirix.android.donate.vo.PurchaseState;
import com.dorvirix.android.donate.vo.Sku;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public class ManageProfessionalActivity extends AppCompatActivity implements View.OnClickListener {


    private List<PrivilegeItem> items;
    private GoogleBillingClient manager;
    private String currentSku;
    private TextView productTitleView, expireDateView;

    /**
     * Starts this screen with the subscription id in the sku extra, which onCreate reads.
     */
    public static void toThere(Activity context, String sku) {
        Intent intent = new Intent(context, ManageProfessionalActivity.class);
        intent.putExtra("sku", sku);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_professional);

        currentSku = "";
        productTitleView = (TextView) findViewById(R.id.tv_product_title);
        expireDateView = (TextView) findViewById(R.id.tv_subs_expire_date);

        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // initPrivileges must run after setContentView because it looks up the page's
        // RecyclerView; it also fills items, which the cancel dialog reuses.
        initPrivileges();

        // The billing client is taken from the static Donate.client field rather than created
        // here.
        manager = Donate.client;
        currentSku = getIntent().getStringExtra("sku");
        List<String> subsSku = new ArrayList<>(1);
        subsSku.add(currentSku);

        // Queries subscription details for this one id; the callback is asynchronous, and it
        // returns null because the callback type expects a return value.
        manager.querySkuDetails(BillingClient.SkuType.SUBS, subsSku, skuDetails -> {
            if (!skuDetails.isEmpty()) {
                SkuDetails sku = skuDetails.get(0);
                String s = sku.getSku();
                // The first detail entry is used only if its id matches the requested one;
                // otherwise nothing on the screen changes.
                if (currentSku.equals(s)) {
                    Sku raw = null;
                    List<Sku> allSkus = DonatePrefabDataKt.getSKUS();
                    for (Sku rawSku : allSkus) {
                        if (rawSku.getId().equals(currentSku)) {
                            raw = rawSku;
                            break;
                        }
                    }
                    // With no local Sku of that id there is no period to show, so the callback
                    // stops here.
                    if (raw == null) return null;
                    int t = raw.getTime();
                    // View updates are posted with runOnUiThread so they run on the main thread,
                    // whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        // For example, a time of 1 shows "1 " followed by period_unit, while a
                        // time of 3 shows "3 " followed by period_units.
                        String countString = t == 1 ? (t + " " + getString(R.string.period_unit)) : (t + " " + getString(R.string.period_units));
                        productTitleView.setText(countString);
                        PurchaseState currentPurchaseState = manager.getCurrentPurchaseState();
                        if (currentPurchaseState != null) {
                            // Payment state 1 shows the expiry time as a locale date and state 2
                            // shows the free-trial text; any other state, or no purchase state,
                            // leaves the expiry view as laid out.
                            if (currentPurchaseState.getPaymentState() == 1) {
                                Date date = new Date(currentPurchaseState.getExpiryTimeMillis());
                                expireDateView.setText(SimpleDateFormat.getDateInstance().format(date));
                            } else if (currentPurchaseState.getPaymentState() == 2) {
                                expireDateView.setText(R.string.in_free_trial);
                            }
                        }
                    });
                }
            }
            return null;
        });
    }
    // view onClick

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_back) {
            finish();
        } else if (v.getId() == R.id.tv_cancel) {

            View content = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_subs, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
            // Clearing the decor background lets the inflated layout's own background show instead
            // of the dialog window's default one.
            dialog.getWindow().getDecorView().setBackground(null);

            content.findViewById(R.id.ic_close).setOnClickListener(v1 -> dialog.dismiss());
            content.findViewById(R.id.btn_keep).setOnClickListener(v2 -> dialog.dismiss());
            // This tv_cancel lives in the dialog layout, separate from the screen's tv_cancel
            // handled above; it closes the dialog before handing off to the billing client's
            // subscription detail page.
            content.findViewById(R.id.tv_cancel).setOnClickListener(v3 -> {
                        dialog.dismiss();
                        manager.startSubscriptionDetailPage(this, null);
                    }
            );

            RecyclerView recyclerView = content.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The dialog uses the same items list as the page, but its adapter binds icons instead
            // of descriptions.
            recyclerView.setAdapter(new PrivilegeAdapter(items, true));
            dialog.show();
        }
    }

    private void initPrivileges() {
        items = new ArrayList<>();
        // The remove-ads title comes from the library's R class, while the other resources come
        // from the app's R.
        items.add(new PrivilegeItem(R.drawable.ic_pro_remove_ad, com.welnedor.replaylib.R.string.remove_ads, R.string.remove_ads_desc));

        items.add(new PrivilegeItem(R.drawable.ic_pro_lock, R.string.sleep_timer, R.string.sleep_timer_desc));
        items.add(new PrivilegeItem(R.drawable.ic_pro_ring, R.string.shake_phone_next, R.string.shake_phone_next_desc));
        items.add(new PrivilegeItem(R.drawable.ic_pro_customer, R.string.priority_customer_support, R.string.customer_support_desc));
        items.add(new PrivilegeItem(R.drawable.ic_pro_new_features, R.string.new_features, R.string.enjoy_new_features_desc));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PrivilegeAdapter(items, false));

    }


    // adapter

    private static class PrivilegeItem {
        int icon, desc, title;

        /**
         * The arguments are icon, title, description, which is not the order in which the fields
         * are declared.
         */
        PrivilegeItem(int icon, int title, int desc) {
            this.icon = icon;
            this.desc = desc;
            this.title = title;
        }
    }

    private static class PrivilegeAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<PrivilegeItem> items;
        private final boolean onDialog;

        PrivilegeAdapter(List<PrivilegeItem> list, boolean onDialog) {
            items = list;
            this.onDialog = onDialog;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The flag picks the dialog row layout or the page row layout.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(onDialog ? R.layout.layout_manage_privilege_item1 : R.layout.layout_manage_privilege_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PrivilegeItem item = items.get(position);
            holder.nameView.setText(item.title);
            // Only the views the chosen layout is used for are bound: the icon in the dialog and
            // the description on the page, with the title set in both.
            if (onDialog) {
                holder.iconView.setImageResource(item.icon);
            } else {
                holder.descView.setText(item.desc);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, descView;
        ImageView iconView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // A lookup yields null if the row layout lacks that id; the adapter reads descView
            // only for page rows and iconView only for dialog rows.
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
