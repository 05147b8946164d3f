/*
 * Handles a tap in the sort dialog: the position picks a SortOption, a cached table turns it into
 * a case number, and the case records that option on the controller and sets the matching
 * SortOrder on the data store's sorter. The chosen option is then passed to saveSortOrder and the
 * list is notified. Each SortOption handled here pairs with the SortOrder of the same name minus
 * the SortBy prefix, and the two must stay paired.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppSorter;
import com.ixveto.android.strings.SortOrder;

final class SortOrderListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Controller whose sortOrder field records the last chosen option.
   */
  final AppActionController owner;

  SortOrderListener(AppActionController paramAppActionController)
  {
	owner = paramAppActionController;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
	AppSorter localAppSorter = owner.owner.appDataStore.getItemState();
	// The dialog's item order must match SortOption's declaration order; an index past the end
	// throws ArrayIndexOutOfBoundsException.
	SortOption tempOption = SortOption.values()[paramInt];
	// Example: tapping SortByFileSizeDsc maps to 3, which sets owner.sortOrder to it and the
	// sorter to ByFileSizeDsc.
	switch(SortOrderListener.buildOrdinalMap()[tempOption.ordinal()])
	{
	// A 0 slot lands here, leaving both owner.sortOrder and the sorter unchanged; the previous
	// option is still saved and the list still notified.
	default:
	    break;
	case 1:
	    owner.sortOrder = SortOption.SortByNameAsc;
	    localAppSorter.setSortOrder(SortOrder.ByNameAsc.ordinal());
	    break;
	case 2:
	    owner.sortOrder = SortOption.SortByNameDsc;
	    localAppSorter.setSortOrder(SortOrder.ByNameDsc.ordinal());
	    break;
	case 3:
	    owner.sortOrder = SortOption.SortByFileSizeDsc;
	    localAppSorter.setSortOrder(SortOrder.ByFileSizeDsc.ordinal());
	    break;
	case 4:
	    owner.sortOrder = SortOption.SortByFileSizeAsc;
	    localAppSorter.setSortOrder(SortOrder.ByFileSizeAsc.ordinal());
	    break;
	case 5:
	    owner.sortOrder = SortOption.SortByRAMSizeDsc;
	    localAppSorter.setSortOrder(SortOrder.ByRAMSizeDsc.ordinal());
	    break;
	case 6:
	    owner.sortOrder = SortOption.SortByRAMSizeAsc;
	    localAppSorter.setSortOrder(SortOrder.ByRAMSizeAsc.ordinal());
	    break;
	case 7:
	    owner.sortOrder = SortOption.SortByCPURateDsc;
	    localAppSorter.setSortOrder(SortOrder.ByCPURateDsc.ordinal());
	    break;
	case 8:
	    owner.sortOrder = SortOption.SortByCPURateAsc;
	    localAppSorter.setSortOrder(SortOrder.ByCPURateAsc.ordinal());
	    break;
	case 9:
	    owner.sortOrder = SortOption.SortByTrafficDsc;
	    localAppSorter.setSortOrder(SortOrder.ByTrafficDsc.ordinal());
	    break;
	case 10:
	    owner.sortOrder = SortOption.SortByTrafficAsc;
	    localAppSorter.setSortOrder(SortOrder.ByTrafficAsc.ordinal());
	    break;
	case 11:
	    owner.sortOrder = SortOption.SortByPackageNameAsc;
	    localAppSorter.setSortOrder(SortOrder.ByPackageNameAsc.ordinal());
	    break;
	case 12:
	    owner.sortOrder = SortOption.SortByPackageNameDsc;
	    localAppSorter.setSortOrder(SortOrder.ByPackageNameDsc.ordinal());
	    break;
	case 13:
	    owner.sortOrder = SortOption.SortBySystemLevelDsc;
	    localAppSorter.setSortOrder(SortOrder.BySystemLevelDsc.ordinal());
	    break;
	case 14:
	    owner.sortOrder = SortOption.SortBySystemLevelAsc;
	    localAppSorter.setSortOrder(SortOrder.BySystemLevelAsc.ordinal());
	    break;
	case 15:
	    owner.sortOrder = SortOption.SortByLastUpdateTimeDsc;
	    localAppSorter.setSortOrder(SortOrder.ByLastUpdateTimeDsc.ordinal());      
	    break;
	case 16:
	    owner.sortOrder = SortOption.SortByLastUpdateTimeAsc;
	    localAppSorter.setSortOrder(SortOrder.ByLastUpdateTimeAsc.ordinal());
	    break;		
	case 17:
	    owner.sortOrder = SortOption.SortByRiskDsc;
	    localAppSorter.setSortOrder(SortOrder.ByRiskDsc.ordinal());
	    break;
	case 18:
	    owner.sortOrder = SortOption.SortByRiskAsc;
	    localAppSorter.setSortOrder(SortOrder.ByRiskAsc.ordinal());
	    break;		    	    
	}
	// Runs for every tap, including one that matched no case.
	this.owner.owner.saveSortOrder(this.owner.sortOrder);
	this.owner.owner.notifyListChanged();
  }
  static int[] ordinalMap;

  /**
   * Builds the SortOption-to-case table once and caches it in ordinalMap; the eighteen listed
   * options get cases 1 to 18, and any other option, or one that cannot be resolved, keeps 0 and
   * falls to default.
   */
  static int[] buildOrdinalMap(){
    int[] map = ordinalMap;
    if(map == null){
	map = new int[SortOption.values().length];    
	try{    
	    map[SortOption.SortByNameAsc.ordinal()] = 1;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByNameDsc.ordinal()] = 2;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByFileSizeDsc.ordinal()] = 3;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByFileSizeAsc.ordinal()] = 4;
	}catch(NoSuchFieldError ex) { }
	try {
	    map[SortOption.SortByRAMSizeDsc.ordinal()] = 5;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByRAMSizeAsc.ordinal()] = 6;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByCPURateDsc.ordinal()] = 7;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByCPURateAsc.ordinal()] = 8;
	}catch(NoSuchFieldError ex) { }                
	try{
	    map[SortOption.SortByTrafficDsc.ordinal()] = 9;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByTrafficAsc.ordinal()] = 10;
	}catch(NoSuchFieldError ex) { }
	try{
	    map[SortOption.SortByPackageNameAsc.ordinal()] = 11;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByPackageNameDsc.ordinal()] = 12;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortBySystemLevelDsc.ordinal()] = 13;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortBySystemLevelAsc.ordinal()] = 14;
	}catch(NoSuchFieldError ex) { }                            

	try{
	    map[SortOption.SortByLastUpdateTimeDsc.ordinal()] = 15;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByLastUpdateTimeAsc.ordinal()] = 16;
	}catch(NoSuchFieldError ex) { }

	try{
	    map[SortOption.SortByRiskDsc.ordinal()] = 17;
	}catch(NoSuchFieldError ex) { }        
	try{
	    map[SortOption.SortByRiskAsc.ordinal()] = 18;
	}catch(NoSuchFieldError ex) { }
	ordinalMap=map;
    }
    return map;
  }
}
