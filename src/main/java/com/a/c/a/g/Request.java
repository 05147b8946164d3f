package com.a.c.a.g;

import com.a.c.a.Disposable;

/**
 * One request for a resource; its data names what to fetch.
 */
public abstract class Request implements Disposable {
	private Object data;

	private Object extra;

	public Request(RequestType type, int id, Object data, Object extra) {
		this.data = data;
		this.extra = extra;
	}

	public final Object getData() {
		return data;
	}

	/**
	 * Gives the resource at once when it is at hand; priority puts the load ahead of others.
	 */
	public abstract Object fetch(boolean priority);

	@Override
	public void dispose() {
		data = null;
		extra = null;
	}
}
