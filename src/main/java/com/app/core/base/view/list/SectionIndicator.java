package com.app.core.base.view.list;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Overlay that shows the section of the list position being scrolled to, and hides itself a
 * moment later. Subclasses make the overlay view; it is on the window only while active.
 */
public abstract class SectionIndicator implements Runnable {

	private Activity activity;
	private Handler handler;
	private SectionLookup lookup;
	private TextView textView = null;
	private View overlay = null;

	public SectionIndicator(Activity activity, Handler handler, SectionLookup lookup) {
		this.activity = activity;
		this.handler = handler;
		this.lookup = lookup;
	}

	protected abstract View createOverlayView();

	protected final Activity getActivity() {
		return activity;
	}

	protected final void setTextView(TextView textView) {
		this.textView = textView;
	}

	public final void setActive(boolean active) {
		if (active && overlay == null && activity != null) {
			overlay = createOverlayView();
			if (overlay != null) {
				overlay.setVisibility(View.INVISIBLE);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
				activity.getWindowManager().addView(overlay, params);
			}
		} else if (!active && overlay != null) {
			handler.removeCallbacks(this);
			activity.getWindowManager().removeView(overlay);
			overlay = null;
		}
	}

	/**
	 * Shows the section of position for a second and a half.
	 */
	public final void show(int position) {
		if (overlay != null && textView != null) {
			textView.setText(lookup.getSection(position));
			overlay.setVisibility(View.VISIBLE);
			handler.removeCallbacks(this);
			handler.postDelayed(this, 1500);
		}
	}

	@Override
	public final void run() {
		if (overlay != null) {
			overlay.setVisibility(View.INVISIBLE);
		}
	}

	public final void release() {
		setActive(false);
		activity = null;
		handler = null;
		lookup = null;
		textView = null;
	}
}
