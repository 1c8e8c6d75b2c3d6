/*
 * Shared base for the online handlers that adds request signing to the HTTP helper: each handler
 * fills a TreeMap with its query parameters and calls sign() before passing the map to HttpClient.
 */
package free.video.song.ytbplayer.manager.online;

import com.dorvirix.common.BaseHttpHelper;
import com.dorvirix.common.EncryptUtil;

import java.util.TreeMap;

public abstract class BaseHttpHandler extends BaseHttpHelper {


    // Adds an MD5 signature over the sorted parameters followed by the shared secret.
    protected void sign(TreeMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap iterates keys in ascending order, so {ts=1, artist=a} always hashes as
        // "artist=a&ts=1&secret=...", whatever the insertion order.
        for (String key : params.keySet()) {
            builder.append(key);
            builder.append("=").append(params.get(key)).append("&");
        }
        builder.append("secret=").append("YOUR_SIGN_SECRET");
        String sign = EncryptUtil.md5(builder.toString()).toLowerCase();
        params.put("sign", sign);
    }
}
