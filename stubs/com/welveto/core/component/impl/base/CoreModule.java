package com.welveto.core.component.impl.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the in-app billing library's receiver base: it hands each billing broadcast to the
 * subclass's billing service.
 */
public abstract class CoreModule extends BroadcastReceiver {
	protected abstract Class getServiceClass();

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClass(context, getServiceClass()));
	}
}
