package com.ixveto.android.gmipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * IPC interface of the task killer widget service.
 */
public interface IGmTaskillerWidgetService extends IInterface {
	
	/**
	 * Transaction codes are doKill 1, setFavoritePackages 2 and getFavoritePackages 3.
	 */
	public void doKill() throws RemoteException;
	
	public String getFavoritePackages()  throws RemoteException;

	public boolean setFavoritePackages(String packages)  throws RemoteException; 
}
