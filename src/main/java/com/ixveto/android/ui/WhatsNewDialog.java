/*
 * Builds a dialog whose body is a WebView loading a page chosen from the saved version number,
 * with a rate button for returning users and an OK button.
 */
package com.ixveto.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.app.core.base.Disposable;

/**
 * <code>WhatsNewDialog</code> displays the new features between versions.
 * 
 */
public final class WhatsNewDialog extends AlertDialog implements Disposable {
	
	Context context = null;
	private boolean fullVersion = false;
	
	DialogInterface.OnClickListener okListener = null;
	
	public WhatsNewDialog(Context hostContext, int savedVersion,
			DialogInterface.OnClickListener listener) {
		super(hostContext);
		
		context = hostContext;
		okListener = listener;
		
		//
		// set the title
		boolean isNewUser = (savedVersion <= 1);
		// For example, -1 gives the market title and gmapps.htm, 0 gives the install title and
		// newuser.htm, 2 gives the install title and whatisnew.htm, and 5 gives the what's-new
		// title and whatisnew.htm; the rate button appears only when the version is above 1.
		String filename = "";
		if(savedVersion == -1) {
			setTitle(R.string.dialog_game_market_title);
			filename = "gmapps.htm";
		}
		else {
			fullVersion = savedVersion > 3;
			setTitle(context.getString(fullVersion?
					R.string.whatsnew_dialog_title :
					R.string.install_dialog_title));

			filename = isNewUser ? "newuser.htm" : "whatisnew.htm";
		}
		
		// build the url of the page
		filename = context.getString(R.string.whats_new_url) + filename;
		
		WebView webView = new WebView(context);
		webView.loadUrl(filename);
		
		int size = RelativeLayout.LayoutParams.FILL_PARENT; 
		RelativeLayout.LayoutParams params =
			new RelativeLayout.LayoutParams(size, size);
		webView.setLayoutParams(params);
		
		//
		// set the button
		
		if(!isNewUser) {
			setButton(
			    context.getString(R.string.rate_dialog_button),
			    new RateAppListener(this));
		}
		
	    setButton2(context.getString(R.string.dialog_ok_button), 
	    		new ConfirmClickListener(this));
	    
	    setView(webView);
	}
	
	@Override
	public final void release() {
		// clear the listener
		okListener = null;
		
		// RateAppListener reads context before it calls release, so this must run after the
		// dialog's last use of context.
		context = null;
	}
}
