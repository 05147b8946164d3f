/*
 * Extends the package record with a risk score, a category level, op-blocking state and four item
 * lists used in pairs. resolveState maps a permission group index to a ProtectionLevel ordinal,
 * using the cached op states and the level, and defers to the parent when it finds nothing. The
 * lists are double-buffered. New items gather in items while activeItems is current, and swapItems
 * promotes them. warnedItems stages entries for blockedItems the same way through
 * swapBlockedItems, and blockedItems is the list writeRecord writes.
 */
package com.ixveto.android.strings;

import com.toolkit.android.pm.install.ExecMode;
import com.kit.util.android.record.RecordWriter;
import com.app.ops.AppOpsLoader;
import com.app.ops.OpsCache;
import com.common.util.lang.IndexUtils;
import com.a.d.a.StringUtils;
import com.ixveto.android.core.apps.contract.AppEntryManager;
import com.ixveto.android.ui.CheckableItem;
import com.app.core.base.view.ItemNode;
import com.a.c.a.g.Request;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AppInfo2 extends AppPolicy implements CheckableItem {
		
	/**
	 * Read by hasFlag and handed out live by resetFlags. resolveState reports a blocked group only
	 * when this cache marks one of the group's ops blocked.
	 */
	private OpsCache permissionCheck = new OpsCache();

		
	private List activeItems = null;		
	private List items = null;
	private List blockedItems = null;
	private List warnedItems = null;
	/**
	 * Holds an AppCategory ordinal, set by RiskUpdater.
	 */
	private int level = 0;
		
	private float score;
	private long timestamp;
	
	public AppInfo2(final AppEntryManager owner, final String packageName, final int id) {
		super(owner, packageName, id);
		
		this.score = 0;
		this.timestamp = 0;
		this.activeItems = new LinkedList();
					
		this.items = new LinkedList();
		
		this.blockedItems = new LinkedList();
		
		this.warnedItems = new LinkedList();
		
		this.level = 0;
	}
		
	private boolean hasFlag(final int opCode) {
		return this.permissionCheck.isOpBlocked(opCode);
	}
	
	public final void setScore(float score) {
		this.score = score;
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
		
	/**
	 * Writes the package header, then one value for each blockedItems entry, each cast to
	 * DetailedAppInfo. The result reflects only the header write.
	 */
	public final boolean writeRecord(final RecordWriter writer) {
		final boolean finished = writer.writeHeader(this.getPackageName());
		
		final Iterator itr = blockedItems.iterator();
		DetailedAppInfo iterInfo = null;
		while (itr.hasNext()) {
			iterInfo = (DetailedAppInfo) itr.next();
			// write
			writer.write(iterInfo.getValue());
		}
		
		return finished;
	}
				
	@Override
	public final int resolveState(final int blockKey) {
		int properKey = -1;
				
		if (super.getManager() != null) {
			final int sound_Feedback_Index = -1;
							
	   		if (IndexUtils.isValidIndex(blockKey, Permission.values().length)) {
	   			switch(Permission.values()[blockKey]) {
	   			case CanMakePhoneCall:
	   				if (super.hasCallPermission() && 
	   						AppOpsLoader.isOpsClassAvailable() &&
	   						this.hasFlag(13)) {
	   					properKey = 
	   						ProtectionLevel.PhoneCall_Blocked.ordinal();
	   				}
	   				break;
	   			case CanAccessMessage:
					final boolean manageMessage = super.
							hasReceiveSmsPermission() || 
							super.hasSmsSendPermission();
	
					if (manageMessage &&
							AppOpsLoader.isOpsClassAvailable() &&
							(this.hasFlag(14) ||
									this.hasFlag(15) ||
									this.hasFlag(20) ||
									this.hasFlag(16)
									)
							) {
						properKey = 
							ProtectionLevel.SendAndReceiveMessage_Blocked.ordinal();
					}
				    
	   				break;
	   			case CanAccessCamera:
	   				if (super.hasCameraPermission()) {
	   					if (AppOpsLoader.isOpsClassAvailable() &&
	   							this.hasFlag(26)) {
	   						properKey = 
								ProtectionLevel.Camera_Blocked.ordinal();
		   				}	 
	   				}
	   				break;
	   			case CanAccessContact:
	   				if (super.hasContactsPermission()) {
	   					if (AppOpsLoader.isOpsClassAvailable() &&
								(this.hasFlag(4) ||
									this.hasFlag(5))) {
							properKey = 
								ProtectionLevel.Contact_Blocked.ordinal();
					    }
	   				}
	   				break;
			case CanAccessLocation:
				if (super.hasLocationPermission()) {
   					if (AppOpsLoader.isOpsClassAvailable() &&
   							this.hasFlag(0)) {
							properKey = 
								ProtectionLevel.Location_Blocked.ordinal();
					}
   				}
				break;
			case CanAccessGmailAccount:
				break;
			case CanAccessInternet:
				break;
			case CanAutoRun:
				break;
			case CanAccessBookmark:
				break;
			case CanAccessWakeLock:
				break;
			case CanReadPhoneState:
				break;
			
			case HasAD:
				break;
			case AppBlocked:
				break;
	   			
	   		    // This case uses the kind of install, not ops. An updated system package gives
	   		    // SystemUpgrade, other system packages map by level, and user packages by where
	   		    // they are stored. For example, level 7 (SU) gives SystemImportant, and 0
	   		    // (UNKNOWN) or 1 (APP_USER) hit the default, SystemUnknown. A level outside 0 to
	   		    // 13 leaves -1 for the parent.
	   		    case StoreInSDCard:
	   			    if (this.isUpdatedSystemPackage()) {
	   				    properKey = 
	   					    ProtectionLevel.SystemUpgrade.ordinal();
	   			    } else if (this.isSystemPackage()){
	   			        // verify the category
	   			        final int index = this.level;
	   			        final boolean valid = 
	   			        	(index >= 0 && index < AppCategory.values().length);
	   			        if (valid) {
	   			      	     switch (AppCategory.values()[index]) {
	   			      	         case APP_MANUFACTURE :
	   			      	         case APP_GOOGLE :
	   			      	         case APP_ANDROID :
	   			      	         case TESTER_MANUFACTURE :
	   			      	         case TESTER_ANDROID :
	   			    	    		 properKey = ProtectionLevel.SystemNormal.ordinal();
	   			    	    		 break;
	   			    	         case SU: 
	   			      	         case COMPONENT_MISC:
	   			      	         case COMPONENT_MANUFACTURE :
	   			    	    	     properKey = ProtectionLevel.SystemImportant.ordinal();
	   			    	    	     break;
	   			      	         case COMPONENT_GOOGLE :
	   			    	         case COMPONENT_ANDROID : 
	   			    	         case CORE_MANUFACTURE :
	   			    	         case CORE_ANDROID :
		   			    	    	     properKey = ProtectionLevel.SystemCore.ordinal();   			    	    	     
		   			    	    	     break;
	   			    	         default:
	   			    	    		 properKey = ProtectionLevel.SystemUnknown.ordinal();
	   			    	    		 break;
	   			      	     }
	   			        }
	   			    } else {	    	
	   			        if (this.isStoredOnSdCard()) {
		   				    properKey = 
		   					    ProtectionLevel.StoreInSD.ordinal();
		   			    } else {
	   			    	    properKey = 
		   			    	   ProtectionLevel.StoreInSD_Gray.ordinal();
	   			    	    if (this.getInstallLocation() == 
	   			    	    	ExecMode.internalOnly) {
	   			    	    	properKey = 
			   			    	   ProtectionLevel.StoreInPhone.ordinal();
	   			    	    	
	   			    	    }
	   			    	}
	   			    }
	   			 
	   			    break;
	   			}
	   		}
	   	
    		
	   		if (properKey == sound_Feedback_Index) {
	   			properKey = super.resolveState(blockKey);	    			
		    }		    
	   	}
	   	
		return properKey;
	}
			
	/**
	 * Returns the cache object itself, so changes made through it alter later resolveState
	 * results.
	 */
	public final OpsCache resetFlags() {
		return this.permissionCheck;
	}

	public final float getScore() {
		return this.score;
	}
	
	/**
	 * Nulls activeItems and blockedItems, so the swap, clear, reset, getReservedSize and
	 * writeRecord methods must not run after this call.
	 */
	@Override
	public final void release() {
		super.release();
		this.activeItems = null;
		this.blockedItems = null;
	}
	
	/**
	 * Above 0.0001 the score is shown in percent, for example 0.25 gives 25%. Above 0.00001 it is
	 * shown in per mille, for example 0.00005 gives 0.05‰. Otherwise the result is null. Exactly
	 * 0.0001 takes the per-mille branch and gives 0.1‰.
	 */
	public final String getRiskPercent() {
		String riskPercent = null;
		final DecimalFormat formatter = new DecimalFormat("##0.##");
		if (this.score > 0.0001)
			riskPercent = formatter.format(this.score * 100) + "%";
		else if (this.score > 0.00001)
			riskPercent = formatter.format(this.score * 1000) + "\u2030";
		
		return riskPercent;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}
	
	public final String getTimestampText() {
		return StringUtils.formatTime(this.timestamp, "");
	}

	public final List getItems() {
		return this.items;
	}

	/**
	 * Reuses the two lists without allocating. A list obtained earlier from getItems becomes the
	 * active list.
	 */
	public final synchronized void swapItems() {
	    List orig = this.activeItems;
	    this.activeItems = this.items;
	    this.items = orig;
	    this.items.clear();
	}
	
	public final synchronized void clearAll() {
		// clear all
		this.activeItems.clear();
		this.items.clear();
		
		super.setRunningApp(false);
		
		// block
		this.blockedItems.clear();
		// warn
		this.warnedItems.clear();
	
		super.setRunningSvc(false);
	}

	@Override
	public final synchronized long getReservedSize() {
		long lastTime = 0;
		
		// latest timestamp of the active items
		final Iterator itr = this.activeItems.iterator();
		SimpleAppInfo iterInfo = null;
		while(itr.hasNext()) {
			iterInfo = (SimpleAppInfo) itr.next();
			if (iterInfo.timestamp > lastTime)
				lastTime = iterInfo.timestamp;
		}		
		return lastTime;
	}

	public final List getWarnedItems() {
		return this.warnedItems;
	}

	/**
	 * Staged warnings become blockedItems, and the previous blocked list is cleared for reuse as
	 * staging.
	 */
	public final synchronized void swapBlockedItems() {
		List orig = this.blockedItems;
	    this.blockedItems = this.warnedItems;
	    this.warnedItems = orig;
	    this.warnedItems.clear();
	}

	@Override
	public final void resetState() {
		this.score = 0;
		this.activeItems.clear();
		this.blockedItems.clear();
		this.items.clear();
		this.warnedItems.clear();
		
		super.resetState();
	}

	public final String getMaxTimestampText() {
		final long timestamp = this.getReservedSize();
		return StringUtils.formatTime(timestamp, "");
	}

	public final int getLevel() {
		return this.level;
	}

	/**
	 * Puts the package's stored disabled state on the device.
	 */
	public final boolean applyTo(com.toolkit.lib.system.pkg.PackageHelper helper) {
		return isPackageDisabled() ? helper.disablePackage(getPackageName()) : helper.enablePackage(getPackageName());
	}

	/**
	 * The inventory keeps the version name in the installer field.
	 */
	public final String getVersionName() {
		return getInstaller();
	}

	/**
	 * The inventory keeps the last update time in the cache size field; 0 (unknown) gives "".
	 */
	public final String getLastUpdateText() {
		return getLastUpdateTime() <= 0L ? "" : StringUtils.formatTime(getLastUpdateTime());
	}

	public final String getRomSizeText() {
		return StringUtils.formatSize(getTotalSize(), "");
	}

	/**
	 * System packages are the ones sorted into an AppCategory.
	 */
	public final boolean isClassified() {
		return isSystemPackage();
	}

	@Override
	public final boolean isChecked() {
		return isSelected();
	}

	@Override
	public final void setChecked(boolean checked) {
		setSelected(checked);
	}

	@Override
	public final boolean isChildChecked(int index) {
		return getChild(index) != null;
	}

	/**
	 * The icon of the permission group's state, or null when the state has none.
	 */
	@Override
	public final ItemNode getChild(int index) {
		// Only an Integer value from fetch(false) becomes an ItemNode.
		Request holder = getHolderFor(index);
		Object icon = holder == null ? null : holder.fetch(false);
		return icon instanceof Integer ? new ItemNode(((Integer) icon).intValue()) : null;
	}
}
