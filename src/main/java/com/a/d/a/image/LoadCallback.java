/*
 * Receives a loaded drawable on the loader thread, with the plain path and the caller's argument.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

public interface LoadCallback  {
	void onLoaded(Drawable drawable, String key, Object argument);
}
