/*
 * Builds a list dialog from a three-item menu with one item hidden and one disabled, then shows
 * it. It checks that the adapter counts only visible rows, while the click listener still gets the
 * menu's own index. ListDialog.canShow() is expected to be false while the dialog is open and true
 * again once a row is clicked.
 */
package com.app.core.base.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDialogBuilderTest {

	/**
	 * Depth-first search of the view tree that returns the first ListView it meets, or null when
	 * the tree holds none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	@Test
	public void hiddenRowsKeepTheIndexesTheListenerGets() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		CheckableItemList menu = new CheckableItemList();
		menu.addItem(null, "Kill");
		menu.addItem(null, "Move");
		menu.addItem(null, "Backup");
		// Hiding index 1 leaves Kill and Backup on screen, so visible position 1 maps back to menu
		// index 2, the value asserted after the click.
		menu.setItemVisible(1, false);
		menu.setItemEnabled(0, false);
		// One-element array so the lambda can hand the clicked position back; -1 shows that no
		// click arrived.
		final int[] clicked = { -1 };
		ListDialog dialog = new ListDialogBuilder(activity, null, "Actions", menu,
				(parent, view, position, id) -> clicked[0] = position).build();
		dialog.show();
		assertFalse(ListDialog.canShow());

		ListView list = findList(dialog.getWindow().getDecorView());
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(list.getAdapter().isEnabled(0));
		list.performItemClick(null, 1, 1);
		assertEquals(2, clicked[0]);
		assertTrue(ListDialog.canShow());
	}
}
