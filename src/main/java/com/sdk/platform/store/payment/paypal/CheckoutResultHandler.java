/*
 * Receives the messages CheckoutWebViewClient posts when navigation hits the return URL (code 1)
 * or the cancel URL (code 2). Either code finishes the owning CheckoutActivity; any other code is
 * left alone.
 */
package com.sdk.platform.store.payment.paypal;

import android.os.Message;

import com.common.util.base.BaseHandler;
import com.example.playlist.Marker;

final class CheckoutResultHandler extends BaseHandler {

	final CheckoutActivity owner;

	CheckoutResultHandler(CheckoutActivity que) {
		owner = que;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			if (CheckoutActivity.sharedCallback != null) {
				Marker callback = CheckoutActivity.sharedCallback;
				Object result = message.obj;
			}
			owner.finish();
			break;

		case 2:
			if (CheckoutActivity.sharedCallback != null) {
				Marker callback = CheckoutActivity.sharedCallback;
				Object result = message.obj;
			}
			owner.finish();
			break;
		}
		// Every message, including codes not handled above, is also passed on to the base handler.
		super.handleMessage(message);
	}
}
