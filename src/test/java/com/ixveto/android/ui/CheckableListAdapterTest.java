/*
 * Tests one row built by CheckableListAdapter. getView puts the component name into the
 * string_item_name format as the title, shows the checked state in the box, and hides the
 * separator. The listener hears only a user's click on the box. Binding the row's initial checked
 * state must not report anything, which the empty list before the click shows.
 */
package com.ixveto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixveto.android.strings.ComponentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckableListAdapterTest {

	/** A component row (the adapter reads it as both ComponentItem and ExpandableItem). */
	private static final class Component implements ComponentItem, ExpandableItem {
		public String getLabel() {
			return "Receiver";
		}

		public String getName() {
			return "com.example.BootReceiver";
		}

		public String getResource() {
			return null;
		}

		public boolean isEnabled() {
			return true;
		}

		/**
		 * Always checked, so the bound box starts ticked.
		 */
		public boolean isChecked() {
			return true;
		}

		/**
		 * Expansion is inert here: setting does nothing and isExpanded is always false.
		 */
		public void setExpanded(boolean flag) {
		}

		/**
		 * The title is the component's class name, the same string the test expects inside the
		 * formatted title.
		 */
		public String getTitle() {
			return getName();
		}

		public boolean isExpanded() {
			return false;
		}
	}

	@Test
	public void rowShowsTheComponentAndOnlyAUserTickIsReported() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Component component = new Component();
		List<ExpandableItem> reported = new ArrayList<>();
		CheckableListAdapter adapter = new CheckableListAdapter(activity,
				Collections.singletonList(component), reported::add);

		// A null convertView makes the adapter build a new row.
		View row = adapter.getView(0, null, new ListView(activity));
		CheckBox box = (CheckBox) row.findViewById(R.id.check_box_id);
		assertEquals(String.format(activity.getString(R.string.string_item_name), component.getName()),
				((TextView) row.findViewById(R.id.title_id)).getText().toString());
		assertEquals(true, box.isChecked());
		assertEquals(View.GONE, row.findViewById(R.id.separator_id).getVisibility());
		assertEquals(0, reported.size());

		// performClick toggles the box as a user would. Exactly one report is expected, carrying
		// the same component object.
		box.performClick();
		assertEquals(1, reported.size());
		assertSame(component, reported.get(0));
	}
}
