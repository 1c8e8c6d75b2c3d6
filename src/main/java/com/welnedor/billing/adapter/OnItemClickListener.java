/*
 * Callback for a clicked price item, given its view, position and product.
 */
package com.welnedor.billing.adapter;

import android.view.View;

import com.welnedor.android.donate.vo.Product;

/**
 * 列表项点击事件接口
 */
public interface OnItemClickListener {

    void onItemClick(View v, int pos, Product product);

}
