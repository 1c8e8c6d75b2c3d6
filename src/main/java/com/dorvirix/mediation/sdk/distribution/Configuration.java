/*
 * Builds the SDK's placement map on a background thread, from a cached download or from bundled
 * assets, and can refresh that cache from the network. load stores its arguments and starts run.
 * When remote is set, run starts a second thread to download and reads the cached file; otherwise
 * it goes straight to the assets. parse turns a JSON array into Placement objects keyed by
 * position code, and parseAdapterConfiguration builds each placement's adapters through
 * MediationAdapterFactory. The download only writes the cache for a later start; the current
 * result goes to the Callback through onComplete.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dorvirix.common.ConfigKeystore;
import com.dorvirix.common.EncryptUtil;
import com.dorvirix.mediation.sdk.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载云端配置。优先加载本地的缓存配置文件，接着加载asset文件，同时通过网络下载配置信息。
 * 网络下载的配置信息，会保存在本地，以便下次启动时先加载使用。
 */
class Configuration implements Runnable {
    /**
     * 服务器地址
     */
    static String CLOUD_CONFIGURATION_URL_HOST;

    /**
     * 配置文件名。
     */
    static String CONFIGURATION_FILE_NAME = "mediation.dat";

    /**
     * App Code
     */
    private String appKey;

    /**
     * 渠道标识。
     */
    private String channel;

    /**
     * Receives the parsed map. When it is null, the result is dropped.
     */
    private Callback callback;

    /**
     * Held weakly so the loader threads do not keep the context alive; each thread reads it again
     * when it runs.
     */
    private WeakReference<Context> contextReference;

    /**
     * 是否网络下载配置文件。
     */
    private boolean remote;

    /**
     * 是否开启容灾。
     */
    private boolean reserve;

    /**
     * 获取广告配置列表。
     * 1. 先从外置存储空间中获取(云端接口下载的)配置文件缓存。
     * 2. 如果缓存文件不存在，则从assets下的广告配置文件获取。
     * 3. 尝试从网络接口加载配置文件，成功后，将配置信息保存到外置存储空间中。
     */
    public void load(Context context,
                         String appKey,
                         String channel,
                     boolean remote,
                     boolean reserve,
                     Callback callback) {
        // Fields are set before the thread starts, so run sees them. Both threads read these
        // shared fields.
        contextReference = new WeakReference<>(context);
        this.appKey = appKey;
        this.channel = channel;
        this.callback = callback;
        this.remote = remote;
        this.reserve = reserve;
        new Thread(this).start();
    }

    @Override
    public void run() {
        Context context = contextReference.get();
        String configText = null;
        // Without remote the cache file is not read at all. configText stays null, so parsing
        // falls through to the assets.
        if (remote) {
            // The download runs in parallel with the file read. Whatever it writes is picked up on
            // the next start, not in this run.
            new Thread() {

                @Override
                public void run() {
                    Context context = contextReference.get();
                    if (context == null) {
                        return;
                    }
                    downloadFromNetwork(context, appKey);
                }
            }.start();
            configText = loadFromFile(context);
        }
        Map<String, Placement> placements = parse(configText);
        // A missing, unreadable, empty or invalid cache falls through to the bundled assets.
        if (placements == null) {
            placements = parse(loadFromAssets(context));
        }

        // The result may be null when neither the cache nor the assets gave usable text.
        onComplete(context, placements);
    }


    /**
     * 从本地文件系统中获取配置。
     */
    private String loadFromFile(Context context) {
        MediationAds.d("load configuration from local.");
        // The same path the download writes to: mediation.dat in the app's external cache
        // directory.
        File file = new File(context.getExternalCacheDir(),  CONFIGURATION_FILE_NAME);
        if (!file.exists()) {
            MediationAds.w("configuration file is not exists.");
            return null;
        }
        if (!file.canRead()) {
            MediationAds.w("configuration file can not read.");
            return null;
        }
        try {
            return readFromStream(new FileInputStream(file));
        } catch (IOException e) {
            MediationAds.w(e, "load configuration form local failure.");
        }
        return null;
    }

    /**
     * 从assets目录加载配置文件。
     */
    private String loadFromAssets(Context context) {
        MediationAds.d("load configuration from assets.");
        AssetManager assetManager = context.getAssets();
        try {
            // With channel "abc" this opens mediation_abc.json; an empty or null channel opens
            // mediation.json.
            return readFromStream(TextUtils.isEmpty(channel) ? assetManager.open("mediation.json") : assetManager.open("mediation_" + channel + ".json"));
        } catch (IOException e) {
            if (TextUtils.isEmpty(channel)) {
                MediationAds.w(e, "load configuration form assets failure.");
                return null;
            }
            // Clearing channel makes the retry open mediation.json, so the recursion goes at most
            // one level deep. The field stays null afterwards.
            channel = null;
            return loadFromAssets(context);
        }
    }

    private Map<String, Placement> parse(String configText) {
        // A null result tells run to try the next source.
        if (configText == null || configText.isEmpty()) {
            return null;
        }
        Map<String, Placement> map = new HashMap<>();
        try {
            String positionCode;
            int positionId;
            // Expects a top-level array of placement objects with position_code, id, name and ads.
            // A missing key takes the opt default: an empty string or 0.
            JSONArray root = new JSONArray(configText);
            int count = root.length();
            for (int i = 0; i < count; ++i) {
                JSONObject node = root.optJSONObject(i);
                positionCode = node.optString("position_code");
                positionId = node.optInt("id");
                String positionName = node.optString("name");
                Placement placement = new Placement(positionId, positionName, positionCode);
                JSONArray ads = node.optJSONArray("ads");
                List<MediationAdapter> adapters = parseAdapterConfiguration(positionCode, ads);
                placement.setAdapters(adapters);
                // A repeated position_code replaces the earlier placement, so the last one wins.
                map.put(positionCode, placement);
            }

        } catch (JSONException e) {
            // Any JSON error discards the whole map, not just the bad entry, so run falls back to
            // the assets.
            MediationAds.w(e, "parse configuration error");
            return null;
        }
        return map;
    }

