package com.a.d.a.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceWidgetProviderTest {

	@Test
	public void updateStartsTheWidgetService() {
		Application app = RuntimeEnvironment.getApplication();
		new ServiceWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] { 1 });
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServiceWidgetService.class.getName(), started.getComponent().getClassName());
	}
}
