/*
 * Click handler that reaches the screen through three owner links and refreshes and animates its
 * app list.
 */
package com.ixveto.android.appmanager;

import android.view.View;

final class RefreshClickListener2
  implements View.OnClickListener
{
  RefreshClickListener2(AppActionItemListener owner)
  {
    this.owner=owner;
  }
  final AppActionItemListener owner;
  
  /**
   * notifyListChanged runs before startListAnimation.
   */
  public final void onClick(View paramView)
  {
    owner.owner.owner.notifyListChanged();
    owner.owner.owner.startListAnimation();
  }
}
