/*
 * Formats a price in a given ISO currency, using a locale taken from a fixed currency-to-locale
 * table and falling back to US conventions for codes not listed. formatPrice builds the table
 * lazily, splits the locale tag into language and optional country, and applies the currency to
 * that locale's currency formatter. On any exception it prints the trace, drops the table and
 * returns the code joined to the raw number.
 */
package com.dorvirix.billing.util;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public class CurrencyFormat {

    private String currencyCode;

    /**
     * Built on the first formatPrice call; maps a currency code to a tag shaped "lang" or
     * "lang-COUNTRY".
     */
    private HashMap<String, String> localStrMap;

    public CurrencyFormat(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String formatPrice(float price) {
        initLocalStrMap();
        try {
            String locale = localStrMap.get(currencyCode);
            Locale mLocale;
            // Catches both a code missing from the table and a null code, since HashMap.get(null)
            // returns null here.
            if (TextUtils.isEmpty(locale)) {
                //mLocale 采用美国语言
                mLocale = Locale.US;
            } else {
                // Splits at the first hyphen: "pt-BR" gives language pt and country BR, while "ja"
                // has none and yields a language-only locale.
                int index = locale.indexOf("-");
                if (index == -1) {
                    // 仅有languageCode
                    mLocale = new Locale(locale);
                } else {
                    mLocale = new Locale(locale.substring(0, index), locale.substring(index + 1));
                }
            }

            // Throws for an unknown code or null, which sends control to the catch block.
            Currency mCurrency = Currency.getInstance(currencyCode);
            NumberFormat priceFormat = NumberFormat.getCurrencyInstance(mLocale);
            // The locale sets separators and symbol placement while the currency sets the symbol
            // and fraction digits, so JPY prints with no decimals.
            priceFormat.setCurrency(mCurrency);
            return priceFormat.format(price);
        } catch (Exception e) {
            e.printStackTrace();
            clearLocalStrMap();
            // No separator is added, so price 1.5f becomes the code followed by 1.5, and a null
            // code gives "null1.5"; the cleared table is rebuilt on the next call.
            return currencyCode + price;
        }
    }

    /**
     * Fills only while the table is null, so it happens once per instance until an exception
     * clears it.
     */
    private void initLocalStrMap() {
        if (localStrMap == null) {
            localStrMap = new HashMap<>();
            localStrMap.put("USD", "en-US");
            localStrMap.put("AED", "ar-AE");
            localStrMap.put("AFN", "fa");
            localStrMap.put("ALL", "sq");
            localStrMap.put("AMD", "hy");
            localStrMap.put("ARS", "es");
            localStrMap.put("AUD", "en-AU");
            localStrMap.put("AZN", "az");
            localStrMap.put("BAM", "bs");
            localStrMap.put("BGN", "bg");
            localStrMap.put("BRL", "pt-BR");
            localStrMap.put("CAD", "en-CA");
            localStrMap.put("CNY", "zh-CN");
            localStrMap.put("COP", "es-CO");
            localStrMap.put("COU", "es-CO");
            localStrMap.put("CRC", "es");
            localStrMap.put("CUC", "es");
            localStrMap.put("CUP", "es");
            localStrMap.put("CZK", "cs");
            localStrMap.put("EGP", "ar");
            localStrMap.put("HKD", "zh-HK");
            localStrMap.put("IDR", "id");
            localStrMap.put("JPY", "ja");
            localStrMap.put("KPW", "ko");
            localStrMap.put("MOP", "zh-MO");
            localStrMap.put("MXN", "es");
            localStrMap.put("MYR", "ms-MY");
            localStrMap.put("PLN", "pl");
            localStrMap.put("RUB", "ru");
            localStrMap.put("SAR", "ar-SA");
            localStrMap.put("TWD", "zh-TW");
            localStrMap.put("VND", "vi");
        }
    }

    /**
     * After this, the next initLocalStrMap call recreates the full table.
     */
    private void clearLocalStrMap() {
        if (localStrMap == null) {
            return;
        }
        localStrMap.clear();
        localStrMap = null;
    }
}
