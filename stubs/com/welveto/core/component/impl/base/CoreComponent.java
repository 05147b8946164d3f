package com.welveto.core.component.impl.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the in-app billing library's service base. The billing service it talks to can't be
 * had, so a request is done with at once.
 */
public class CoreComponent extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
