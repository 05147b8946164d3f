/*
 * Holds the AppInfo records for one key: a single current record, plus a list of further records
 * told apart by getNativeLibDir. ItemCache keeps one bucket per package name. It uses current for
 * put and remove, and the list for putIfAbsent and removeEntry. A bucket counts as empty only when
 * both are unset.
 */
package com.ixveto.android.strings;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CacheBucket implements com.a.c.a.Disposable {
	
	private AppInfo current = null;
	private List items = null;


	public CacheBucket() {
		
		super();
		
		this.items = new LinkedList();
		
	}
	

	public final AppInfo getCurrent() {
		
		return this.current;
		
	}


	/**
	 * Scans the list in order and returns the first record whose getNativeLibDir equals name under
	 * StringUtils.areEqual, or null if none does.
	 */
	public final AppInfo findByName(final String name) {

		AppInfo result = null;

		Iterator iterator = this.items.iterator();
        while(iterator.hasNext()){

            AppInfo items = (AppInfo)iterator.next();
            if (com.a.d.a.StringUtils.areEqual(items.getNativeLibDir(), name)) {

                result = items;
                break;

            }

        }

        return result;

	}


	public final void setCurrent(AppInfo value) {
		
		this.current = value;
		
	}
	
	
	/**
	 * If a record with the same native-lib-dir already exists, that record is returned in place of
	 * data, so the caller may get a different object back. Synchronization keeps the check and the
	 * add together.
	 */
	public final synchronized AppInfo addIfAbsent(AppInfo data) {
		
		AppInfo result = null;
		
		result = this.findByName(data.getNativeLibDir());
		if (result == null) {
			
			this.items.add(data);
			
			result = data;
			
		}
		
		return result;
		
	}
	

	public final List getItems() {

		return this.items;

	}


	/**
	 * Removes only the first match that findByName returns.
	 */
	public final synchronized boolean removeByName(String name) {

		boolean result = false;

		AppInfo item = this.findByName(name);
		if (item != null) {
			
			this.items.remove(item);
			
		}

		return result;

	}

	
	public final boolean isEmpty() {
		
		return ((this.current == null) && (this.items.size() == 0));
		
	}


	/**
	 * Releases every list record and the current record, then nulls items, so no other method of
	 * the bucket may be called afterwards.
	 */
	@Override
	public final void dispose() {
		
		Iterator<AppInfo> objects = this.items.iterator();
    	while(objects.hasNext()){
    		
    		AppInfo items = (AppInfo)objects.next();
    		items.release();
    		
    	}
    	
    	this.items.clear();
    	this.items = null;
    	
    	if (this.current != null) {
    		
    		this.current.release();
    		this.current = null;
    		
    	}
		
	}

}
