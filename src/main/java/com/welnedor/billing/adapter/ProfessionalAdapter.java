/*
 * Shows a list of Product entries in a RecyclerView, with each item sized to a third of the screen
 * width minus padding. The caller supplies the list with setDataList and a click callback with
 * setOnItemClickListener. onBindViewHolder fills each recycled ViewHolder through setContent,
 * which sets the title, discount label, hot badge, price, currency and selection state. setContent
 * also wires the item's click to the callback.
 */
package com.welnedor.billing.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welnedor.android.donate.vo.Product;
import com.welnedor.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import radio.fm.live.online.podcasts.player.free.R;

/**
 * 价格表适配器
 */
public class ProfessionalAdapter extends RecyclerView.Adapter<ProfessionalAdapter.ViewHolder> {

    private List<Product> mProductList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Keeps the given list itself rather than a copy, and getItemCount and binding read from it
     * directly, so the list must not be null.
     */
    public void setDataList(List<Product> productList) {
        mProductList = productList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_layout, parent, false);

        // The parent's context must be an Activity, since the cast throws otherwise.
        Activity activity = (Activity) parent.getContext();
        int screenWith = DisplayUtil.getScreenWidth(activity);
        int containerPadding = DisplayUtil.INSTANCE.dp2px(parent.getContext(), 40.0F);
        // Three items fit across the screen: with a 1080 px screen and 120 px of padding, each
        // item is (1080 - 120) / 3 = 320 px wide.
        int width = (screenWith - containerPadding) / 3;

        itemView.setLayoutParams(new ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.MATCH_PARENT));

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = mProductList.get(position);
        setContent(product, holder);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    private void setContent(Product product, ViewHolder holder) {
        Context context = holder.itemView.getContext();
        int time = product.getTime();
        // Hidden on every bind so a recycled view never keeps a discount label from an earlier
        // product; only a nonzero discount makes it visible again.
        holder.economize.setVisibility(View.INVISIBLE);
        // A time of 0 marks a lifetime product; the label gets the licence text but stays hidden
        // as set above.
        if (time == 0) {
            holder.title.setText(context.getString(R.string.lifetime));
            holder.economize.setText(context.getString(R.string.licence));
        } else {
            CharSequence timeText = product.getTime() + context.getString(product.getTimeUnit().getResource());
            holder.title.setText(timeText);
            float discount = product.getDiscount();
            if (discount != 0) {
                String descriptionStr = context.getString(R.string.subs_discount_description);
                // The fraction becomes a whole percent and is truncated, not rounded: 0.25 gives
                // 25, 0.333 gives 33.
                String s = String.format(descriptionStr, (int) (discount * 100));
                holder.economize.setText(s);
                holder.economize.setVisibility(View.VISIBLE);
            }
        }
        // Both branches set visibility because views are reused across positions and must not keep
        // an earlier product's badge.
        if (product.getHottest()) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.INVISIBLE);
        }
        holder.price.setText(product.getPrice());
        holder.currencyType.setText(product.getCurrencyCode());

        holder.rootView.setSelected(product.getSelected());
        holder.rootView.setOnClickListener(v -> {
            // Position and listener are read at click time, not bind time, so they stay current
            // after items move or the listener changes; the position can be
            // RecyclerView.NO_POSITION when the holder is no longer bound.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, pos, product);
            }
        });
    }

    /**
     * Looks up the item's views once per holder so binding doesn't search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView currencyType;
        TextView price;
        TextView economize;
        TextView hot;
        ViewGroup rootView;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.professional_price_center);
            title = itemView.findViewById(R.id.item_professional_title);
            currencyType = itemView.findViewById(R.id.item_professional_currency_type);
            price = itemView.findViewById(R.id.item_professional_price);
            economize = itemView.findViewById(R.id.item_professional_economize);
            hot = itemView.findViewById(R.id.item_professional_hot);
        }
    }
}
