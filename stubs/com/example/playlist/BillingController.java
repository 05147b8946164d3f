package com.example.playlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.ads.cache.AdsManager;
import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.ConfigData;
import com.welveto.module.item.ConfigSnapshot;
import com.welveto.module.item.ResultCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the outside billing service and its client library (in-app billing, the app store),
 * which can't be had here. It keeps the payment plugins, licence listeners and credit figures the
 * app hands it. A purchase goes to the "service", which answers unpaid: result 4 (cancelled).
 * Nothing here sets it paid: only test code may, by setting the field servicePaid (reflection);
 * the service then answers 0 (done) and the app counts as paid from then on. Results arrive later on the main thread, as the service's do.
 */
public class BillingController {
	private static final int REQUEST_CODE = 1001;
	private static boolean servicePaid = false;

	private final AdsManager manager;
	private final List<ActivityPlugin> plugins = new LinkedList<ActivityPlugin>();
	private final List<PlaybackStatus> listeners = new LinkedList<PlaybackStatus>();
	final List<ResultCallback> callbacks = new LinkedList<ResultCallback>();
	private boolean purchased = false;
	private double credit = 0;
	private double activeCount = 0;
	private double activeUsed = 0;

	public BillingController(AdsManager manager) {
		this.manager = manager;
	}

	/**
	 * Nothing is cached here between starts, so there is nothing to reset.
	 */
	public final void resetRefresh() {
	}

	public final void clearDirty() {
	}

	public final void addPlugin(ActivityPlugin plugin) {
		if (plugin != null && !plugins.contains(plugin)) {
			plugins.add(plugin);
		}
	}

	public final void addListener(PlaybackStatus listener) {
		listeners.add(listener);
	}

	public final void addResultCallback(ResultCallback callback) {
		callbacks.add(callback);
	}

	public final void removeResultCallback(ResultCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * Paid when the service sold the app, or a licence listener reports an active licence.
	 */
	public final boolean isPaid() {
		boolean paid = purchased;
		for (PlaybackStatus listener : listeners) {
			paid = paid || listener.isActive();
		}
		return paid;
	}

	public final List<ActivityPlugin> getPayments() {
		return new LinkedList<ActivityPlugin>(plugins);
	}

	public final boolean isPaymentVisible(ActivityPlugin payment) {
		return payment.isEnabled();
	}

	/**
	 * Sends the purchase of this app's product to the service through the plugin; false for a
	 * plugin the app never added.
	 */
	public final boolean startPayment(Activity activity, ActivityPlugin payment) {
		if (!plugins.contains(payment)) {
			return false;
		}
		ConfigData product = new ConfigData();
		product.setPrimaryName(getPaymentKey());
		payment.attach(activity, new ConfigSnapshot(product, (byte) 0));
		int result = servicePaid ? 0 : 4;
		purchased = purchased || result == 0;
		new Handler(Looper.getMainLooper()).post(new ResultDelivery(this, product, payment, result));
		return true;
	}

	/**
	 * Opens the payment of that name; false when there is none.
	 */
	public final boolean openPayment(Activity activity, String name) {
		for (ActivityPlugin payment : plugins) {
			if (payment.getName().equals(name)) {
				return startPayment(activity, payment);
			}
		}
		return false;
	}

	/**
	 * The service's own list of payments; choosing one starts it.
	 */
	public final void showPayments(Activity activity) {
		String[] names = new String[plugins.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = plugins.get(i).getName();
		}
		new AlertDialog.Builder(activity).setItems(names, new PaymentChoiceListener(this, activity)).show();
	}

	/**
	 * The product of this app at the service is named after its package.
	 */
	public final String getPaymentKey() {
		return manager.getContext().getPackageName();
	}

	public final int getRequestCode() {
		return REQUEST_CODE;
	}

	/**
	 * Prices are in cents.
	 */
	public final int getScaleFactor() {
		return 100;
	}

	public final double getCredit() {
		return credit;
	}

	public final void setCredit(double credit) {
		this.credit = credit;
	}

	public final int getActiveCount() {
		return (int) activeCount;
	}

	public final void setActiveCount(double count) {
		activeCount = count;
	}

	public final int getActiveUsed() {
		return (int) activeUsed;
	}

	public final void setActiveUsed(double used) {
		activeUsed = used;
	}

	final ActivityPlugin getPayment(int index) {
		return plugins.get(index);
	}
}
