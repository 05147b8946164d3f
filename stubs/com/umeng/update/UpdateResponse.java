package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's answer to an update check.
 */
public class UpdateResponse {
	public String updateLog;

	public UpdateResponse(String updateLog) {
		this.updateLog = updateLog;
	}
}
