/*
 * Widget provider that starts a service on each update before the default handling; subclasses
 * pick the service by overriding getServiceClass.
 */
package com.a.d.a.image;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.a.d.a.Logger;

public class ServiceWidgetProvider extends AppWidgetProvider {
	
	public Class getServiceClass() {
		return ServiceWidgetService.class;
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Logger.debug(this, "onUpdate");
		context.startService(new Intent(context, getServiceClass()));
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
