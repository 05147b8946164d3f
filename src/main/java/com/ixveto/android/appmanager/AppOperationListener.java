/*
 * Handles a tap in the per-app operation list by turning the tapped position into an AppOperation,
 * mapping it through a cached table to a case number and running the matching call on the screen
 * for the app given at construction. Most cases also post a status message with an
 * operation-specific code, formatted text and the package name. The list's item order must follow
 * AppOperation's declaration order, since the position indexes values() directly.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppPolicy;

final class AppOperationListener
  implements AdapterView.OnItemClickListener
{
  final AppActionController owner;
  public AppOperationListener(AppActionController owner,AppPolicy paramAppInfo)
  {
    this.owner=owner;
    app = null;
    app = paramAppInfo;
  }
  /**
   * Target app; when null, every tap is ignored.
   */
  private AppPolicy app;

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (app != null)
    {
	// Example: position 4 is UNINSTALL, which the table maps to 5. A position past the last
	// constant throws ArrayIndexOutOfBoundsException.
	AppOperation appOP = AppOperation.values()[paramInt];
	switch (buildOrdinalMap()[appOP.ordinal()])
	{
	// ABORT runs no action and posts no message.
	case 9:		
	    break;
	case 8:
	    // MORE_OPERATIONS shows the app's details and then the confirm dialog for the same app.
	    owner.showAppDetail(this.app);
	    owner.owner.menuController.showConfirmDialog(this.app);
	    break;	    
	case 1:
	    owner.owner.killApp(this.app);
	    owner.owner.showStatusMessage(2,String.format(owner.owner.getString(2131100330),this.app.getDisplayName()),this.app.getPackageName());	    
	    break;
	case 5:
	    // A system package that was never updated goes to confirmUninstall. Every other package goes to
	    // checkPackage with true. Status code 6 is shown in both cases.
	    if ((this.app.isSystemPackage()) && (!this.app.isUpdatedSystemPackage()))
	    {
		owner.owner.confirmUninstall(this.app);
	    }else
	    {
		boolean bool = true;
		owner.owner.appDataModel.checkPackage(owner.owner, this.app.getPackageName(), bool);
	    }
	    owner.owner.showStatusMessage(6,String.format(owner.owner.getString(2131100338),this.app.getDisplayName()),this.app.getPackageName());	    
	    break;
	case 3:
	    owner.owner.moveToExternal(this.app);
	    owner.owner.showStatusMessage(4,String.format(owner.owner.getString(2131100334),this.app.getDisplayName()),this.app.getPackageName());	    	    
	    break;
	case 4:
	    owner.owner.moveToInternal(this.app);
	    owner.owner.showStatusMessage(5,String.format(owner.owner.getString(2131100336),this.app.getDisplayName()),this.app.getPackageName());
	    break;
	case 2:
	    owner.owner.showItemSignDialog(this.app);
	    owner.owner.showStatusMessage(3,String.format(owner.owner.getString(2131100332),this.app.getDisplayName()),this.app.getPackageName());
	    break;
	case 6:
	    owner.owner.backupApp(this.app);
	    owner.owner.showStatusMessage(7,String.format(owner.owner.getString(2131100340),this.app.getDisplayName()),this.app.getPackageName());
	    break;
	case 7:
	    owner.owner.confirmRemoveBackup(this.app);
	    owner.owner.showStatusMessage(24,String.format(owner.owner.getString(2131100367),this.app.getDisplayName()),this.app.getPackageName());
	}
    }
  }
  static int[] ordinalMap;

  /**
   * Builds the ordinal-to-case table on first call and caches it in ordinalMap. Each write is
   * guarded, so a constant that cannot be resolved leaves its slot at 0, which matches no case and
   * makes that tap a no-op.
   */
  static int[] buildOrdinalMap(){
    int[] map = ordinalMap;
    if(map == null){
	map = new int[AppOperation.values().length];
	try{    
	    map[AppOperation.KILL_PRCOCESS.ordinal()] = 1;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[AppOperation.CONFIG_KILLAPP.ordinal()] = 2;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[AppOperation.MOVE_TO_SD.ordinal()] = 3;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[AppOperation.MOVE_TO_PHONE.ordinal()] = 4;
	}catch(NoSuchFieldError ex) { }
	try{
	    map[AppOperation.UNINSTALL.ordinal()] = 5;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[AppOperation.BACKUP.ordinal()] = 6;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[AppOperation.DELETE_BACKUP.ordinal()] = 7;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[AppOperation.MORE_OPERATIONS.ordinal()] = 8;
	}catch(NoSuchFieldError ex) { }

	try{
	    map[AppOperation.ABORT.ordinal()] = 9;
	}catch(NoSuchFieldError ex) { }
	ordinalMap=map;
    }
    return map;
  }
}
