/*
 * Lays out purchasable products as fixed-width price cards in a RecyclerView and reports taps
 * through an OnItemClickListener. Callers supply the list with setDataList and the listener with
 * setOnItemClickListener. onBindViewHolder hands each product to setContent, which fills the
 * title, discount badge, hot marker, price, currency and selected state. Each card is sized so
 * three fit across the screen after 40dp of padding. A click forwards the holder's current adapter
 * position together with the product bound to it.
 */
package com.dorvirix.billing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.android.donate.vo.Product;
import com.dorvirix.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public class ProfessionalAdapter extends RecyclerView.Adapter<ProfessionalAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<Product> mProductList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Keeps the caller's list as given and notifies nothing, so the caller must refresh the
     * adapter after replacing data; a null list makes getItemCount throw.
     */
    public void setDataList(List<Product> list) {
        mProductList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_layout,
                parent, false);
        int screenWidth = DisplayUtil.getScreenWidth(parent.getContext());
        int padding40dp = DisplayUtil.dp2px(parent.getContext(), 40.0F);
        // Example: if the screen is 1080px wide and 40dp comes to 120px, each card is (1080 - 120)
        // / 3 = 320px; integer division drops any remainder.
        int width = (screenWidth - padding40dp) / 3;
        itemView.setLayoutParams(new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        setContent(mProductList.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @SuppressLint("SetTextI18n")
    private void setContent(Product product, ViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        int time = product.getTime();
        // Reset first because holders are recycled: a card that showed a discount would otherwise
        // keep the badge visible for a product without one.
        viewHolder.economize.setVisibility(View.INVISIBLE);
        // A time of 0 marks a lifetime product; its badge text is set but stays invisible, since
        // it was hidden just above.
        if (time == 0) {
            viewHolder.title.setText(context.getString(R.string.lifetime));
            viewHolder.economize.setText(context.getString(R.string.licence));
        } else {
            // Example: time 3 with a unit whose resource reads "months" gives the title "3
            // months".
            String text = String.valueOf(product.getTime()) + " ";
            text += context.getString(product.getTimeUnit().getResource());
            viewHolder.title.setText(text);
            float discount = product.getDiscount();
            // A zero discount keeps the badge hidden; discount is a fraction, so 0.25 becomes 25
            // through Math.round before it enters the format string.
            if (discount != 0) {
                viewHolder.economize.setText(
                        String.format(context.getString(R.string.subs_discount_description),
                                Math.round(discount * 100f)));
                viewHolder.economize.setVisibility(View.VISIBLE);
            }
        }
        if (product.getHottest()) {
            viewHolder.hot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hot.setVisibility(View.INVISIBLE);
        }
        viewHolder.price.setText(product.getPrice());
        viewHolder.currencyType.setText(product.getCurrencyCode());
        // Selection comes from the product, so changing it means updating the product and
        // rebinding.
        viewHolder.rootView.setSelected(product.getSelected());
        viewHolder.rootView.setOnClickListener(v -> {
            // Read at click time rather than bind time so the position stays current after items
            // move; it can be NO_POSITION if the holder was removed.
            int position = viewHolder.getAdapterPosition();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, product);
            }
        });
    }

    /**
     * Finds the card's views once per inflated item so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup rootView;
        TextView title;
        TextView currencyType;
        TextView price;
        TextView economize;
        TextView hot;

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
