/*
 * Thread that owns a ThreadController, whose stop flag it clears on construction, on start and on
 * dispose. The static helpers accept null threads, so callers can hold an optional thread field
 * and stop it with stopAndJoin.
 */
package com.a.d.a.async;

import com.a.c.a.Disposable;
import com.a.c.a.e.StopRequester;
import com.a.c.a.e.ThreadController;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

public class ControlledThread extends Thread implements Disposable {
	 
	private ThreadController controller = new ThreadController();
	 
	public ControlledThread() {
		controller.setStopRequested(false);
	}
	 
	public ControlledThread(StopRequester stopRequester) {
		this();
		controller.setStopRequester(stopRequester);
	}
	 
	/**
	 * Logs an interruption instead of throwing it, so callers never handle InterruptedException.
	 */
	public static void sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException ex) {
			Logger.error(ControlledThread.class, ExceptionFormatter.format(ex));
		}
	}
	 
	public static boolean isFinished(ControlledThread thread) {
		return (thread == null) || (!thread.isAlive());
	}
	 
	/**
	 * Sets the stop flag and waits for a live thread to end. The result is null whether or not a
	 * thread was passed, so callers write field = stopAndJoin(field) to stop the thread and drop
	 * it in one step.
	 */
	public static <T extends ControlledThread> T stopAndJoin(T thread) {
		if (thread != null) {
			if (thread.isAlive()) {
				thread.getController().setStopRequested(true);
				try {
					thread.join();
				} catch (InterruptedException ex) {
					Logger.error(ControlledThread.class,
							ExceptionFormatter.format(ex));
				}
			}
			thread = null;
		}
		return thread;
	}
	 
	public static boolean isRunning(ControlledThread thread) {
		return (thread != null) && (thread.isAlive());
	}
	 
	public final synchronized ThreadController getController() {
		return controller;
	}
	 
	@Override
	public void dispose() {
		controller.setStopRequested(false);
		controller.dispose();
	}
	 
	/**
	 * The stop flag is reset before the thread runs, so a run loop that checks it does not end at
	 * once.
	 */
	@Override
	public void start() {
		controller.setStopRequested(false);
		super.start();
	}
}
