package com.ixveto.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.app.android.common.image.BaseMessageDialog;
import com.app.core.base.view.ImageSource;

/**
 * <code>MessageDialog</code> is a small pop-up dialog displaying at a specific
 * location with a time constraint.
 * 
 */
public final class MessageDialog extends BaseMessageDialog {

	/**
	 * alwaysOnTop goes straight to BaseMessageDialog.
	 */
	public MessageDialog(Context context, boolean alwaysOnTop) {
		super(context, alwaysOnTop);
	}

	/**
	 * Static methods lock the class while instance methods lock the dialog, so the two kinds do
	 * not exclude each other.
	 */
	public static synchronized void showAbout(Context context) {
		// display the about string
		showText(context, context.getString(R.string.about_detail));
	}

	/**
	 * Builds a new dialog for every call and always passes duration 0.
	 */
	private static synchronized void showWithIcon(Context context,
			ImageSource icon, String message, int gravity,
			LinearLayout.LayoutParams params) {
		new MessageDialog(context, false).show(icon, message, 0, gravity, params);
	}

	/**
	 * <p><code>showMessage</code> prints the argument message at the center
	 * of the screen.</p>
	 * 
	 * @param context Application context.
	 * @param message The string to be printed.
	 * 
	 */
	private static synchronized void showMessage(Context context, String message) {
		// showText and showAbout end here, so all of them show centred.
		int gravity = Gravity.CENTER;
		
		showMessageAt(context, message, gravity);
	}
	
	
	/**
	 * A new dialog shows the spinner icon at 32 by 32 with margins of 2 on each side, placed by
	 * the given gravity.
	 */
	public static synchronized void showMessageAt(Context context,
			String message, int gravity) {
    	LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(32, 32);
    	params.setMargins(2, 2, 2, 2);

    	// show the progress icon with the message
    	showWithIcon(context, new ImageSource(R.drawable.spinner),
    			message, gravity, params);
	}

	/**
	 * <p><code>showText</code> prints the argument message.</p>
	 * 
	 * @param context Application context.
	 * @param message The string to be printed.
	 * 
	 */
	private static synchronized void showText(Context context,
			String message) {
		showMessage(context, message);
	}

	/**
	 * <p><code>showLabel</code> prints the argument message.</p>
	 * 
	 * @param message  The string to be printed.
	 * @param duration The time period the message displays.
	 * 
	 */
	private synchronized void showLabel(String message, int duration) {
		// show the label at the center of the screen
    	LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(32, 32);
    	params.setMargins(2, 2, 2, 2);

    	// show the progress icon with the message
    	show(new ImageSource(R.drawable.spinner),
    			message, duration,
    			Gravity.CENTER, params);
	}
	
	/**
	 * <p><code>showInstanceMessage</code> prints the argument message.</p>
	 * 
	 * @param message	The string to be printed.
	 * 
	 */
	public final synchronized void showInstanceMessage(String message) {
		// Same as showTimed with duration 0.
		showTimed(message, 0);
	}

	/**
	 * <p><code>showTimed</code> prints the message at the center of the screen
	 * for the given time.</p>
	 * 
	 * @param message	 The string to be printed.
	 * @param duration   The time to display the message.
	 * 
	 */
	public final synchronized void showTimed(String message, int duration) {
		showLabel(message, duration); 
	}
	
	/**
	 * <p><code>showDefault</code> prints the default message at the center of 
	 * the screen.</p>
	 * 
	 */
	public final synchronized void showDefault() {
		// show the label at the center of the screen
    	LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(32, 32);
    	params.setMargins(2, 2, 2, 2);

    	// show the progress icon with the message
    	show(new ImageSource(R.drawable.spinner),
    			this.getString(R.string.connecting_network), 0,
    			Gravity.CENTER, params);
	}

	/**
	 * <p><code>showResource</code> prints the string corresponding to 
	 * the given ID.</p>
	 * 
	 * @param title     The ID of the string to display.
	 * 
	 */
	public final synchronized void showResource(int title) {
		// Passes duration 1, while showStringResource passes 0.
		this.showTimed(getString(title), 1);
	}

	/**
	 * <p><code>showStringResource</code> prints the string corresponding to
	 * the given ID.</p>
	 * 
	 * @param message	 The ID of the string to be printed.
	 * 
	 */
	public final synchronized void showStringResource(int message) {
		this.showInstanceMessage(getString(message));
	}

	@Override
	public final void release() {
		super.release();
	}
}
