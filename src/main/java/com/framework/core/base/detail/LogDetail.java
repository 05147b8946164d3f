package com.framework.core.base.detail;

/**
 * Extra detail a log record may carry.
 */
public interface LogDetail {
}
