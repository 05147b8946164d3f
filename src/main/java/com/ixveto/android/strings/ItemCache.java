/*
 * Caches AppInfo records per package name in a synchronized map of CacheBuckets. Each bucket has
 * one current record, handled by put, findEntry, remove and takeEntry. It also has a list of
 * records keyed by native-lib-dir, handled by putIfAbsent and removeEntry. visitEntries walks the
 * current records and visitItems walks the list records, both over a snapshot of the map. link,
 * hideMissing, disableMissing and containsMatch are built on these walks using the visitor
 * classes.
 */
package com.ixveto.android.strings;

import com.toolkit.common.core.filter.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemCache implements com.a.c.a.Disposable {

	/**
	 * put, remove and putIfAbsent also lock this object, so their read-then-write steps run
	 * together.
	 */
	private Map entries = null;


	public ItemCache() {

		super();

		this.entries = Collections.synchronizedMap(new HashMap());
		
	}

	
	/**
	 * Adds each of target's list records that source lacks, then removes from target every list
	 * record that source now holds. Example: target holds A and B, and source holds B. Afterwards
	 * source holds A and B, and target's list is empty, while target's current records stay.
	 */
	public static void link(ItemCache source, ItemCache target) {

		if ((source == null) || (target == null)) {
			
			com.a.d.a.Logger.error(ItemCache.class, "Illegal Argument");
			
		}

		target.visitItems(new PutAction(source), null);
		source.visitItems(new RemoveAction(target), null);
		
	}
	

	public final AppInfo findEntry(String key) {
		
		AppInfo result = null;
		
		CacheBucket bucket = (CacheBucket)this.entries.get(key);
		if (bucket != null) {
			
			result = bucket.getCurrent();
			
		}
		
		return result;

	}


	/**
	 * Replaces the bucket's current record and keeps its list. The map put is what stores a newly
	 * created bucket.
	 */
	public final synchronized void put(AppInfo value) {

		CacheBucket bucket = (CacheBucket)this.entries.get(value.getPackageName());
		if (bucket == null) {
			
			bucket = new CacheBucket();
			
		}

		bucket.setCurrent(value);

		this.entries.put(value.getPackageName(), bucket);

	}
	

	public final void visitEntries(CacheVisitor visitor, com.toolkit.android.core.task.CancelToken cancelToken) {

		if (visitor == null) {

			return;

		}
		
		// The entry set is copied under the map's own lock, so visitors can call put or remove
		// during the walk. Buckets added or removed mid-walk are not seen.
		List<Map.Entry<String, CacheBucket>> entries;
		synchronized (this.entries) {
			entries = new ArrayList<Map.Entry<String, CacheBucket>>(this.entries.entrySet());
		}
		for (Map.Entry<String, CacheBucket> items : entries) {
			
			// Cancellation is checked once per bucket, before that bucket's record is visited.
			if ((cancelToken != null) && cancelToken.isCancelled()) {
				
				break;
				
			}
			
			if (items.getValue() != null) {
				
				AppInfo entry = items.getValue().getCurrent();
				if (entry != null) {

					boolean result = visitor.visit(entry);
					if (!result) {

						break;

					}

				}

			}

		}
		
	}


	public final void visitBucket(String key, CacheVisitor visitor) {

		if (visitor == null) {

			return;

		}


		CacheBucket bucket = (CacheBucket)this.entries.get(key);
		if (bucket != null) {

			List collections = bucket.getItems();
			Iterator iterator = collections.iterator();
			while(iterator.hasNext()){

				AppInfo items = (AppInfo)iterator.next();
				if (items != null) {

					boolean result = visitor.visit(items);
					if (!result) {

						break;

					}

				}

			}

		}

	}
	

	public final void hideMissing(Map keys) {
		
		this.visitEntries(new HideMissingVisitor(this, keys), null);
		
	}
	

	/**
	 * MatchVisitor never asks to stop, so every current record is checked. The result is true if
	 * any record matched.
	 */
	public final boolean containsMatch(Filter filter) {
		
		if (filter == null) {
			
			com.a.d.a.Logger.error(this, "Illegal Argument");
			
		}
		
		MatchVisitor matcher = new MatchVisitor(filter);
		try {
			
			this.visitEntries(matcher, null);
			
			return matcher.matched;
			
		} finally {
			
			matcher.dispose();
		}
		
	}
	

	public final AppInfo takeEntry(AppInfo data) {

		return this.remove(data.getPackageName());

	}


	/**
	 * Clears only the current record. The bucket stays in the map while its list still holds
	 * records.
	 */
	public final synchronized AppInfo remove(String key) {

		AppInfo result = null;

		CacheBucket bucket = (CacheBucket)this.entries.get(key);
		if (bucket != null) {

			result = bucket.getCurrent();
			
			bucket.setCurrent(null);

			if (bucket.isEmpty()) {
				
				this.entries.remove(key);

			}

		}
		
		return result;

	}
	

	public final void visitItems(CacheVisitor visitor, com.toolkit.android.core.task.CancelToken cancelToken) {

		if (visitor == null) {

			return;

		}

		List<Map.Entry<String, CacheBucket>> entries;
		synchronized (this.entries) {
			entries = new ArrayList<Map.Entry<String, CacheBucket>>(this.entries.entrySet());
		}
		
		// A false from the visitor only ends the current bucket's list, and the walk goes on with
		// the next bucket.
		for (Map.Entry<String, CacheBucket> bucket : entries) {
			
			if ((cancelToken != null) && cancelToken.isCancelled()) {
				
				break;
				
			}
			
			if (bucket.getValue() != null) {

				List collections = bucket.getValue().getItems();
				for (Object object : collections) {

					AppInfo items = (AppInfo)object;
					if (items != null) {
	
						boolean result = visitor.visit(items);
						if (!result) {

							break;

						}

					}

				}

			}

		}
		
	}
	

	public final void disableMissing(Map keys) {
		
		this.visitEntries(new DisableMissingVisitor(this, keys), null);
		
	}

	
	/**
	 * Adds data to its package's bucket list unless a record with the same native-lib-dir is
	 * already there, in which case that existing record is returned.
	 */
	public final synchronized AppInfo putIfAbsent(AppInfo data) {
		
		AppInfo result = null;
		
		CacheBucket bucket = (CacheBucket)this.entries.get(data.getPackageName());
		if (bucket != null) {
			
			result = bucket.findByName(data.getNativeLibDir());
			if (result == null) {
				
				bucket.addIfAbsent(data);
				
			}
			
		}
		else {
			
			bucket = new CacheBucket();
			
			result = bucket.addIfAbsent(data);
			
			this.entries.put(data.getPackageName(), bucket);
			
		}
		
		return result;
		
	}
	

	/**
	 * Returns the list record it removed, or null. The bucket is dropped once it has neither a
	 * current record nor list records.
	 */
	public final AppInfo removeEntry(AppInfo data) {
		
		AppInfo result = null;
		
		CacheBucket bucket = (CacheBucket)this.entries.get(data.getPackageName());
		if (bucket != null) {
			
			final String name = data.getNativeLibDir();
			
			result = bucket.findByName(name);
			bucket.removeByName(name);
			
			if (bucket.isEmpty()) {
				
				this.entries.remove(data.getPackageName());
				
			}
			
		}
		
		return result;
		
	}
	

	/**
	 * Disposes every bucket, which releases all their records, then nulls the map, so the cache
	 * cannot be used afterwards.
	 */
	@Override
	public final void dispose() {

		final Set<Map.Entry<String, CacheBucket>> entries = this.entries.entrySet();

		for (Map.Entry<String, CacheBucket> items : entries) {

			CacheBucket bucket = items.getValue();
			bucket.dispose();

		}

		this.entries.clear();
		this.entries = null;

	}

}
