/*
 * Applies an auto-run filter chosen from the sub-list opened by the CanAutoRun filter entry. The
 * tapped position selects an AdjustScope constant. Each case resets the shared selection state,
 * sets one or two CanAutoRun values to false, and applies the rules. The list then refreshes and
 * animates, and the search panel closes.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.AutoRunState;
import com.ixveto.android.strings.RuleKind;

final class AutoRunItemListener
    implements android.widget.AdapterView.OnItemClickListener
{       
    final AppActionController owner;  

    private AutoRunItemListener(AppActionController actioncontroller)
    {
        owner = actioncontroller;  
    }

    /**
     * This overload is the only constructor visible outside the class. The byte is not read, and
     * the private constructor does the work.
     */
    AutoRunItemListener(AppActionController actioncontroller,byte i)
    {
        this(actioncontroller);
    }
     
	@Override 
	public final void onItemClick(AdapterView adaperview, View view, int pos, long id)
    {     
        AppRuleSet apprulese = owner.owner.appDataStore.getSelectionState();
        switch( AdjustScope.values()[pos] ) {
            case All:
                apprulese.beginEdit();
                apprulese.clearRules();
                // All sets only AutoRunState.No to false. Adjusted also sets NotAdjustedAutoRun,
                // and NotAdjusted also sets AdjustedAutoRun.
                apprulese.onChanged(RuleKind.CanAutoRun.ordinal(), AutoRunState.No.ordinal(), false);  
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;  
            case Adjusted:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAutoRun.ordinal(), AutoRunState.No.ordinal(), false);
                apprulese.onChanged(RuleKind.CanAutoRun.ordinal(), AutoRunState.NotAdjustedAutoRun.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();   
                break;
            case NotAdjusted:         
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAutoRun.ordinal(), AutoRunState.No.ordinal(), false);
                apprulese.onChanged(RuleKind.CanAutoRun.ordinal(), AutoRunState.AdjustedAutoRun.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();              
                break;
        }
        
        // Runs after each case, adding a second notifyListChanged after the one inside it.
        owner.owner.hideSearchPanel();
        owner.owner.notifyListChanged();

    }
}
