/*
 * Hosts a web view that loads a mobile video site, runs searches in it and turns a tapped result
 * into a song to play. setSearchKey feeds startSearch, which loads the handler's search URL once
 * the fragment is shown. setup wires the page so that each tap on the web view injects a script
 * binding click handlers to the item tags the handler names for the current URL. The script sends
 * the tapped item's markup back through the local_obj bridge, the handler parses it into a Song,
 * and play then runs on the main thread to start playback or ask for overlay permission first.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.FloatPermissionActivity;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.activity.SearchActivity;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.YoutubeWapInterceptHandler;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.views.YWebView;

import java.util.ArrayList;

public class SearchYoutubeFragment extends WithTitleFragment {
    /**
     * Builds the home and search URLs, names the item tags for the current page and parses tapped
     * markup into a Song; it is created at the end of setup, before any URL is loaded.
     */
    private YoutubeWapInterceptHandler youtubeWapInterceptHandler;
    private YWebView mWbv;
    private String searchKey;
    /**
     * The search that last started a load, kept after searchKey is cleared so click statistics can
     * report it; volatile because the bridge callback reads it off the main thread.
     */
    private volatile String lastSearchKey;
    /**
     * The last song parsed from a tap, kept so play can be called again later.
     */
    private Song song;

    @Override
    public boolean onBackPressed() {
        // Web history is used up first; only at its start does the fragment fall back to the base
        // handling.
        if (mWbv != null && mWbv.canGoBack()) {
            mWbv.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void setSearchKey(String key) {
        searchKey = key;
        startSearch();
    }

    private void startSearch() {
        if (!isShown() || TextUtils.isEmpty(searchKey)) {
            return;
        }
        EventStatisticYtbHelper.getInstance().searchEvent(searchKey);
        if (mWbv != null) {
            mWbv.loadUrl(youtubeWapInterceptHandler.getSearchUrl(searchKey));
        }
        // The key is consumed, so a repeated call does not reload the same search.
        lastSearchKey = searchKey;
        searchKey = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWbv = new YWebView(inflater.getContext());
        mWbv.setBackgroundColor(inflater.getContext().getColor(R.color.dialogBg));
        // setup must run before the home URL load because it creates the intercept handler.
        setup();
        mWbv.loadUrl(youtubeWapInterceptHandler.getHomeUrl());
        WebView.setWebContentsDebuggingEnabled(
                (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        return mWbv;
    }

    private void setup() {
        WebSettings webSettings = mWbv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(mWbv, true);
        mWbv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Exposes InJavaScriptLocalObj to page scripts as window.local_obj, which the injected
        // click script calls.
        mWbv.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        mWbv.setWebViewClient(new WebViewClient() {
            // Any certificate error shows a notice, and either button cancels the load; with no
            // activity the load is cancelled at once.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                    builder.setPositiveButton(R.string.dialog_confirm, (di, i) -> handler.cancel());
                    builder.setNegativeButton(R.string.dialog_cancel, (di, i) -> handler.cancel());
                    builder.show();
                } else {
                    handler.cancel();
                }
            }
        });
        mWbv.setOnClickListener(view -> {
            // The handler is pointed at the current URL first so getItemRootTags returns that
            // page's tags; with no tags nothing is injected.
            youtubeWapInterceptHandler.setDocumentConByUrl(mWbv.getUrl());
            ArrayList<String> tags = youtubeWapInterceptHandler.getItemRootTags();
            if (tags == null || tags.size() == 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                sb.append("'");
                sb.append(tag);
                sb.append("'");
                sb.append(",");
            }
            // Drops the trailing comma, so tags a and div give 'a','div' as the array literal.
            String paramTag = sb.deleteCharAt(sb.length() - 1).toString();
            // The script marks each matching element with its tag name, blocks the page's own
            // click handling, and sends the element rebuilt as <tag>inner HTML</tag> to the
            // bridge.
            String function = "javascript:(function(){" +
                    "var tagKeys = new Array(" + paramTag + ");" +
                    "for(var k=0;k<tagKeys.length;k++) {" +
                    "var tagKey = tagKeys[k];" +
                    "var objs=document.getElementsByTagName(tagKey);" +
                    "for(var i=0;i<objs.length;i++) {" +
                    "var item = objs[i];" +
                    "item.setAttribute('warpTag', tagKey);" +
                    "item.onclick = function(e) {" +
                    "e = e || window.event;e.cancelBubble = true;e.stopPropagation();e.preventDefault();" +
                    "var warpTag = this.getAttribute('warpTag');" +
                    "window.local_obj.onClick('<' + warpTag + '>'+this.innerHTML+'</' + warpTag + '>');" +
                    "return false;" +
                    "}}}" +
                    "})()";

            mWbv.loadUrl(function);
        });

        youtubeWapInterceptHandler = new YoutubeWapInterceptHandler();
        youtubeWapInterceptHandler.setup();
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void onClick(String html) {
            // Runs on the web view's bridge thread, so parsing and statistics happen here while
            // song and the UI are touched only in the posted main-thread task; markup that does
            // not parse is ignored.
            Song parsed = youtubeWapInterceptHandler.parserSong(html);
            KLog.d("", "onClick: html==" + html);
            if (parsed == null) {
                return;
            }
            EventStatisticYtbHelper.getInstance().searchClickEvent(lastSearchKey, parsed.songName, parsed.getPlayPath());
            AsynchronousHandler.handlerMainThread().post(() -> {
                song = parsed;
                play();
            });
        }
    }

    public void play() {
        if (song == null) {
            return;
        }
        // The host must be SearchActivity, whose launcher receives the permission result.
        SearchActivity activity = (SearchActivity) getActivity();
        if (activity != null) {
            // With overlay permission the song alone becomes the play list and the player screen
            // opens; without it the permission screen is launched instead.
            if (FloatWindowManager.canDrawOverlays()) {
                ArrayList<Song> list = new ArrayList<Song>() {};
                list.add(song);
                PlayManager.getInstance().playSong(list);
                MusicPlayActivity.start(getActivity());
            } else {
                Intent intent = new Intent(activity, FloatPermissionActivity.class);
                activity.floatSetlauncher.launch(intent);
            }
        }
    }

    @Override
    public String getTitle() {
        return "YouTube";
    }
}
