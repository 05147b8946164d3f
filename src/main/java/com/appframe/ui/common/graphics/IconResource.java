package com.appframe.ui.common.graphics;

import com.a.c.a.g.Request;
import com.a.c.a.g.RequestType;

/**
 * An icon given by its drawable resource id: always at hand, so fetch gives the id at once.
 */
public final class IconResource extends Request {
	public IconResource(int resId) {
		super(RequestType.CacheDrawable, resId, Integer.valueOf(resId), null);
	}

	@Override
	public final Object fetch(boolean priority) {
		return getData();
	}
}
