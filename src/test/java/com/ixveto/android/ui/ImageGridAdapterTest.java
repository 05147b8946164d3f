package com.ixveto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.base.view.ItemNode;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserUtilsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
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

		public ItemNode getChild(int id) {
			return id == 7 ? new ItemNode(android.R.drawable.ic_lock_lock) : null;
		}
	}

	@Test
	public void gridShowsTheRowsIconsSizedByTheLargeIconOptionAndReportsClicks() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Row row = new Row();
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
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(20 * density), icon.getLayoutParams().width);

		adapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), true);
		shadowOf(Looper.getMainLooper()).idle();
		adapter.getView(0, view, parent);
		assertEquals(Math.round(24 * density), icon.getLayoutParams().width);

		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(0).performClick();
		assertEquals(7, clicked[0]);
		assertSame(row, clicked[1]);
	}

	/** Each app has sent 1.5 MB and received 0.5 MB. */
	@Implements(TrafficStats.class)
	public static final class Traffic {
		@Implementation
		protected static long getUidTxBytes(int uid) {
			return 1536 * 1024;
		}

		@Implementation
		protected static long getUidRxBytes(int uid) {
			return 512 * 1024;
		}
	}

	/** The main screen's first row, Notes, running, as the app shows it from its start. */
	private static View mainScreenRow() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.notes";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Notes";
		info.applicationInfo.sourceDir = "/data/app/com.example.notes/base.apk";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// Running, so the first mode (the task list) shows it.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				Collections.singletonList(new ActivityManager.RunningAppProcessInfo(info.packageName, 101, new String[] {info.packageName})));
		Activity screen = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		// The list loads on the screen's own threads: let them and the UI messages run.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Notes", ((TextView) row.findViewById(R.id.grid_circle_animation_id)).getText().toString());
		return row;
	}

	@Test
	@Config(application = GmUserUtilsApplication.class)
	public void mainScreenRowShowsTheAppsIcon() throws Exception {
		assertNotNull(((ImageView) mainScreenRow().findViewById(R.id.grid_separator_id)).getDrawable());
	}

	@Test
	@Config(application = GmUserUtilsApplication.class, shadows = Traffic.class)
	public void mainScreenRowShowsTheAppsTrafficAsASize() throws Exception {
		assertEquals("Traffic: 2.0 MB", ((TextView) mainScreenRow().findViewById(R.id.traffic)).getText().toString());
	}
}
