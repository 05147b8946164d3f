/*
 * Fetches app information from the UrlBuilder's init URL as a periodic task, but only while the
 * network is connected. It parses the reply as JSON and writes the results into the manager's
 * package-private fields. AdsManager registers it as a connectivity listener, RefreshTask restarts
 * it, and dispose stops it during the manager's release.
 */
package com.ads.cache;

import com.ads.common.base.Reporter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.network.NetworkUtils;
import com.a.d.a.network.PeriodicTask;

import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoLoader extends PeriodicTask
{
	final AdsManager manager;
	
	public AppInfoLoader(AdsManager manager) 
	{
		super();

		this.manager = manager;
	}

	/**
	 * The reply is accepted only if "gdv" is a positive int, e.g. {"gdv":0} or a missing key logs
	 * and returns false without marking anything. For {"gdv":2,"seaen":true} it sets hasSeaEnabled
	 * and appInfoReceived. The "actsts" and "pcsen" keys are only checked for presence and logged.
	 */
	private synchronized boolean applyAppInfo(JSONObject appInfo) 
	{
		boolean result = false;
		if (appInfo != null) 
		{
			boolean success = false;
			try 
			{
				success = appInfo.getInt("gdv") > 0;
			} 
			catch (JSONException e) 
			{
			}
			if (!success) 
			{
				Logger.warn(null, "setAppInfo err:");
				return result;
			}
			try 
			{
				appInfo.getInt("actsts");
				Logger.info(null, "setAppInfo ok:");
			} 
			catch (JSONException e) 
			{
				Logger.warn(null, "setAppInfo err:");
			}
			try 
			{
				appInfo.getBoolean("pcsen");
				Logger.info(null, "setAppInfo ok:");
			} 
			catch (JSONException e) 
			{
				Logger.warn(null, "setAppInfo err:");
			}
			try 
			{
				// A missing or non-boolean "seaen" is caught below and leaves hasSeaEnabled at its
				// previous value.
				boolean seaen = appInfo.getBoolean("seaen");
				manager.hasSeaEnabled = seaen;
				Logger.info(null, "setAppInfo ok:");
			} 
			catch (JSONException e) 
			{
				Logger.warn(null, "setAppInfo err:");
			}
			manager.appInfoReceived = true;
			if (manager.appInfoReceived && manager.reporter != null)
			{
				Reporter reporter = manager.reporter;
			}
		}
		return true;
	}

	/**
	 * An empty string, or text that is not a JSON object, yields false; the parse error is logged,
	 * not thrown.
	 */
	private boolean parseAppInfo(String json) 
	{
		boolean result = false;
		if (!StringUtils.isEmpty(json)) 
		{
			try 
			{
				result = applyAppInfo(new JSONObject(json));
			} 
			catch (JSONException e) 
			{
				Logger.warn(null, "parseAppInfo err:");
			}
		}
		return result;
	}

	@Override
	protected final void performTask()
	{
		// Skips the download entirely when offline; an empty download leaves the manager's fields
		// untouched.
		if (NetworkUtils.isNetworkConnected(manager.getContext())) 
		{
			String json = NetworkUtils.downloadString(manager.getParamProviders().getInitUrl(manager.getContext()));
			if (!StringUtils.isEmpty(json) && parseAppInfo(json))
			{
				Logger.info(null, "appInfo received!");
			}
		}
	}

	@Override
	protected final boolean doWork(boolean preStartUp) 
	{
		return false;
	}

	@Override
	public final void dispose() 
	{
		// Stops the periodic task; AdsManager.release calls this after removing the loader as a
		// connectivity listener.
		stopTask();
	}

}
