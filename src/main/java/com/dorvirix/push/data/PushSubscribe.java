/*
 * Holds a subscription id, name and optional extras, and converts them to and from a string of the
 * form id&subscribe&extras.
 */
package com.dorvirix.push.data;

import android.text.TextUtils;

public class PushSubscribe {
    private int id;
    private String subscribe;
    private String extras;

    public PushSubscribe(int id, String subscribe, String extras) {
        this.id = id;
        this.subscribe = subscribe;
        this.extras = extras;
    }

    public int getId() {
        return id;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras){
        this.extras = extras;
    }

    public static PushSubscribe fromLocalString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The limit of 3 keeps any later '&' inside extras; for example, "7&news&a&b" gives id 7,
        // subscribe "news" and extras "a&b".
        String[] split = str.split("&", 3);
        if (split.length < 2) {
            return null;
        }
        try {
            int id = Integer.parseInt(split[0]);
            String subscribe = split[1];
            // An empty third part becomes null, so toLocalString's "7&news&" round-trips to null
            // extras.
            String extras = split.length == 2 || split[2].isEmpty() ? null : split[2];
            return new PushSubscribe(id, subscribe, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String toLocalString() {
        return id + "&" + subscribe + "&" + (extras == null ? "" : extras);
    }
}
