/*
 * Shows a titled web page in a WebView and handles its loading states. toThere packs the title,
 * URL and a background colour into the intent. onCreate binds the views, configures the WebView
 * client, then loads the URL while a loading view is visible. Callbacks switch between the loading
 * view, the page and a lazily inflated failure view, and some payment and app links are handed to
 * other apps. Back steps through web history before closing.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvirix.common.base.BaseActivity;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PrivacyAlertHelper;

public class WebActivity extends BaseActivity {

    private WebView mWbv;
    private View mLoadingView;
    private View mFailView;

    private static final String KEY_TITLE = "title";
    private static final String KEY_PATH = "path";

    public static void toThere(Context context, String title, String path) {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra("backgroundColor", Color.TRANSPARENT);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The order matters. initView must bind mWbv and the loading view before setUp configures
        // the WebView, and initData loads the page last so the client is in place for its
        // callbacks.
        initView();
        setUp();
        initData();
        // toThere always passes transparent, which equals the default 0. The background therefore
        // changes only for callers that supply a non-zero colour.
        int bgColor = getIntent().getIntExtra("backgroundColor", 0);
        if (bgColor != Color.TRANSPARENT) {
            mWbv.setBackgroundColor(bgColor);
        }
    }

    private void initView() {
        initToolbar();
        mWbv = findViewById(R.id.wbv);
        mLoadingView = findViewById(R.id.ll_loading);
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra(KEY_TITLE));


        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void setUp() {
        WebSettings webSetting = mWbv.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWbv, true);
        mWbv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Payment-app schemes go to the system as a view intent. The method returns true
                // even when no app handles the intent, so the WebView never loads the non-web
                // scheme itself.
                if (url.startsWith("weixin://wap/pay?")||url.startsWith("alipays://platformapi/startApp?")) {
                    try{
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }else if(parseScheme(url)){
                    try {
                        // URI_INTENT_SCHEME parses intent-style links into a full Intent. If
                        // parsing or launching throws, control falls through and the URL loads in
                        // this WebView.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        /**
                         * Only browsable targets, no explicit component
                         */
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // All other links load inside this WebView rather than in an external browser.
                // Returning true stops the default handling, since loadUrl was already called.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingView.setVisibility(View.GONE);
                PrivacyAlertHelper.addPrivacyBtnToWebIfNeed(view, url);
            }

            // The request-based callback also fires for failed subresources, so only a failed
            // main frame switches the page to the fail view. The int-based overload below covers
            // older platform versions.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
                if (request.isForMainFrame()) {
                    loadFail();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFail();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                // The load stays on hold until the user picks a button. Either button cancels it,
                // so a page with an invalid certificate is never shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(com.welnedor.replaylib.R.string.dialog_confirm, (dialog, which) -> handler.cancel());
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Downloads are handed to any app that can view the URL. If no app can, the exception is
        // only logged.
        mWbv.setDownloadListener((url, ua, contentDisposition, mimetype, contentLength) -> {
            Uri content_url = Uri.parse(url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, content_url));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The exact lower-case "platformapi/startapp" matches on every version. Above API 23 the two
     * parts may also appear separately anywhere in the URL. The check is case-sensitive, so
     * "startApp" is caught only by the payment branch above.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > 23){
            if (url.contains("platformapi") && url.contains("startapp")) {
                return true;
            }
        }
        return  false;
    }


    private void initData() {
        Intent intent = getIntent();
        String path = intent.getStringExtra(KEY_PATH);
        this.setTitle(intent.getStringExtra(KEY_TITLE));
        loadStart();
        // Runs after loadStart, so the loading view is visible before any callback can hide it.
        mWbv.loadUrl(path);
        PrivacyAlertHelper.addPrivacyJsToWebIfNeed(this, mWbv, path);
    }

    private void loadStart() {
        if (mFailView != null) {
            mFailView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void loadFail() {
        // A ViewStub can inflate only once, so the inflated view is kept in mFailView and later
        // failures only make it visible.
        if (mFailView == null) {
            ViewStub viewStub = findViewById(R.id.vsb);
            mFailView = viewStub.inflate();
            mFailView.setOnClickListener(v -> {
                loadStart();
                mWbv.reload();
            });
        }
        mFailView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Closes the activity only when the page history has nothing left to go back to.
        if (mWbv.canGoBack()) {
            mWbv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWbv.destroy();
        super.onDestroy();
    }
}
