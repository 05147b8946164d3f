package com.ixveto.android.strings;

/**
 * Walks cached installed entries, updating each with flags while PackageManagerCore.processPendingItems allows it.
 */
final class ValidityFilter implements com.a.c.a.Disposable, CacheVisitor {
	
	final PackageManagerCore owner;

	
	public boolean active;
	
	private int groupId = 0;
	private int flags = 0;
	
	private com.toolkit.android.core.task.CancelToken cancelToken = null;
	

	public ValidityFilter(final PackageManagerCore owner, final com.toolkit.android.core.task.CancelToken cancelToken, final int groupId, final int flags) {
		
		this.owner = owner;

		this.active = true;
		
		this.cancelToken = cancelToken;
		this.groupId = groupId;
		this.flags = flags;
		
	}
	

	@Override
	public final boolean visit(AppInfo items) {
		
		boolean result = PackageManagerCore.processPendingItems(this.owner, this.cancelToken, this.groupId, this.flags);
		// With no token, the update still runs, but the processPendingItems result is returned and can end
		// the walk. With a token, both processPendingItems and not-cancelled are needed.
		if ((this.cancelToken == null) || (result && !this.cancelToken.isCancelled())) {
			
			try {
				
				// Every visited entry must be an AppPolicy.
				AppPolicy entry = (AppPolicy)items;
				if (entry.applyPolicy(this.flags)) {
					
					// Runs only when update reports a change.
					com.a.d.a.async.ControlledThread.sleep(this.groupId);
					
				}
				
			}
			catch (Exception e) {
				
				// One failing entry is logged and skipped. The walk goes on.
				com.a.d.a.Logger.warn(this, com.a.d.a.ExceptionFormatter.format(e));
				
			}
			
		}
		else {
			
			result = false;
			
		}
		
		return result;
		
	}
	

	@Override
	public final void dispose() {
		
		this.cancelToken = null;
		
	}
	
}
