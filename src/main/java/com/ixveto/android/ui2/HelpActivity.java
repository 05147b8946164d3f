/*
 * Shows the help page in a full-screen WebView. HelpChromeClient drives the window progress bar,
 * and HelpWebViewClient decides which links leave the view. The start page is help.htm appended to
 * the backup_site string. The back key walks the WebView's history before the activity handles it.
 */
package com.ixveto.android.ui2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.corelib.base.BaseActivity;
import com.ixveto.android.R;

public class HelpActivity extends BaseActivity {

    /**
     * HelpWebViewClient matches the lowercased link against these entries; a link that matches one
     * opens through an ACTION_VIEW intent instead of inside the WebView.
     */
    static final String[] urls = { "http://www.appmaker.example"
                                 , "http://blog.sina.com.cn/appmaker"
                                 , "http://weibo.com/"
                                 , "mailto:support@appmaker.example"
                                 , "mailto:appmaker@mail.example"
                                 , "mailto:devteam@mail.example"
                                 };

    private WebView webView = null;

    /**
     * Destroys the WebView and drops the reference to it.
     */
    @Override
    public final void release() {
        webView.destroy();
        webView = null;
    }

    @Override
    protected final void setupWindow() {
        super.setupWindow();

        getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
        // Requests the determinate progress bar that HelpChromeClient updates and shows it before
        // the first page starts loading.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setProgressBarVisibility(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.setWebChromeClient(new HelpChromeClient(this));
        webView.setWebViewClient(new HelpWebViewClient(this));
        setContentView(webView);

        // help.htm is appended as is, so the site string must end with its own separator.
        String startUrl = new StringBuilder(getString(R.string.backup_site))
        .append("help.htm").toString();
        webView.loadUrl(startUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Back goes to the previous page while the WebView has history; otherwise the key,
        // including back on the first page, goes to the base class.
        if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
