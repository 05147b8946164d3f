package com.appframe.app;

import android.app.Application;
import android.content.Context;

import com.a.d.a.image.ImageManager;
import com.appframe.platform.ModuleHost;
import com.corelib.app.AppState;
import com.corelib.app.LaunchHook;
import com.corelib.app.StartupPrompt;
import com.ixveto.android.ui.WhatsNewPrompt;
import com.framework.api.log.ActionLog;
import com.welveto.module.PaymentApplication;
import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.ResultCallback;
import com.welveto.module.item.StateCallback;
import com.welveto.module.item.ConfigData;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's base: one module host, one image loader, the app-wide action log, and the
 * launcher screen its notifications open.
 */
public class ApplicationBase extends Application implements PaymentApplication, ResultCallback {
	private ModuleHost moduleHost = null;
	private ImageManager settingsStore = null;
	private ActionLog logger = null;
	private Class launcherClass = null;
	private String launcherTitle = null;
	private String launcherAction = null;
	private String launcherCategory = null;
	private final AppState appState = new AppState();
	private final List<StateCallback> stateCallbacks = new ArrayList<StateCallback>();

	public final synchronized ModuleHost getModuleHost() {
		if (moduleHost == null) {
			moduleHost = new ModuleHost(this);
			moduleHost.getBilling().addResultCallback(this);
		}
		return moduleHost;
	}

	public final synchronized ImageManager getSettingsStore() {
		if (settingsStore == null) {
			settingsStore = new ImageManager(this);
		}
		return settingsStore;
	}

	public final void registerLogger(ActionLog logger) {
		this.logger = logger;
	}

	public final ActionLog getLogger() {
		return logger;
	}

	/**
	 * The screen (with its intent's action and category) that the app's notifications open.
	 */
	public final void registerLauncher(Context context, Class activityClass, String title, String action, String category) {
		launcherClass = activityClass;
		launcherTitle = title;
		launcherAction = action;
		launcherCategory = category;
	}

	/**
	 * Tells the user of a newly installed app with the given icon; nothing before a launcher is
	 * registered.
	 */
	public final void showNotification(int icon) {
		if (launcherClass != null) {
			ModuleHost host = getModuleHost();
			host.updateNotificationIcon(icon);
			host.createNotification(this, launcherClass, launcherTitle, launcherAction, launcherCategory);
		}
	}

	public final AppState getAppState() {
		return appState;
	}

	/**
	 * The callbacks told of the paid state after each billing result.
	 */
	public final List<StateCallback> getListenerRegistry() {
		return stateCallbacks;
	}

	@Override
	public final void onResult(ConfigData configData, ActivityPlugin activityPlugin, int code) {
		boolean paid = getModuleHost().getBilling().isPaid();
		for (StateCallback callback : new ArrayList<StateCallback>(stateCallbacks)) {
			callback.onStateChanged(paid);
		}
	}

	/**
	 * The launch work of the modules (the update check).
	 */
	public final LaunchHook getLaunchHook() {
		return getModuleHost();
	}

	public final StartupPrompt getStartupPrompt() {
		return new WhatsNewPrompt();
	}

	@Override
	public final void addResultCallback(ResultCallback callback) {
		getModuleHost().getBilling().addResultCallback(callback);
	}

	@Override
	public final void removeResultCallback(ResultCallback callback) {
		getModuleHost().getBilling().removeResultCallback(callback);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (settingsStore != null) {
			settingsStore.clearCache();
		}
	}
}
