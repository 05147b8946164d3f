/*
 * Filter dimensions for LogTypeFilter; each ordinal indexes one BitSet, and LogType is the only
 * one.
 */
package com.ixveto.android.config.actionlog;

public enum LogKind {
	LogType; 
}
