package com.ixveto.android.app.config.record;

/**
 * Owner of log records.
 */
public interface LogRecorder {
}
