/*
 * Strategy that turns a path and caller argument into a drawable on the loader thread.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

public interface DrawableLoader {
	 
	Drawable load(String path, Object argument);

}
