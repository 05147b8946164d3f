package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.a.d.a.image.ImageManager;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmipc.IGmTaskillerWidgetService$Stub;
import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.strings.Packages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DoNotKillSyncTest {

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

	private static void install(Application app, String name) {
		Packages.install(name, name, 1, 0);
	}

	@Test
	public void marksGoToTheCompanionAndComeBack() {
		Application app = RuntimeEnvironment.getApplication();
		install(app, "com.example.notes");
		install(app, "com.example.weather");
		CompanionService companion = Robolectric.setupService(CompanionService.class);
		ComponentName name = new ComponentName(app, CompanionService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(name, companion.onBind(null));

		AppManagerActivity screen = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		screen.appDataModel.loadAllPackages(false, () -> false);
		// The screen binds the companion when the package that hidden config string 270 names is
		// installed; that string holds no value here, so the test binds the screen's connection.
		screen.bindService(new Intent().setComponent(name), (ServiceConnection) ReflectionHelpers.getField(screen, "rootServiceConnection"), Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();

		// marking Notes do-not-kill from its row sends the list, as does the grid's row
		new ItemSignListener(screen, screen.appDataModel.findAppInfo("com.example.notes")).onItemClick(null, null, SignType.DoNotKill.ordinal(), 0);
		assertEquals("com.example.notes", companion.favorites);
		companion.favorites = null;
		WidgetUpdateListener dialogRows = new WidgetUpdateListener(screen.menuController);
		dialogRows.onItemClick(null, null, WidgetAction.UPDATE_TO_WIDGET.ordinal(), 0);
		assertEquals("com.example.notes", companion.favorites);

		companion.favorites = "com.example.chess;com.example.weather";
		dialogRows.onItemClick(null, null, WidgetAction.UPDATE_FROM_WIDGET.ordinal(), 0);
		assertTrue(screen.appDataModel.findAppInfo("com.example.weather").isDoNotKill());
		assertFalse(screen.appDataModel.findAppInfo("com.example.notes").isDoNotKill());
		assertFalse(screen.appDataModel.findAppInfo("com.example.weather").isSelected());

		// kept: the next run's model reads the loaded marks from the package database
		FirewallManager next = new FirewallManager(app, new ImageManager(app));
		next.loadAllPackages(false, () -> false);
		assertTrue(next.findAppInfo("com.example.weather").isDoNotKill());
		assertFalse(next.findAppInfo("com.example.notes").isDoNotKill());
	}
}
