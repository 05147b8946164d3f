/*
 * Tests the action-log screen against the logger the application registers. An entry logged before
 * the screen opens is read back when it resumes. An entry logged while the screen is up appears
 * after 300 ms of main-looper time. Menu items then send the log as text, clear both the list and
 * the stored table, and finish the screen. An empty log shows a toast on open.
 */
package com.ixveto.android.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.appframe.app.ApplicationBase;
import com.ixveto.android.R;
import com.ixveto.android.config.actionlog.ActionLogger;
import com.ixveto.android.gmappmgr.GmUserActionLog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionLogScreenTest {

	private final ApplicationBase app = (ApplicationBase) RuntimeEnvironment.getApplication();
	// the log the Application registers
	private final ActionLogger logger = (ActionLogger) app.getLogger();

	private GmUserActionLog open() {
		return Robolectric.buildActivity(GmUserActionLog.class).setup().get();
	}

	/**
	 * populateItems makes the ListView create its child rows, so getChildAt can return a row view.
	 */
	private static String text(ListView list, int row, int id) {
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void showsStoredAndNewRowsThenSendsAndClearsTheLog() {
		// written before the screen opens: only in the table, read back by onResume
		logger.log(3, "Kill", "killed com.example.a", "com.example.a", null);
		GmUserActionLog screen = open();
		ListView list = (ListView) screen.findViewById(R.id.log_content);
		assertEquals(1, list.getCount());
		// The row title is expected to end with a space and the action name.
		assertTrue(text(list, 0, R.id.AppTitle).endsWith(" Kill"));
		assertEquals("killed com.example.a", text(list, 0, R.id.groupNameEdit));

		// the poller shows an entry logged while the screen is up
		logger.log(7, "Backup", "backed up com.example.b", "com.example.b", null);
		// Advancing the main looper by 300 ms lets the screen's polling run and pick up the new
		// entry as the second row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2, list.getCount());
		assertEquals("backed up com.example.b", text(list, 1, R.id.groupNameEdit));

		// Menu item 2 is expected to start a chooser around ACTION_SEND whose text equals
		// dumpEntries(). That dump's last line ends with the code 7 and the message.
		shadowOf(screen).clickMenuItem(2);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(logger.dumpEntries(), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" 7 backed up com.example.b\n"));

		// Menu item 1 clears the log. Idling runs the posted list update before the count and the
		// toast are checked.
		shadowOf(screen).clickMenuItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		assertEquals("Action log cleared", ShadowToast.getTextOfLatestToast());
		// the table is empty too: a new logger reads nothing back
		ActionLogger restarted = new ActionLogger(app);
		// The second logger is enabled before reading and disposed after, so it does not stay open
		// past the test.
		restarted.enable();
		restarted.copyEntriesTo(restarted.getEntryList());
		assertEquals(0, restarted.getEntryList().size());
		restarted.dispose();

		// Menu item 3 finishes the screen.
		shadowOf(screen).clickMenuItem(3);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyLogShowsItsToast() {
		// Nothing is logged in this test, so opening finds an empty log and toasts.
		open();
		assertEquals("The action log is empty", ShadowToast.getTextOfLatestToast());
	}
}
