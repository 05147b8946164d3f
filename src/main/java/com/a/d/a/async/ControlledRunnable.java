/*
 * Runnable base that owns a ThreadController and clears its stop flag both when constructed and
 * when disposed, before disposing the controller.
 */
package com.a.d.a.async;

import com.a.c.a.Disposable;
import com.a.c.a.e.ThreadController;

public abstract class ControlledRunnable implements Disposable, Runnable {
	 
	private ThreadController controller = new ThreadController();
 
	public ControlledRunnable() {
		controller.setStopRequested(false);
	}
	 
	@Override
	public final void dispose() {
		controller.setStopRequested(false);
		controller.dispose();
	}
}
