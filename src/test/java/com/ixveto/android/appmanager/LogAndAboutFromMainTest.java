package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.base.view.list.ListItem;
import com.ixveto.android.gmappmgr.GmUserActionLog;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The action log and the About/Help screens reached from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogAndAboutFromMainTest {

	private static AbsListView findList(View view) {
		if (view instanceof AbsListView) {
			return (AbsListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AbsListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	private static Intent next(AppManagerActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void killAndBackupShowInTheLogOpenedFromTheHomeActions() {
		AppManagerActivity main = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		// the status step that the kill and backup actions end in
		main.showStatusMessage(12, main.getString(R.string.kill_dialog_success), null);
		main.showStatusMessage(7, String.format(main.getString(R.string.msg_item_backup), "Notes"), "com.example.notes");

		main.menuController.showStorageDialog();
		AbsListView actions = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		for (int i = 0; i < actions.getCount(); i++) {
			if ("Action log".equals(((ListItem) actions.getAdapter().getItem(i)).getLabel())) {
				actions.performItemClick(null, i, i);
			}
		}
		Intent open = next(main);
		assertEquals(GmUserActionLog.class.getName(), open.getComponent().getClassName());

		GmUserActionLog log = Robolectric.buildActivity(GmUserActionLog.class, open).setup().get();
		ListView rows = (ListView) log.findViewById(R.id.log_content);
		shadowOf(rows).populateItems();
		assertEquals(2, rows.getChildCount());
		assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.AppTitle)).getText().toString().endsWith(" Kill selected apps"));
		assertEquals("Selected apps killed", ((TextView) rows.getChildAt(0).findViewById(R.id.groupNameEdit)).getText().toString());
		assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.AppTitle)).getText().toString().endsWith(" Back up"));
		assertEquals("Back up Notes", ((TextView) rows.getChildAt(1).findViewById(R.id.groupNameEdit)).getText().toString());
	}

	@Test
	public void homeOpensAboutWithTheVersionAndItsHelpButtonLoadsTheShippedPage() {
		AppManagerActivity main = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		shadowOf(main).clickMenuItem(android.R.id.home);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());

		about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Intent help = next(main);
		assertEquals(GmUserHelp.class.getName(), help.getComponent().getClassName());
		GmUserHelp screen = Robolectric.buildActivity(GmUserHelp.class, help).setup().get();
		WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_res/raw/help.htm", shadowOf(web).getLastLoadedUrl());
	}
}