    private List<MediationAdapter> parseAdapterConfiguration(String positionCode, JSONArray array) {
        // A placement without an ads array gets a null adapter list.
        if (array == null) {
            return null;
        }
        List<MediationAdapter> adapters = new ArrayList<>();
        int count = array.length();
        int platformId;
        String type = null;
        Map<String, Object> params = null;
        for (int i = 0; i < count; ++i) {
            JSONObject node = array.optJSONObject(i);
            platformId = node.optInt("platform");
            // type is updated for every entry, even entries skipped below, so the reserve step
            // uses the last entry's type.
            type = node.optString("type");
            JSONObject nodeParams = node.optJSONObject("params");

            // Entries without a params object produce no adapter.
            if (nodeParams != null) {
                // A fresh map is made for each entry, so adapters do not share extras; params
                // keeps the most recent map for the reserve step.
                params = new HashMap<>();
                Iterator<String> paramsIterator = nodeParams.keys();
                String key;
                while (paramsIterator.hasNext()) {
                    key = paramsIterator.next();
                    params.put(key, nodeParams.opt(key));
                }
                MediationAdapter adapter = MediationAdapterFactory.getAdapterInstance(positionCode, platformId, type);
                // Unknown platform and type pairs are logged and skipped.
                if (adapter == null) {
                    MediationAds.e("no adapter found for <%d, %s>", platformId, type);
                    continue;
                }
                adapter.setExtras(params);
                MediationAds.i("position:" + positionCode + ", adapter:" + adapter + ", " + adapter.getUnitId());
                adapters.add(adapter);
            }
        }
        // 容灾：额外追加平台 122 的适配器，沿用最后一个类型和参数
        if (reserve && type != null) {
            MediationAdapter adminAdapter = MediationAdapterFactory.getAdapterInstance(positionCode, 122, type);
            if (adminAdapter != null) {
                adminAdapter.setExtras(params);
                adapters.add(adminAdapter);
            }
        }
        return adapters;
    }


    /**
     * 下载配置文件并将其保存到本地。
     */
    private void downloadFromNetwork(Context context, String appKey) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (MediationAds.isDebuggable()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(logging);
        }
        // Each phase has a 5 second timeout, which bounds how long the background thread can
        // block.
        OkHttpClient client = builder
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The URL ends with the app key and the installed version code, so each app version
        // fetches its own config.
        Request request = new Request.Builder()
                .url(MediationConstants.CLOUD_CONFIGURATION_URL + appKey + "/" + Util.getAppVersionCode(context))
                .get()
                .build();
        Call call = client.newCall(request);
        FileOutputStream out = null;
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();

                if (body != null) {
                    String data = body.string();
                    JSONObject json = new JSONObject(data);
                    // Only status 0 is written. Other statuses and unsuccessful responses leave
                    // the existing cache as it was.
                    if (json.getInt("status") == 0) {
                        ConfigKeystore keystore = new ConfigKeystore();
                        // The AES key is the lowercase MD5 hex of the keystore key, and the IV
                        // comes from the same keystore. The encrypted text is the "data" field.
                        String key = EncryptUtil.md5(keystore.getAESKey()).toLowerCase();
                        String iv = keystore.getAESIv();
                        String text = EncryptUtil.decryptAES(key, iv, json.getString("data"));
                        String config = text.trim();
                        File file = new File(context.getExternalCacheDir(), CONFIGURATION_FILE_NAME);
                        File temp = new File(context.getExternalCacheDir(), CONFIGURATION_FILE_NAME + ".tmp");
                        // The new config is written to a temporary file that then replaces the cache file.
                        out = new FileOutputStream(temp);
                        out.write(config.getBytes(StandardCharsets.UTF_8));
                        out.close();
                        // If the rename fails, the old cache stays in use and only a warning is
                        // logged.
                        if (!temp.renameTo(file)) {
                            MediationAds.w("configuration file rename failure.");
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Network, JSON, decryption and file errors all end here and are only logged.
            MediationAds.e(e, "download configuration failure");
        } finally {
            // The response and the stream are closed even when an error happens partway through a
            // write.
            if (response != null) {
                response.close();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String readFromStream(InputStream is) throws IOException {
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        // The buffer is 262144 bytes (4096 * 64) and is reused for each read. All bytes are
        // collected before decoding, so multi-byte UTF-8 characters are not split across reads.
        byte[] buffer = new byte[4096 * 64];
        int size;
        while ((size = is.read(buffer)) != -1) {
            builder.write(buffer, 0, size);
        }
        is.close();
        return new String(builder.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Called once per run, with a map that may be null.
     */
    private void onComplete(Context context, Map<String, Placement> placements) {
        if (callback != null) {
            callback.onComplete(context, placements);
        }
    }

    interface Callback {
        /**
         * The context passed back can be null if it was garbage-collected before run read it.
         */
        void onComplete(Context context, Map<String, Placement> placements);
    }

}
