/*
 * Formats a price in a fixed currency code using a locale chosen for that currency. formatPrice
 * builds the currency-to-language table on first use, turns the matching entry into a Locale, and
 * formats with a currency NumberFormat. When formatting throws, it clears the table so the next
 * call rebuilds it, and falls back to the code followed by the number.
 */
package com.welnedor.billing.util;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public class CurrencyFormat {

    private String currencyCode;

    public CurrencyFormat(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Unmapped codes use Locale.US for separators and symbol placement while still showing the
     * requested currency.
     */
    public String formatPrice(float price) {
        initLocalStrMap();
        try {
            String language = localStrMap.get(currencyCode);
            Locale locale;
            if (TextUtils.isEmpty(language)) {
                locale = Locale.US;
            } else {
                // A tag like "pt-BR" splits at the hyphen into Locale("pt", "BR"); a bare tag like
                // "ja" becomes a language-only Locale.
                int splitIndex = language.indexOf("-");
                if (splitIndex == -1) {
                    locale = new Locale(language);
                } else {
                    locale = new Locale(language.substring(0, splitIndex), language.substring(splitIndex + 1));
                }
            }
            // Throws for a null code or one the platform doesn't know as an ISO 4217 currency,
            // sending control to the fallback below.
            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
            numberFormat.setCurrency(currency);

            return numberFormat.format(price);
        } catch (Exception e) {
            e.printStackTrace();
            clearLocalStrMap();
            // The fallback joins code and number directly: code "XYZ" with 9.99f yields "XYZ9.99".
            return currencyCode + price;
        }
    }

    /**
     * Keyed by ISO 4217 currency code and valued by a language or language-region tag; it is null
     * until first use and again after a failure.
     */
    private HashMap<String, String> localStrMap;

    /**
     * Built once per instance and reused until cleared; several codes can share one tag, as COP
     * and COU both map to es-CO.
     */
    private void initLocalStrMap() {
        if (localStrMap == null) {
            localStrMap = new HashMap<>();
            localStrMap.put("USD", "en-US"); //United States
            localStrMap.put("AED", "ar-AE"); //United Arab Emirates
            localStrMap.put("AFN", "fa"); //Afghanistan
            localStrMap.put("ALL", "sq"); //Albania
            localStrMap.put("AMD", "hy"); //Armenia
            localStrMap.put("ARS", "es"); //Argentina
            localStrMap.put("AUD", "en-AU"); //Australia - 澳洲
            localStrMap.put("AZN", "az"); // Azerbaijan - Azerbaijan / Azerbaijani
            localStrMap.put("BAM", "bs"); //Bosnia and Herzegovina
            localStrMap.put("BGN", "bg"); //Bulgaria
            localStrMap.put("BRL", "pt-BR"); //Brazil
            localStrMap.put("CAD", "en-CA"); //Canada
            localStrMap.put("CNY", "zh-CN"); //China
            localStrMap.put("COP", "es-CO"); //Colombia
            localStrMap.put("COU", "es-CO"); //Colombia
            localStrMap.put("CRC", "es"); //Costa Rica
            localStrMap.put("CUC", "es"); //Cuba
            localStrMap.put("CUP", "es"); //Cuba
            localStrMap.put("CZK", "cs"); //Czech / Czech Republic
            localStrMap.put("EGP", "ar"); //Egypt
            localStrMap.put("HKD", "zh-HK"); //Hong Kong
            localStrMap.put("IDR", "id"); //Indonesia
            localStrMap.put("JPY", "ja"); //Japan
            localStrMap.put("KPW", "ko"); //North Korea
            localStrMap.put("MOP", "zh-MO"); //Macao
            localStrMap.put("MXN", "es"); //Mexico
            localStrMap.put("MYR", "ms-MY"); //Malaysia / Malaysian
            localStrMap.put("PLN", "pl"); //Poland
            localStrMap.put("RUB", "ru"); //Russia
            localStrMap.put("SAR", "ar-SA"); //Saudi Arabia
            localStrMap.put("TWD", "zh-TW"); //Taiwan
            localStrMap.put("VND", "vi"); //Vietnam
        }
    }

    /**
     * Nulling the reference makes the next formatPrice call rebuild the table from scratch.
     */
    private void clearLocalStrMap() {
        if (localStrMap == null) {
            return;
        }
        localStrMap.clear();
        localStrMap = null;
    }
}
