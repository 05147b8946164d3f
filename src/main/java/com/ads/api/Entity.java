package com.ads.api;

import android.content.Context;

/**
 * A provider in a provider list: picked by weight among the available ones, ordered by its order.
 */
public interface Entity extends Comparable {
	String getName();

	boolean isEnabled();

	boolean isAvailable(Context context);

	long getWeight();

	void setWeight(long weight);

	void setWtsWeight(long weight);

	void setOrder(int order);

	long getDefaultWeight();

	int getDefaultOrder();

	void release();
}
