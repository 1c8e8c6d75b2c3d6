/*
 * Mutable holder for one product's store details and display flags, such as period, prices,
 * consumable and recommended; it has no behaviour.
 */
package com.welnedor.billing.handler.data;

public class SkuDetail {

    public String sku;
    public String title;
    public String type;
    public int period;
    public int periodUnit;
    public float discount;
    public String originalPrice;
    public String price;
    public String description;
    public boolean purchasable;
    public boolean consumable;
    public boolean recommended;
    public String json;

    public boolean selected;
}
