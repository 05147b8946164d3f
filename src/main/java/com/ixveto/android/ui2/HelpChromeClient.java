/*
 * Mirrors the WebView's load progress in the HelpActivity title bar.
 */
package com.ixveto.android.ui2;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HelpChromeClient extends WebChromeClient {

    final HelpActivity owner;

    public HelpChromeClient(HelpActivity activity) {
        super();
        owner = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {

        // The WebView reports 0 to 100 while the window progress runs from 0 to 10000, so 45
        // becomes 4500; at 100 the bar is hidden instead.
        if ( newProgress == 100 ) {
            owner.setProgressBarVisibility(false);
        }
        else {
            owner.setProgress(newProgress * 100);
            owner.setProgressBarVisibility(true);
        }
    }
}
