/*
 * Handles a tap in the install-location list: if the controller allows setting the location, the
 * tapped ExecMode is applied through BinaryRunner, recorded as the screen's currentMode and
 * announced by toast and status message; otherwise only a refusal toast is shown.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.toolkit.android.pm.install.ExecMode;
import com.app.usage.BinaryRunner;

final class StorageLocationListener
  implements AdapterView.OnItemClickListener
{
  public StorageLocationListener(AppActionController owner)
  {
    this.owner=owner;
  }
  final AppActionController owner;

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.owner.owner.appController.canSetInstallLocation())
    {
	ExecMode mode = ExecMode.values()[paramInt];
	String modeText = "";
	// internalOnly and preferExternal get their own cases; auto, unknown and any unresolved slot
	// fall to default and apply auto. Example: unknown maps to 4, which has no case, so auto is
	// applied.
	switch (buildOrdinalMap()[mode.ordinal()])
	{
	  case 2:
	    BinaryRunner.applyMode(ExecMode.internalOnly);
	    this.owner.owner.currentMode = ExecMode.internalOnly;
	    modeText = this.owner.owner.getString(2131100130);
	    break;
	  case 3:
	    BinaryRunner.applyMode(ExecMode.preferExternal);
	    this.owner.owner.currentMode = ExecMode.preferExternal;
	    modeText = this.owner.owner.getString(2131100131);
	    break;
	  default:
	    BinaryRunner.applyMode(ExecMode.auto);
	    this.owner.owner.currentMode = ExecMode.auto;
	    modeText = this.owner.owner.getString(2131100129);
	    break;
	}
	String statusText = String.format(this.owner.owner.getString(2131100132), modeText);
	this.owner.owner.appController.getNotifier().showToast(statusText, 1);
	// The chosen mode's text is passed as the single format argument of the status message.
	Object [] execArgs = new Object[1];
	execArgs[0] = modeText;
	this.owner.owner.showStatusMessage(35,String.format(this.owner.owner.getString(2131100371),execArgs),this.owner.owner.getPackageName());
	
    }else{
	String statusText = this.owner.owner.getString(2131099682);
	this.owner.owner.appController.getNotifier().showToast(statusText,1);
    }
  }
  static int[] ordinalMap;
  /**
   * Lazily built table from ExecMode ordinal to case number, cached in ordinalMap.
   */
  static int[] buildOrdinalMap()
  {
    int[] map = ordinalMap;
    if(map == null){
	map = new int[ExecMode.values().length];
	try{
	    map[ExecMode.auto.ordinal()] = 1;
	}catch(NoSuchFieldError ex) { }        
	try{    
	    map[ExecMode.internalOnly.ordinal()] = 2;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[ExecMode.preferExternal.ordinal()] = 3;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[ExecMode.unknown.ordinal()] = 4;
	}catch(NoSuchFieldError ex) { }

	ordinalMap=map;    
    }
    return map;
  }
}
