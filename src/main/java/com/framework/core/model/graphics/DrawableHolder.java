package com.framework.core.model.graphics;

import android.graphics.drawable.Drawable;

import com.a.c.a.g.Request;
import com.a.c.a.g.RequestType;

/**
 * An icon request that already holds its drawable, as read from a backup's package info.
 */
public final class DrawableHolder extends Request {

	public DrawableHolder(Drawable drawable) {
		super(RequestType.CacheDrawable, 0, drawable, null);
	}

	@Override
	public final Drawable fetch(boolean priority) {
		return (Drawable) getData();
	}
}
