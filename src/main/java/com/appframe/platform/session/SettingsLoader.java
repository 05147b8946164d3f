package com.appframe.platform.session;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the settings' address; a reply that is not JSON is logged and left out.
 */
final class SettingsLoader implements Runnable {
	final SessionSettings owner;

	SettingsLoader(SessionSettings settings) {
		this.owner = settings;
	}

	@Override
	public final void run() {
		String text = NetworkUtils.downloadString(owner.url);
		if (!StringUtils.isEmpty(text)) {
			try {
				owner.manager.setProviderConfig(new JSONObject(text));
			} catch (JSONException e) {
				Logger.warn(this, ExceptionFormatter.format(e));
			}
		}
	}
}
