/*
 * Turns raw HttpClient results into parsed outcomes. A response is a JSON envelope: status 0
 * carries a data string, which is decrypted through EncryptUtil unless decryptAES returns false.
 * Any other status, or any exception, is reported through onHttpFail. cancel only acts once
 * requestId holds an id returned by a request; -1 means none.
 */
package com.dorvirix.common;

import org.json.JSONObject;

public abstract class BaseHttpHelper implements HttpClient.HttpCallBack {
    protected int requestId = -1;

    public void cancel() {
        if (requestId != -1) {
            HttpClient.getInstance().cancel(requestId);
        }
    }

    @Override
    public final void onSuccess(int id, String res) {
        try {
            JSONObject obj = new JSONObject(res);
            // getInt throws when status is missing or not numeric, which lands in the catch. Any
            // exception, including one thrown inside onHttpSuccess, ends up in onHttpFail with its
            // message.
            int status = obj.getInt("status");
            if (status == 0) {
                String data = obj.getString("data");
                if (decryptAES()) {
                    onHttpSuccess(id, EncryptUtil.decrypt(data));
                } else {
                    onHttpSuccess(id, data);
                }
            } else {
                // For a non-zero status, the envelope's msg field becomes the error text. A
                // missing msg throws and is also caught below.
                onFail(id, obj.getString("msg"));
            }
        } catch (Exception e) {
            onFail(id, e.getMessage());
        }
    }

    @Override
    public final void onFail(int id, String msg) {
        onHttpFail(id, msg);
    }

    /**
     * Override to return false when data arrives as plain text rather than encrypted.
     */
    protected boolean decryptAES() {
        return true;
    }

    public abstract void onHttpSuccess(int id, String res);

    public abstract void onHttpFail(int id, String errMsg);
}
