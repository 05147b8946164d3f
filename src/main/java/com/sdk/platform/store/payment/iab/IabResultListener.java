/*
 * Callback interface that receives an IabResult through onIabResult.
 */
package com.sdk.platform.store.payment.iab;

public interface IabResultListener {

	public abstract void onIabResult(IabResult result);
}
