/*
 * Routes links clicked in the help page. Links that match a HelpActivity.urls entry or use the
 * market scheme open in another app through an ACTION_VIEW intent. All other links load in the
 * same WebView.
 */
package com.ixveto.android.ui2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a.d.a.StringUtils;

final class HelpWebViewClient extends WebViewClient {

    final HelpActivity owner;

    HelpWebViewClient(HelpActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // known links and market links open outside the help view
        boolean isMine = false;
        {
            // The link is lowercased once, so both checks ignore case in the link, while the list
            // entries are compared as written.
            String lcUrl = url.toLowerCase();

            for ( String myUrl : HelpActivity.urls ) {
                if ( StringUtils.contains(lcUrl, myUrl) ) {
                    isMine = true;
                    break;
                }
            }

            if ( !isMine ) {
                if ( lcUrl.startsWith("market://") ) {
                    isMine = true;
                }
            }
        }

        // Both branches return true, so the WebView never loads a link on its own; non-matching
        // links load only through this explicit loadUrl.
        if ( !isMine ) {
            view.loadUrl(url);
        }
        else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.startActivity(intent);
        }

        return true;
    }
}
