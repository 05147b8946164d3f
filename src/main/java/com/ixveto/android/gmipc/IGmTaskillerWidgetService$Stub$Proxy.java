/*
 * Client side of the task killer widget Binder interface. Each call packs the interface token and
 * any argument into a request Parcel. It then sends the Parcel through the wrapped IBinder with a
 * fixed code and unpacks the reply. Codes 1, 2 and 3 and the field order must match the Stub's
 * onTransact switch, or the service dispatches or reads the wrong data. Stub.asInterface creates
 * instances when the binder has no local implementation.
 */
package com.ixveto.android.gmipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IGmTaskillerWidgetService$Stub$Proxy implements IGmTaskillerWidgetService {
	private IBinder remote;
	
	IGmTaskillerWidgetService$Stub$Proxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void doKill() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.ixveto.android.gmipc.IGmTaskillerWidgetService");

			// Flags 0 makes this a blocking two-way call, so the reply is filled before transact
			// returns.
			remote.transact(1, _data, _reply, 0);
			// Throws if the service reported an exception; otherwise consumes the no-exception
			// marker the Stub writes before any result.
			_reply.readException();
		} finally {
			// Recycling in finally returns both pooled Parcels even when transact or readException
			// throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getFavoritePackages() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;

		try {
			_data.writeInterfaceToken("com.ixveto.android.gmipc.IGmTaskillerWidgetService");

			remote.transact(3, _data, _reply,
					0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

		return _result;
	}

	@Override
	public boolean setFavoritePackages(String packageShorten)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;

		try {
			_data.writeInterfaceToken("com.ixveto.android.gmipc.IGmTaskillerWidgetService");
			_data.writeString(packageShorten);

			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			// The Stub writes 1 for true and 0 for false, so any nonzero int reads as true.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

		return _result;
	}

}
