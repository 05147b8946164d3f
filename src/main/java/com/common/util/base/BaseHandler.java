/*
 * Main-thread Handler with many alias methods that all queue a message on the main looper. Forms
 * taking only arg1 send arg2 as 0 and obj as null, and forms taking only what send an empty
 * message.
 */
package com.common.util.base;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread with short forms for sending a message by its what, arg1, arg2
 * and obj.
 */
public class BaseHandler extends Handler {
	/**
	 * Binding to the main looper makes handleMessage run on the UI thread, whichever thread sends.
	 */
	public BaseHandler() {
		super(Looper.getMainLooper());
	}

	/**
	 * Returns false when the message could not be queued, as Handler.sendMessage does, for example
	 * once the looper is quitting.
	 */
	public final boolean sendMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessage(obtainMessage(what, arg1, arg2, obj));
	}

	public final boolean sendMessage(int what, int arg1) {
		return sendMessage(what, arg1, 0, null);
	}

	public final boolean sendMessage(int what) {
		return sendEmptyMessage(what);
	}

	public final boolean send(int what, int arg1) {
		return sendMessage(what, arg1, 0, null);
	}

	public final boolean send(int what) {
		return sendEmptyMessage(what);
	}

	public final boolean sendEmpty(int what) {
		return sendEmptyMessage(what);
	}

	public final boolean sendEvent(int what) {
		return sendEmptyMessage(what);
	}

	public final boolean sendWithArg(int what, int arg1) {
		return sendMessage(what, arg1, 0, null);
	}

	public final boolean sendWithArgs(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public final boolean sendWithData(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public final boolean enqueue(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public final boolean dispatch(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public final boolean postMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}
}
