/*
 * Records providers that are excluded from selection. Each entry is a WeakReference, so being
 * listed does not keep a provider alive, and matching is by identity. The timestamp lets
 * ProviderList tell when a new configuration has been applied, and it clears the set when the
 * stored value no longer matches.
 */
package com.ads.cache;

import com.ads.api.Entity;
import com.app.core.base.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class FailedProviders implements Disposable
{
	private List providerRefs = null;
	private long timestamp = 0;
	
	public FailedProviders()
	{
		providerRefs = Collections.synchronizedList(new LinkedList());
	}
	
	public final long getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * Also counts references whose providers have already been collected, until the next
	 * clearFailed.
	 */
	public final int size()
	{
		return providerRefs.size();
	}

	/**
	 * Compares with ==, so a distinct but equal provider does not match, and a collected reference
	 * never matches a non-null entity.
	 */
	public final boolean contains(Entity entity)
	{
		boolean result = false;
		synchronized (this) 
		{
			Iterator itr = providerRefs.iterator();
			while (itr.hasNext()) 
			{
				WeakReference inner = (WeakReference)itr.next();
				if (inner.get() == entity)
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Skips duplicates; calling contains inside this lock is fine because Java monitors are
	 * reentrant.
	 */
	public final boolean addFailed(Entity entity)
	{
		synchronized (this) 
		{
			if (!contains(entity))
			{
				providerRefs.add(new WeakReference(entity));
			}
		}
		return false;
	}

	public final void clearFailed()
	{
		synchronized (this) 
		{
			Iterator itr = providerRefs.iterator();
			while (itr.hasNext())
			{
				WeakReference provider = (WeakReference)itr.next();
				if (provider != null)
				{
					provider.clear();
				}
			}
			providerRefs.clear();
		}
	}

	public final void setTimestamp(long stamp)
	{
		timestamp = stamp;
	}

	@Override
	public final void release()
	{
		// After release the list is null, so any later call on this object throws
		// NullPointerException.
		clearFailed();
		providerRefs = null;
	}

}
