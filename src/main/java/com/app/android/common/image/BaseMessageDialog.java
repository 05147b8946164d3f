/*
 * Builds a title-less dialog holding one row of an icon then a message, shows it at the given
 * window gravity and dismisses it itself after 2 s when duration is 0, or 3.5 s for any other
 * value; alwaysOnTop makes it an application overlay window.
 */
package com.app.android.common.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.base.view.ImageSource;

/**
 * Small pop-up of an icon and a message, placed by a gravity and closed after a Toast-like
 * duration (0 short, 1 long).
 */
public class BaseMessageDialog extends Dialog implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public BaseMessageDialog(Context context, boolean alwaysOnTop) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (alwaysOnTop) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}
	}

	public void show(ImageSource icon, String message, int duration, int gravity,
			LinearLayout.LayoutParams iconParams) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView iconView = new ImageView(getContext());
		ImageSource.apply(iconView, icon);
		// -2 is WRAP_CONTENT, so without params the icon keeps its own size.
		layout.addView(iconView, iconParams != null ? iconParams : new LinearLayout.LayoutParams(-2, -2));
		TextView textView = new TextView(getContext());
		textView.setText(message);
		layout.addView(textView);
		setContentView(layout);
		getWindow().setGravity(gravity);
		// Cancels the dismissal from an earlier show so a new message gets its full duration.
		handler.removeCallbacks(this);
		show();
		handler.postDelayed(this, duration == 0 ? 2000 : 3500);
	}

	public final String getString(int id) {
		return getContext().getString(id);
	}

	@Override
	public final void run() {
		dismiss();
	}

	public void release() {
		// Cancels the timer so a pending dismiss does not run after release.
		handler.removeCallbacks(this);
		dismiss();
	}
}
