/*
 * Callback interface that receives an IabResult when an operation completes.
 */
package com.sdk.platform.store.payment.iab;

public interface IabCompleteListener {

	public abstract void onCompleteResult(IabResult result);
}
