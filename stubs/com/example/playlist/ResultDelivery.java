/*
 * Posted by startPayment; iterates a copy of callbacks, so a callback may remove itself.
 */
package com.example.playlist;

import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.ConfigData;
import com.welveto.module.item.ResultCallback;

import java.util.LinkedList;

/**
 * Part of the billing stand-in: hands the service's answer to the app's result callbacks.
 */
final class ResultDelivery implements Runnable {
	private final BillingController owner;
	private final ConfigData product;
	private final ActivityPlugin payment;
	private final int result;

	ResultDelivery(BillingController owner, ConfigData product, ActivityPlugin payment, int result) {
		this.owner = owner;
		this.product = product;
		this.payment = payment;
		this.result = result;
	}

	@Override
	public final void run() {
		for (ResultCallback callback : new LinkedList<ResultCallback>(owner.callbacks)) {
			callback.onResult(product, payment, result);
		}
	}
}
