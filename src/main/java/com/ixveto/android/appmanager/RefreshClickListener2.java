package com.ixveto.android.appmanager;

import android.view.View;

/**
 * Click handler that calls the activity three owner hops up.
 */
final class RefreshClickListener2
  implements View.OnClickListener
{
  RefreshClickListener2(AppActionItemListener owner)
  {
    this.owner=owner;
  }
  final AppActionItemListener owner;
  
  /**
   * access$11700 runs before access$1400.
   */
  public final void onClick(View paramView)
  {
    owner.owner.owner.notifyListChanged();
    owner.owner.owner.startListAnimation();
  }
}
