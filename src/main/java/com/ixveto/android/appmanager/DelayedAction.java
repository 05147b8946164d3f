/*
 * Runnable that releases the track it was built with. It is posted with a one-second delay after
 * that track is stopped.
 */
package com.ixveto.android.appmanager;

import com.welveto.module.plugin.PlayableTrack;

final class DelayedAction implements Runnable {

	private final PlayableTrack target;

	final AppActionClickListener host;
	
	DelayedAction(final AppActionClickListener host, final PlayableTrack target) {
		super();
		this.host = host;
		this.target = target;
	}

	@Override
	public final void run() {
		target.release();
	}

}
