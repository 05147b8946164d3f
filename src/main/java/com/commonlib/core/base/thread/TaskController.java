package com.commonlib.core.base.thread;

import com.a.c.a.e.StopRequester;

/**
 * The outside control a task thread is built with: it can ask the thread to stop.
 */
public interface TaskController extends StopRequester {
}
