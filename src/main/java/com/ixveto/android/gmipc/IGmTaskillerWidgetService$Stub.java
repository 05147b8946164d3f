/*
 * Service side of the task killer widget Binder interface. A concrete subclass supplies doKill,
 * getFavoritePackages and setFavoritePackages. onTransact maps incoming codes 1, 2 and 3 to those
 * calls, checking the interface token first. It writes a no-exception marker before any result.
 * asInterface gives callers either the local object or a Proxy that speaks the same protocol.
 */
package com.ixveto.android.gmipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IGmTaskillerWidgetService$Stub extends Binder implements
		IGmTaskillerWidgetService {
	public IGmTaskillerWidgetService$Stub() {
		// Registering under the descriptor lets queryLocalInterface find this object, so
		// same-process callers skip Parcel marshalling.
		attachInterface(this, "com.ixveto.android.gmipc.IGmTaskillerWidgetService");
	}

	public static IGmTaskillerWidgetService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.ixveto.android.gmipc.IGmTaskillerWidgetService");
		if (iin != null && iin instanceof IGmTaskillerWidgetService) {
			return (IGmTaskillerWidgetService) iin;
		}
		// No local implementation was found, so each call is marshalled over the binder by a
		// Proxy.
		return new IGmTaskillerWidgetService$Stub$Proxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query with the same string the constructor
		// registered.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.ixveto.android.gmipc.IGmTaskillerWidgetService");
			return true;
		}
		case 1: {
			// enforceInterface throws SecurityException when the caller's token does not match, so
			// doKill never runs for a mismatched client.
			data.enforceInterface("com.ixveto.android.gmipc.IGmTaskillerWidgetService");
			this.doKill();
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.ixveto.android.gmipc.IGmTaskillerWidgetService");
			String _result = this.getFavoritePackages();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case 2: {
			data.enforceInterface("com.ixveto.android.gmipc.IGmTaskillerWidgetService");
			String _arg0 = data.readString();
			boolean _result = this.setFavoritePackages(_arg0);
			reply.writeNoException();
			// Booleans travel as an int, true as 1 and false as 0, matching the Proxy's nonzero
			// test.
			reply.writeInt((_result ? 1 : 0));
			return true;
		}
		}
		// Codes not handled in the switch go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
