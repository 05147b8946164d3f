package com.corelib.app;

import android.content.Context;

import com.app.device.core.apps.AppActions;
import com.toolkit.base.Notice;

/**
 * What the screens share about the running app: whether it is in the background, the notice
 * pushed to it, and the sender of feedback mail.
 */
public final class AppState {
	private final Notice notice = new Notice();
	private final FeedbackSender feedbackSender = new FeedbackSender();
	private boolean background = false;

	public final void setBackground(boolean background) {
		this.background = background;
	}

	public final Notice getNotice() {
		return notice;
	}

	public final FeedbackSender getFeedbackSender() {
		return feedbackSender;
	}

	/**
	 * Hands a feedback mail to the device's mail app.
	 */
	public static final class FeedbackSender {
		public final void send(Context context, String address, String subject, String body) {
			new AppActions(context).sendEmail(address, subject, body);
		}
	}
}
