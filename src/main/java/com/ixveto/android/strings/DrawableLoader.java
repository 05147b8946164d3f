/*
 * Loads an icon for a file path in two tries. First it runs the shared PackageInfoXmlHandler on
 * the path with only icon loading enabled, and takes the drawable from the scratch entry's running
 * request. If that yields nothing, it builds ApkResources over the model's native-lib-dir and asks
 * it for the icon.
 */
package com.ixveto.android.strings;

import android.graphics.drawable.Drawable;

final class DrawableLoader implements com.a.c.a.Disposable, com.a.d.a.image.DrawableLoader {
	
	final PackageManagerCore owner;

	
	private AppInfo entry;
	private PackageInfoXmlHandler request = null;
	

	public DrawableLoader(final PackageManagerCore owner, final PackageInfoXmlHandler request) {
		
		this.owner = owner;
		
		// One scratch entry is created per loader and reused by every load call. resetState clears
		// it after each fetched drawable.
		this.entry = this.owner.createEntry(null, 0, true);
		this.request = request;
		
	}
	

	@Override
	public final Drawable load(String path, Object model) {
		
		Drawable drawable = null;
		
		// The entry is attached only while loadFromFile runs and is detached right after, so the
		// handler holds it just for this call.
		this.request.setPackageInfo(this.entry);
		this.request.enableIcon();
		this.request.disableInfo();
		
		this.request.loadFromFile(path, null);
		
		this.request.clearPackageInfo();
		
		com.a.c.a.g.Request process = this.entry.getRunningProcess();
		if (process != null) {
			
			drawable = (Drawable) process.fetch(false);
			this.entry.resetState();
			
		}
		
		if (drawable == null) {
			
			AppInfo newEntryData = (AppInfo)model;
			String location = (newEntryData != null) ? newEntryData.getNativeLibDir() : null;
			if ((newEntryData != null) && !com.a.d.a.StringUtils.isEmpty(location)) {
				
				ApkResources resApk = new ApkResources(this.owner.application, location);
				drawable = resApk.getIcon();
				
			}
			
		}
		
		return drawable;
		
	}
	

	@Override
	public final void dispose() {
		
		this.request = null;
		
	}
	
}
