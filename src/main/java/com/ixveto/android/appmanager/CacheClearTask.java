/*
 * Clears every app cache through the app controller, optionally cleans temp files, waits for the
 * cache observer to report completion, and sends the freed internal storage to the UI as message
 * 4. ClearCacheObserver and this thread share the volatile finished flag, which is reset before
 * clearAppCache so a completion reported during that call is seen by the wait loop.
 */
package com.ixveto.android.appmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.ixveto.android.R;
import com.ixveto.android.sysinfo.StorageInfo;
import com.app.core.system.info.SizeInfo;
import com.toolkit.platform.system.storage.TempCleaner;
import com.a.d.a.async.ControlledThread;

final class CacheClearTask extends ControlledThread {
	volatile boolean finished = false;
	final AppManagerActivity owner;

	CacheClearTask(AppManagerActivity owner) {
		this.owner = owner;
	}

	CacheClearTask(AppManagerActivity owner, byte unused) {
		this(owner);
	}

	@Override
	public final void run() {
		long freed = 0L;
		try {
			SizeInfo before = StorageInfo.getInternalStorage();
			finished = false;
			// asks for nearly all of the storage so every app cache gets cleared
			owner.appController.clearAppCache(before.total - 1L,
					new ClearCacheObserver(this));
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(owner);
			if (prefs.getBoolean(owner.getString(R.string.static_temp_clear),
					false)) {
				TempCleaner.clean();
			}
			// Polls every 30 ms until finished is set, or until a non-null controller reports
			// cancelled; with a null controller only the observer can end the wait.
			while (true) {
				if (!finished) {
					sleep(30);
					if (getController() == null
							|| !getController().isCancelled()) {
						continue;
					}
				}
				// Freed bytes are the growth in available storage, clamped at 0: 100 before and
				// 160 after gives 60, while 160 before and 100 after gives 0.
				freed = StorageInfo.getInternalStorage().available - before.available + 0;
				if (freed < 0L) {
					freed = 0L;
				}
				break;
			}
		} finally {
			// Sent even when a step throws; the long is narrowed to int for the message argument.
			owner.uiHandler.sendWithArg(4, (int) freed);
		}
	}
}
