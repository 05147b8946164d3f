package com.framework.api.log;

/**
 * Log of the actions the app takes; the Application registers one.
 */
public interface ActionLog {

	void log(int type, String typeName, String desc, String string1, String string2);

	void dispose();
}
