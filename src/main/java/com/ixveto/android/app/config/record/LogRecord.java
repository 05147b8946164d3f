package com.ixveto.android.app.config.record;

import com.framework.core.base.detail.LogDetail;

/**
 * One entry of the action log.
 */
public interface LogRecord {

	String getExtra();

	long getTimestamp();

	String getActionTypeName();

	LogDetail getDetail();

	String getDescription();

	void dispose();

	void release();
}
