/*
 * Callback receiving the tapped view, its adapter position and the product.
 */
package com.dorvirix.billing.adapter;

import android.view.View;

import com.dorvirix.android.donate.vo.Product;

public interface OnItemClickListener {
    void onItemClick(View view, int position, Product product);
}
