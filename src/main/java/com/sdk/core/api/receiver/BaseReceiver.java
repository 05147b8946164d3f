package com.sdk.core.api.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * A receiver that registers itself at run time and remembers the context it registered with.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
	private Context context = null;

	/**
	 * A null filter takes getFilter(): connectivity changes unless a subclass says otherwise.
	 */
	public final void register(Context context, IntentFilter filter) {
		unregister();
		this.context = context;
		context.registerReceiver(this, filter != null ? filter : getFilter());
	}

	protected IntentFilter getFilter() {
		return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	public final void unregister() {
		if (context != null) {
			context.unregisterReceiver(this);
			context = null;
		}
	}

	public void dispose() {
		unregister();
	}

	public void release() {
		dispose();
	}
}
