/*
 * Tests ImageGridAdapter. Each row gets a GridView whose inner adapter has one cell per configured
 * icon id, and cells whose id the row has no child for are hidden. The test row has a child only
 * for id 7, so with ids {7, 9} the first cell is visible and the second is gone. The icon width is
 * 20dp, or 24dp once UseLargeSymbolIcon is selected and the row is bound again. A click on a cell
 * reports its id and the row.
 */
package com.ixveto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.base.view.ItemNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageGridAdapterTest {

	/** A row holding one permission icon, id 7. */
	private static final class Row implements CheckableItem {
		boolean checked;

		public String getLabel() {
			return "Row";
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean flag) {
			checked = flag;
		}

		public boolean isChildChecked(int i) {
			return false;
		}

		/**
		 * Only id 7 yields an ItemNode, and any other id returns null.
		 */
		public ItemNode getChild(int id) {
			return id == 7 ? new ItemNode(android.R.drawable.ic_lock_lock) : null;
		}
	}

	@Test
	public void gridShowsTheRowsIconsSizedByTheLargeIconOptionAndReportsClicks() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Row row = new Row();
		// A two-slot array lets the lambda record the id and the item, since a lambda can capture
		// only effectively final locals.
		final Object[] clicked = new Object[2];
		ImageGridAdapter adapter = new ImageGridAdapter(activity, Collections.singletonList(row),
				new int[] { 7, 9 }, (id, item) -> { clicked[0] = id; clicked[1] = item; });
		ListView parent = new ListView(activity);

		View view = adapter.getView(0, null, parent);
		GridView grid = (GridView) view.findViewById(R.id.gallery_id);
		ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertEquals("Row", ((TextView) view.findViewById(R.id.grid_circle_animation_id)).getText().toString());
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).getVisibility());
		// Expected widths are dp times density, rounded. At density 1.5, 20dp gives 30 px and 24dp
		// gives 36 px.
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(20 * density), icon.getLayoutParams().width);

		// After the option changes, the looper is idled and the row is bound again with the same
		// view as convertView. The assertion then re-reads the width of the icon view obtained
		// earlier.
		adapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), true);
		shadowOf(Looper.getMainLooper()).idle();
		adapter.getView(0, view, parent);
		assertEquals(Math.round(24 * density), icon.getLayoutParams().width);

		// Attaching the row to the activity and idling lays out the grid, so getChildAt(0) has a
		// child to click.
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(0).performClick();
		assertEquals(7, clicked[0]);
		assertSame(row, clicked[1]);
	}
}
