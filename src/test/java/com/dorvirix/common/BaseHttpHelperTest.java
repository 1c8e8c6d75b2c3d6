package com.dorvirix.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Under Robolectric, as the app's other tests: the JVM binds the native key library to the first
// class loader that loads it, and Robolectric's sandbox is another one.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHttpHelperTest {
    private String success;
    private String failure;

    private final BaseHttpHelper helper = new BaseHttpHelper() {
        @Override
        public void onHttpSuccess(int id, String res) {
            success = res;
        }

        @Override
        public void onHttpFail(int id, String errMsg) {
            failure = errMsg;
        }
    };

    @Test
    public void decryptsTheServersDataAndPassesOnItsErrors() throws Exception {
        ConfigKeystore keystore = new ConfigKeystore();
        // the server pads the text with spaces to whole AES blocks
        String data = EncryptUtil.encryptAES(EncryptUtil.md5(keystore.getAESKey()).toLowerCase(),
                keystore.getAESIv(), String.format("%-32s", "{\"unread\":3}"));
        helper.onSuccess(1, new JSONObject().put("status", 0).put("data", data).toString());
        assertEquals("{\"unread\":3}", success);

        helper.onSuccess(2, new JSONObject().put("status", 7).put("msg", "bad sign").toString());
        assertEquals("bad sign", failure);
    }
}
