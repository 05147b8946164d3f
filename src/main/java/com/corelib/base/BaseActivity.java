package com.corelib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.appframe.app.ApplicationBase;
import com.corelib.app.AppState;
import com.framework.api.log.ActionLog;
import com.welveto.module.item.StateCallback;

import java.util.List;

/**
 * Base of the app's activities. Subclasses ask for window features in the window hooks (run
 * before content is set), set the title icon in the icon hooks (run once content is set) and
 * free what they hold in the release hooks (run in onDestroy). Each hook is known under the names
 * the subclasses use.
 */
public abstract class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindow();
		setupWindow();
		prepareWindow();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onContentSet();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onContentSet();
	}

	private void onContentSet() {
		setupWindowIcon();
		setupTitleIcon();
		applyWindowIcon();
	}

	@Override
	protected void onDestroy() {
		release();
		releaseResources();
		super.onDestroy();
	}

	protected void initWindow() {
	}

	protected void setupWindow() {
	}

	protected void prepareWindow() {
	}

	protected void setupWindowIcon() {
	}

	protected void setupTitleIcon() {
	}

	protected void applyWindowIcon() {
	}

	public void release() {
	}

	public void releaseResources() {
	}

	/**
	 * Paid through billing.
	 */
	public final boolean isFullVersion() {
		return getApp().getModuleHost().getBilling().isPaid();
	}

	/**
	 * The free version runs as a trial until it is paid.
	 */
	public final boolean isTrial() {
		return !isFullVersion();
	}

	/**
	 * A banner needs the network.
	 */
	public final boolean isAdSupported() {
		return getApp().getModuleHost().isOnlineReady();
	}

	public final AppState getAppState() {
		return getApp().getAppState();
	}

	/**
	 * The callbacks told when the paid state changes.
	 */
	public final List<StateCallback> getListenerRegistry() {
		return getApp().getListenerRegistry();
	}

	/**
	 * The status messages go to the app-wide action log.
	 */
	public final ActionLog getMessageBox() {
		return getApp().getLogger();
	}

	private ApplicationBase getApp() {
		return (ApplicationBase) getApplication();
	}

	/**
	 * Builds the activity again, so it shows fresh content.
	 */
	public static void refresh(Activity activity) {
		activity.recreate();
	}
}
