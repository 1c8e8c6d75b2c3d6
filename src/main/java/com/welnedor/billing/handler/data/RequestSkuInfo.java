/*
 * Describes one SKU details request: a tag, the SKU type and a map from each SKU to its Config.
 * The request is assembled with Builder and read back as a key list and as per-SKU configs.
 */
package com.welnedor.billing.handler.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestSkuInfo {

    public int tag;
    public String skuType;
    private HashMap<String, Config> skus;

    private RequestSkuInfo(int tag, String skuType, HashMap<String, Config> skus) {
        this.tag = tag;
        this.skuType = skuType;
        this.skus = skus;
    }

    public static class Config {
        public int period;
        public String periodUnit;
        public boolean consumable;
        public boolean recommended;

    }

    public static class Builder {

        /**
         * build hands this same map to the request, so SKUs added to the builder afterwards also
         * appear in requests already built from it.
         */
        public HashMap<String, Config> skus;
        private int tag;
        private String skuType;


        public Builder(int tag, String skuType) {
            this.tag = tag;
            this.skuType = skuType;
            this.skus = new HashMap<>();
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /**
         * Adding the same SKU twice keeps only the later Config.
         */
        public Builder addSku(String sku, Config config){
            skus.put(sku, config);
            return this;
        }

        public RequestSkuInfo build() {
            return new RequestSkuInfo(tag, skuType, skus);
        }
    }

    public List<String> getSkuKeys() {
        // Order follows HashMap iteration and is not tied to insertion order.
        ArrayList<String> keys = new ArrayList<>(skus.size());
        keys.addAll(skus.keySet());
        return keys;
    }

    public HashMap<String, Config> getSkus() {
        return skus;
    }

    /**
     * Returns null for a SKU that was never added.
     */
    public Config getConfig(String sku) {
        return  skus.get(sku);
    }
}
