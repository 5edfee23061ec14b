/*
 * Activity launched through start with title, url and hideTitle extras; initViewAndData applies
 * the extras, configures the WebView and loads the url. The progress bar follows loading and hides
 * at 100. The back arrow and the back key share one path through onBackPressed. onDestroy stops
 * and destroys the WebView before the base class runs its own teardown.
 */
package com.pridatra.app.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;

/**
 * 内部网页（协议、规则等）：标题栏 + WebView，页面内的跳转留在本页，返回键先回退网页历史。
 */
public class InnerWebActivity extends BaseActivity {

    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.pb_web)
    ProgressBar pbWeb;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * hideTitle 为 true 时不显示标题栏（现有调用都传 false）。
     */
    public static void start(Context context, String title, String url, boolean hideTitle) {
        Intent intent = new Intent(context, InnerWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("hideTitle", hideTitle);
        // Some callers (dialogs) may hand over a non-activity context.
        if (!(context instanceof android.app.Activity)) {
            // Without this flag, startActivity from a non-activity context throws an
            // AndroidRuntimeException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_inner_web;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // When the extra is absent, hideTitle defaults to false and the title bar shows.
        linTitle.setVisibility(getIntent().getBooleanExtra("hideTitle", false) ? View.GONE : View.VISIBLE);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on for pages that use them; wide viewport
        // together with overview mode scales a page laid out for a wide screen to fit the view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) pages are loaded here; other schemes are left to the system.
                if (url.startsWith("http")) {
                    // The prefix test matches both http and https; after loadUrl, returning true
                    // stops the WebView from loading the same link a second time.
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Ignores progress callbacks that arrive once pbWeb has been set to null, as the
                // binder's unbind does.
                if (pbWeb == null) {
                    return;
                }
                pbWeb.setProgress(newProgress);
                pbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing url extra leaves the page blank instead of passing null to loadUrl.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // webView is null once the bindings are cleared, and the check then falls through to the
        // normal back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // stopLoading and clearing the chrome client come before destroy, so no further
            // progress callbacks reach pbWeb during teardown.
            webView.setWebChromeClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }
}
