package com.appframe.platform.plugin;

import android.app.Activity;
import android.content.Context;

import com.ads.cache.PlaybackState;
import com.welveto.module.BaseComponent;
import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.ConfigSnapshot;

/**
 * A payment plugin of the billing: its name, its key at the payment service, and the screen and
 * product of the payment under way.
 */
public class Plugin extends BaseComponent implements ActivityPlugin {
	private final String name;
	private final String key;
	private Activity activity = null;
	private ConfigSnapshot product = null;

	public Plugin(PlaybackState state, String name, String key) {
		super(state);
		this.name = name;
		this.key = key;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	/**
	 * The priority is the plugin's weight among the payments.
	 */
	public final void setPriority(long priority) {
		setWeight(priority);
	}

	@Override
	public boolean isSupported(Context context) {
		return true;
	}

	@Override
	public final void attach(Activity activity, ConfigSnapshot product) {
		if (!isReady()) {
			prepare();
		}
		this.activity = activity;
		this.product = product;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Products are the payment service's; nothing is kept here to refresh.
	 */
	@Override
	public void refresh() {
	}

	@Override
	public void release() {
		this.activity = null;
		this.product = null;
	}
}
