/*
 * Shows a dialog with a message, an OK button and an optional cancel button, and can add a "don't
 * ask again" checkbox tied to a boolean preference. The dialog cannot be dismissed by the back key
 * or an outside touch.
 */
package com.a.d.a.image;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.a.d.a.StringUtils;
import com.a.d.a.d.Dimens;

public final class AlertHelper {
	 
	public static void show(Context context, String message,
			String buttonLabelOK, String buttonLabelCancel,
			DialogInterface.OnClickListener onOkClickListener) {
		show(context, message, null, null, buttonLabelOK, buttonLabelCancel,
				onOkClickListener);
	}
	 
	public static void show(Context context, String message,
			String checkboxLabel, String preferenceKeyDontAskAgain,
			String buttonLabelOK, String buttonLabelCancel,
			DialogInterface.OnClickListener onOkClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(false);
		Object dialogView = null;
		// The checkbox appears only when both the key and the label are non-empty. It is shown
		// while the stored value is true, which is also the default for an absent key. Once the
		// box is checked, DontAskAgainListener stores false and later calls show the dialog
		// without it.
		if (!StringUtils.isEmpty(preferenceKeyDontAskAgain)
				&& !StringUtils.isEmpty(checkboxLabel)) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			if (preferences.getBoolean(preferenceKeyDontAskAgain, true)) {
				CheckBox checkBox = new CheckBox(context);
				checkBox.setText(checkboxLabel);
				checkBox.setOnCheckedChangeListener(new DontAskAgainListener(context, preferenceKeyDontAskAgain));
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the checkbox spans the width,
				// with a 5 dp margin on all four sides.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
				int margin = Dimens.dpToPx(context, 5);
				params.setMargins(margin, margin, margin, margin);
				FrameLayout layout = new FrameLayout(context);
				layout.addView(checkBox, params);
				dialogView = layout;
			}
		}

		if (dialogView != null)
			builder.setView((View) dialogView);

		builder.setPositiveButton(buttonLabelOK, new OkClickListener(onOkClickListener));
		// An empty cancel label means the dialog has only the OK button.
		if (!StringUtils.isEmpty(buttonLabelCancel))
			builder.setNegativeButton(buttonLabelCancel, new CancelClickListener());

		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(new DismissListener());
		dialog.show();
	}
}
