/*
 * Contract for a screen that shows a list of applications: it drives the detail view, loading
 * state, options menu, filter, sort, uninstall and move dialogs and list refresh, and can be
 * disposed.
 */
package com.ixveto.android.appmanager;

import android.view.Menu;
import android.view.MenuItem;

import com.app.core.base.Disposable;
import com.ixveto.android.strings.AppPolicy;

interface AppListActions extends Disposable
{
	public void closeView();
	public void showAppDetail(AppPolicy pkgInfo);			
	public void hideAppDetail(AppPolicy pkgInfo);
	public void setLoading(boolean loading);
	
	public boolean prepareMenu(Menu menu);
	public boolean onMenuItemSelected(MenuItem item);
	
	public void showFilterDialog();
	public void showSortDialog();
	public void refreshList();
	
	public void showUninstallDialog();
	public void showMoveDialog();
	
}
