package com.ixveto.android.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixveto.android.gmipc.IGmTaskillerWidgetService$Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompanionFavoritesTest {

	/**
	 * Stands for the companion app's widget service: it keeps the favourites it is given. Its
	 * binder is that of another process, so calls reach it as transactions.
	 */
	public static final class CompanionService extends Service {
		String favorites = null;

		private final IGmTaskillerWidgetService$Stub stub = new IGmTaskillerWidgetService$Stub() {
			@Override
			public IBinder asBinder() {
				return this;
			}

			@Override
			public void doKill() {
			}

			@Override
			public String getFavoritePackages() {
				return favorites;
			}

			@Override
			public boolean setFavoritePackages(String packages) {
				favorites = packages;
				return true;
			}
		};

		@Override
		public IBinder onBind(Intent intent) {
			return new Binder() {
				@Override
				protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
					return stub.onTransact(code, data, reply, flags);
				}
			};
		}
	}

	@Test
	public void marksTravelToAndFromTheCompanionService() {
		Application app = RuntimeEnvironment.getApplication();
		CompanionService companion = Robolectric.setupService(CompanionService.class);
		ComponentName name = new ComponentName(app, CompanionService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(name, companion.onBind(null));

		FavoritePackageClient client = new FavoritePackageClient();
		assertFalse(client.setFavoritePackages("com.example.notes"));
		assertNull(client.getFavoritePackages());

		// the client's own intent names the companion by hidden config strings, which hold no value here
		app.bindService(new Intent().setComponent(name), client, Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(client.isBound());

		assertTrue(client.setFavoritePackages("com.example.notes;com.example.weather"));
		assertEquals("com.example.notes;com.example.weather", companion.favorites);
		companion.favorites = "com.example.clock";
		assertEquals("com.example.clock", client.getFavoritePackages());
	}
}
