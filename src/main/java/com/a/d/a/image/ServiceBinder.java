/*
 * ServiceConnection base that binds to the intent a subclass supplies and tracks the connected
 * interface. onServiceConnected converts the binder through toInterface and sets bound;
 * onServiceDisconnected clears both.
 */
package com.a.d.a.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.a.c.a.g.ServiceCallback;
import com.a.d.a.Logger;

public abstract class ServiceBinder implements ServiceConnection {
	 
	protected abstract IInterface toInterface(IBinder binder);
	 
	private boolean bound = false;
	 
	protected IInterface service = null;
	 
	private ServiceCallback callback = null;
	
	public final boolean isBound() {
		return bound;
	}
	 
	/**
	 * BIND_AUTO_CREATE creates the service if needed. The return value says only that the bind was
	 * accepted; bound becomes true later, in onServiceConnected.
	 */
	public final boolean bind(ContextWrapper ctx) {
		return ctx.bindService(getServiceIntent(), this, Context.BIND_AUTO_CREATE);
	}
	 
	public IInterface getService() {
		return service;
	}
	
	protected abstract Intent getServiceIntent();
 
	@Override
	public synchronized void onServiceConnected(ComponentName name,
			IBinder binder) {
		Logger.debug(this, "onServiceConnected");
		service = toInterface(binder);
		bound = true;
		if (callback != null) {
			ServiceCallback current = callback;
		}
	}
	 
	@Override
	public synchronized void onServiceDisconnected(ComponentName name) {
		Logger.debug(this, "onServiceDisconnected");
		service = null;
		bound = false;
		if (callback != null) {
			ServiceCallback current = callback;
		}
	}
}
