/*
 * Handles a tap in the widget sync list: UPDATE_TO_WIDGET calls saveFilterList and
 * UPDATE_FROM_WIDGET calls loadFilterList, each followed by a toast, a status message naming the
 * action and a list refresh.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

final class WidgetUpdateListener
  implements AdapterView.OnItemClickListener
{
  final AppActionController owner;

  public WidgetUpdateListener(AppActionController owner)
  {
    this.owner=owner;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    WidgetAction action = WidgetAction.values()[paramInt];
    String actionText = "";
    
    switch(this.buildOrdinalMap()[action.ordinal()])
    {   
    case 2:
	owner.owner.loadFilterList();
	actionText = owner.owner.getString(2131100136);
	break;
    case 1:
	owner.owner.saveFilterList();
	actionText = owner.owner.getString(2131100135);
	break;
    // ABORT, mapped to 3, and any 0 slot return here, so no toast, message or refresh is produced.
    default:
	return;
    }
    
    owner.owner.appController.getNotifier().showToast(owner.owner.getString(2131100137), 1);
    owner.owner.showStatusMessage(36,String.format(owner.owner.getString(2131100373),actionText),owner.owner.getPackageName());
    this.owner.owner.notifyListChanged();
  }
  
  static int[] ordinalMap;
  /**
   * Built on first use and cached; a constant that cannot be resolved leaves its slot at 0.
   */
  static int[] buildOrdinalMap(){
    int[] map = ordinalMap;
    if(map == null){
	map = new int[WidgetAction.values().length];
	try {
	    map[WidgetAction.ABORT.ordinal()] = 3;
	}catch(NoSuchFieldError ex) {
	
	}
	try {    
	    map[WidgetAction.UPDATE_FROM_WIDGET.ordinal()] = 2;
	}catch(NoSuchFieldError ex) {
	
	}
	try {
	    map[WidgetAction.UPDATE_TO_WIDGET.ordinal()] = 1;
	}catch(NoSuchFieldError ex) {
	
	}
	ordinalMap = map;
    }
    return map;
  }    
}
