package com.ixveto.android.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a.d.a.StringUtils;
import com.ixveto.android.gmappmgr.GmUserHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

	@Test
	public void loadsTheShippedPageAndSendsMarketAndListedLinksOut() throws Exception {
		GmUserHelp screen = Robolectric.buildActivity(GmUserHelp.class).setup().get();
		WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("file:///android_res/raw/help.htm", shadow.getLastLoadedUrl());
		// the page ships with the app: raw/help
		int id = screen.getResources().getIdentifier("help", "raw", screen.getPackageName());
		assertTrue(StringUtils.readFully(screen.getResources().openRawResource(id)).contains("market://"));

		WebViewClient client = shadow.getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.a"));
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.a", market.getDataString());
		client.shouldOverrideUrlLoading(web, "http://www.appmaker.example/apps.htm");
		assertEquals("http://www.appmaker.example/apps.htm", shadowOf(screen).getNextStartedActivity().getDataString());

		// any other link loads in place; Back walks back to the help page
		client.shouldOverrideUrlLoading(web, "https://developer.android.com/");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("https://developer.android.com/", shadow.getLastLoadedUrl());
		// the host's WebView keeps no history of its own: record the two pages as a WebView would
		shadow.pushEntryToHistory("file:///android_res/raw/help.htm");
		shadow.pushEntryToHistory("https://developer.android.com/");
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(web.canGoBack());
		// no history left: the key goes to the screen (which leaves on its key-up)
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadow.getGoBackInvocations());
	}
}
