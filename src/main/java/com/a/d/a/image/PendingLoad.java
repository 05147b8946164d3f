/*
 * One queued drawable load: its cache key, loader, argument and the callbacks waiting for the
 * result.
 */
package com.a.d.a.image;

import com.a.c.a.Disposable;

import java.util.LinkedList;
import java.util.List;

final class PendingLoad implements Disposable {
	public String key;
	
	public DrawableLoader loader = null;
	
	public List listeners = null;
	
	public Object argument = null;
	
	public PendingLoad() {
		this.listeners = new LinkedList();
	}
	
	@Override
	public final void dispose() {
		this.listeners.clear();
		this.listeners = null;
	}
}
