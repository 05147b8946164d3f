/*
 * Handles a tap in the adjust-mode list by rebuilding the shared selection rule set around the
 * CanAccessInternet rule, then refreshing and animating the app list. The tapped position indexes
 * AdjustMode.values() and a cached table turns it into a case number. After any case, or none, the
 * search panel is hidden and the list is notified again.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AdjustedState;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.RuleKind;

final class PermissionFilterListener
  implements AdapterView.OnItemClickListener
{
  final AppActionController owner;

  private PermissionFilterListener(AppActionController paramAppActionController)
  {
    this.owner = paramAppActionController;
  }

  PermissionFilterListener(AppActionController paramAppActionController, byte marker)
  {
    // The byte argument is unused; this constructor only delegates to the private one.
    this(paramAppActionController);
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    AppRuleSet localAppRuleSet = this.owner.owner.appDataStore.getSelectionState();
    
    AdjustMode mode = AdjustMode.values()[paramInt];
    // Example: position 0 is All, mapped to 1, so only the CanAccessInternet/No rule is added; the
    // other two cases add a second state after it.
    switch (buildOrdinalMap()[mode.ordinal()]) {
	case 1:
	  localAppRuleSet.beginEdit();
	  localAppRuleSet.clearRules();
	  localAppRuleSet.onChanged(RuleKind.CanAccessInternet.ordinal(), AdjustedState.No.ordinal(), false);
	  localAppRuleSet.applyRules();
	  this.owner.owner.notifyListChanged();
	  this.owner.owner.startListAnimation();
	  break;
	case 2:
	  localAppRuleSet.beginEdit();
	  localAppRuleSet.clearRules();
	  localAppRuleSet.onChanged(RuleKind.CanAccessInternet.ordinal(), AdjustedState.No.ordinal(), false);
	  localAppRuleSet.onChanged(RuleKind.CanAccessInternet.ordinal(), AdjustedState.NotAdjusted.ordinal(), false);
	  localAppRuleSet.applyRules();
	  this.owner.owner.notifyListChanged();
	  this.owner.owner.startListAnimation();
	  break;
	case 3:
	  localAppRuleSet.beginEdit();
	  localAppRuleSet.clearRules();
	  localAppRuleSet.onChanged(RuleKind.CanAccessInternet.ordinal(), AdjustedState.No.ordinal(), false);
	  localAppRuleSet.onChanged(RuleKind.CanAccessInternet.ordinal(), AdjustedState.Adjusted.ordinal(), false);
	  localAppRuleSet.applyRules();
	  this.owner.owner.notifyListChanged();
	  this.owner.owner.startListAnimation();
    }
    this.owner.owner.hideSearchPanel();
    
    this.owner.owner.notifyListChanged();
  }

  /**
   * Lazily built and cached in ordinalMap; a slot whose constant cannot be resolved stays 0 and
   * matches no case.
   */
  static int[] buildOrdinalMap() {
    int[] array = PermissionFilterListener.ordinalMap;
    if (array == null){
	array = new int[AdjustMode.values().length];
	try {
	    array[AdjustMode.Adjusted.ordinal()] = 2;
	}
	catch (NoSuchFieldError localNoSuchFieldError1) {}
	try {
	    array[AdjustMode.All.ordinal()] = 1;
	}
	catch (NoSuchFieldError localNoSuchFieldError2) {}
	try {
	  array[AdjustMode.NotAdjusted.ordinal()] = 3;
	}
	catch (NoSuchFieldError localNoSuchFieldError3) {}
	PermissionFilterListener.ordinalMap=array;
    }
    return array;
  }
  
  static int[] ordinalMap;
}
