package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener; status 0 means a newer version exists.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
