/*
 * One action log record, used both as a log record and as a row of the app list screen. It is
 * created with the current time and the app's own package name and version. ActionLogger.log or a
 * database row then fills it, and desc, string2 and the type name feed the display getters.
 */
package com.ixveto.android.config.actionlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.framework.core.base.detail.LogDetail;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.ixveto.android.app.config.record.LogRecord;
import com.ixveto.android.app.config.record.LogRecorder;
import com.ixveto.android.ui.AppEntry;

final public class LogEntry implements LogRecord, AppEntry {
	
	private LogRecorder owner = null;
	public String packageName = null;
	/**
	 * Stays -1, and packageName stays null, when there is no context or the package lookup fails.
	 */
	public int versionCode = -1;
	private long timestamp = 0;
	private int actionType = 0;
	private String actionTypeName = null;
	public String desc = null;
	public int flags = 0;
	public String string1 = null;
	public String string2 = null;
	
	/**
	 * Looks up the running app's own package only; the timestamp set here is replaced through
	 * setTimestamp when the entry is loaded from the database.
	 */
	public LogEntry(Context context, LogRecorder own) {
		this.owner = own;
		
		if (context != null) {
			try {
				final PackageInfo pInfo =
					context.getPackageManager().
						getPackageInfo(context.getPackageName(), 0);
				this.packageName = pInfo.packageName;
				this.versionCode = pInfo.versionCode;
				
			} catch (final PackageManager.NameNotFoundException nnfex) {
				Logger.error(
					this, ExceptionFormatter.format(nnfex)
				);
			}
		}
		this.timestamp = System.currentTimeMillis();
	}

	
	/**
	 * Returns string2, which is never saved, so it is null on reloaded entries.
	 */
	@Override
	public final String getExtra() {
		return this.string2;
	}
	
	
	public final void setActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setActionTypeName(String actionTypeName) {
		this.actionTypeName = actionTypeName;
	}
	
	@Override
	public final long getTimestamp() {
		return this.timestamp;
	}
	
	
	public final int getActionType() {
		return this.actionType;
	}


	@Override
	public final String getActionTypeName() {
		return this.actionTypeName;
	}

	@Override
	public final LogDetail getDetail() {
		return null;
	}
	
	/**
	 * Clears only timestamp, string2, desc and owner; the other fields keep their values.
	 */
	@Override
	public final void dispose() {
		this.timestamp = 0;
		this.string2 = null;
		this.desc = null;
		this.owner = null;
	}
	
	@Override
	public final void release() {
		
	}
	
	
	@Override
	public final String getDescription() {
		return this.desc;
	}
	
	
	/**
	 * The log screen's row (ui.AppListAdapter): time and type name as its title, the description
	 * as its label; no size is shown.
	 */
	@Override
	public final String getName() {
		return StringUtils.formatTime(this.timestamp) + ' ' + this.actionTypeName;
	}

	@Override
	public final String getLabel() {
		return this.desc;
	}

	@Override
	public final long getSize() {
		return 0;
	}
	
	
	@Override
	public final String toString() {
		// Joins the time, the numeric action type and the description with spaces; a null desc
		// prints as "null".
		return (
			new StringBuilder().
				append(StringUtils.formatTime(this.timestamp)).
					append(' ').append(Integer.valueOf(this.actionType).toString()).append(' ').append(this.desc).toString()
		);
	}
}
