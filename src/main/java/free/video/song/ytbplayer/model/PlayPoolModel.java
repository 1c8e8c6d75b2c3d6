/*
 * Saves and restores a PlayerPool as a Gson JSON string under a key chosen by the caller, in the
 * default MMKV store; getPlayPool reads what savaPlayPool wrote.
 */
package free.video.song.ytbplayer.model;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import free.video.song.ytbplayer.model.bean.PlayerPool;

public class PlayPoolModel {


    public static void savaPlayPool(String key, PlayerPool mediaList) {
        Gson gson = new Gson();
        String listString = gson.toJson(mediaList);
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, listString);
        mmkv.decodeString(key);

    }

    public static PlayerPool getPlayPool(String key) {

        MMKV mmkv = MMKV.defaultMMKV();
        String mediaList = mmkv.decodeString(key, null);
        Gson gson = new Gson();
        // A key that was never saved yields a null string, and Gson returns null for it.
        return gson.fromJson(mediaList, PlayerPool.class);

    }
}
