/*
 * Client for a bound service whose binder is wrapped as IGmTaskillerWidgetService, used to read
 * and write a favorite-packages string. The getServiceIntent and toInterface overrides feed the
 * ServiceBinder base. Each public call casts that base's getService result to the interface and
 * returns a fallback when there is no proxy or the remote call throws.
 */
package com.ixveto.android.favorites;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.a.d.a.image.ServiceBinder;
import com.welveto.module.service.ConfigFacade;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.ixveto.android.gmipc.IGmTaskillerWidgetService;
import com.ixveto.android.gmipc.IGmTaskillerWidgetService$Stub;

public final class FavoritePackageClient extends ServiceBinder {
	@Override
	protected final IInterface toInterface(IBinder binder) {
		return IGmTaskillerWidgetService$Stub.asInterface(binder);
	}

	/**
	 * Returns false both when no service is connected and when RemoteException is thrown, so false
	 * does not tell a refused list apart from a failed call.
	 */
	public final boolean setFavoritePackages(String packages) {
		IGmTaskillerWidgetService service = (IGmTaskillerWidgetService) super
				.getService();

		if (service != null) {
			try {
				return service.setFavoritePackages(packages);
			} catch (RemoteException ex) {
				Logger.error(this, ExceptionFormatter.format(ex));
			}
		}

		return false;
	}

	@Override
	protected final Intent getServiceIntent() {
		Intent serviceIntent = new Intent();
		// An explicit component: the package and class names come from ConfigFacade lookups rather
		// than constants in this class.
		serviceIntent
				.setClassName(
						ConfigFacade.getBackupStringById(270),
						ConfigFacade.getExtraString());

		return serviceIntent;
	}

	/**
	 * Null means either that no service is connected or that the remote call threw. Callers cannot
	 * tell these two apart.
	 */
	public final String getFavoritePackages() {
		IGmTaskillerWidgetService service = (IGmTaskillerWidgetService) super
				.getService();

		if (service != null) {
			try {
				return service.getFavoritePackages();
			} catch (RemoteException ex) {
				Logger.error(this, ExceptionFormatter.format(ex));
			}
		}

		return null;
	}
}
