package com.corelib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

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
	 * Builds the activity again, so it shows fresh content.
	 */
	public static void refresh(Activity activity) {
		activity.recreate();
	}
}
