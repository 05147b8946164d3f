package com.toolkit.android.core.task;

/**
 * Asked by long jobs between steps; true stops the job.
 */
public interface CancelToken {
	boolean isCancelled();
}
