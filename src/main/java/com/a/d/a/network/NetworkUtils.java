/*
 * Static network helpers: finding a non-loopback IPv4 address, fetching a URL's body as a string
 * with HTTP GET, and asking ConnectivityManager whether any network is connected. The failures
 * they catch are logged and turned into null or false results.
 */
package com.a.d.a.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class NetworkUtils {
	
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				for (Enumeration<InetAddress> addresses = (interfaces
						.nextElement()).getInetAddresses(); addresses
						.hasMoreElements();) {
					InetAddress address = addresses
							.nextElement();
					// Interfaces and their addresses are walked in enumeration order, and the
					// first match is returned.
					if (!address.isLoopbackAddress()) {
						String host = address.getHostAddress()
								.toString().trim();
						// accept IPv4 addresses only
						if ((!StringUtils.isEmpty(host))
								&& ((host.split("[.]") != null) && (host
										.split("[.]").length == 4))
								&& ((!"127.0.0.1".equals(host))))
							return host;
					}
				}
			}
		} catch (SocketException e) {
			Logger.log(null, ExceptionFormatter.format(e));
		}
		// Reached when no address qualifies or when listing the interfaces failed.
		return null;
	}

	public static String downloadString(String url) {
		String content = null;
		// An empty url skips the request and yields null, as do a failed request and a response
		// without an entity.
		if (!StringUtils.isEmpty(url)) {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			try {
				HttpEntity entity = client
						.execute(request).getEntity();
				if (entity != null)
					content = StringUtils.readFully(entity
							.getContent());
			} catch (Exception e) {
				Logger.log(null, ExceptionFormatter.format(e));
			} finally {
				// The connection manager is shut down on every path, after success or failure.
				client.getConnectionManager().shutdown();
			}
		}
		return content;
	}

	/**
	 * True when any network reports CONNECTED;
	 * false without a manager, without network info, or on any exception.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] networkInfos = connectivityManager
						.getAllNetworkInfo();
				if (networkInfos != null) {
					for (NetworkInfo info : networkInfos)
						if (info.getState() == NetworkInfo.State.CONNECTED)
							return true;
					return false;
				}
			}

		} catch (Exception e) {
			Logger.log(null, ExceptionFormatter.format(e));

		}

		return false;
	}
}
