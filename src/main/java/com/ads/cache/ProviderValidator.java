package com.ads.cache;

import com.a.d.a.StringUtils;
import com.ads.api.Entity;

/**
 * A provider is taken only with a name, since lists find providers by name.
 */
final class ProviderValidator {
	private ProviderValidator() {
	}

	static boolean isValid(Entity provider) {
		return provider != null && !StringUtils.isEmpty(provider.getName());
	}
}
