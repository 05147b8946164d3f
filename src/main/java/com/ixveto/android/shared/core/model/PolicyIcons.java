package com.ixveto.android.shared.core.model;

import com.a.c.a.g.Request;
import com.app.core.base.view.ImageSource;
import com.ixveto.android.strings.FirewallManager;

/**
 * The icon of each ProtectionLevel, by ordinal: the one the application registers on the model
 * (FirewallManager.setResultHolder), whose holder gives its drawable id.
 */
public final class PolicyIcons {

	public static ImageSource getIcon(int level) {
		final Request holder = FirewallManager.findResultHolder(level);
		final Object id = holder != null ? holder.fetch(false) : null;
		return id instanceof Integer ? new ImageSource(((Integer) id).intValue()) : null;
	}
}
