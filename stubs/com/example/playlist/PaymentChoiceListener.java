package com.example.playlist;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Part of the billing stand-in: starts the payment chosen in the service's payment list.
 */
final class PaymentChoiceListener implements DialogInterface.OnClickListener {
	private final BillingController owner;
	private final Activity activity;

	PaymentChoiceListener(BillingController owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.startPayment(activity, owner.getPayment(which));
	}
}
