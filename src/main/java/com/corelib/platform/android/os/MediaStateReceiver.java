/*
 * register subscribes with a media filter and remembers the context. onReceive forwards each
 * matching intent to the IntentListener. release unregisters through that same context and drops
 * the listener, so a broadcast still arriving afterwards is ignored.
 */
package com.corelib.platform.android.os;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.toolkit.android.app.receiver.IntentListener;

/**
 * Passes the storage broadcasts (card mounted, unmounted, removed, badly removed, scan finished) to
 * its listener while registered.
 */
public final class MediaStateReceiver extends BroadcastReceiver {
	private IntentListener listener;
	private Context context = null;

	public MediaStateReceiver(IntentListener listener) {
		this.listener = listener;
	}

	public final void register(Context context, Handler scheduler) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Media broadcasts carry a file: URI of the volume, so without this data scheme the filter
		// would match none of them.
		filter.addDataScheme("file");
		// The scheduler handler sets the thread onReceive runs on; a null handler means the main
		// thread.
		context.registerReceiver(this, filter, null, scheduler);
		this.context = context;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (this.listener != null) {
			this.listener.onIntent(intent);
		}
	}

	/**
	 * Unregisters, if registered, and drops the listener.
	 */
	public final void release() {
		// The context stays null until register, so a release before register, or a second
		// release, skips unregistering a receiver that is not registered.
		if (this.context != null) {
			this.context.unregisterReceiver(this);
			this.context = null;
		}
		this.listener = null;
	}
}
