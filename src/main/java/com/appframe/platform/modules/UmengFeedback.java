/*
 * A feedback provider component named "umeng" that reports itself supported on every context,
 * whatever the device.
 */
package com.appframe.platform.modules;

import android.content.Context;

import com.ads.api.FeedbackProvider;
import com.ads.cache.PlaybackState;
import com.welveto.module.BaseComponent;

/**
 * The feedback provider backed by Umeng.
 */
public final class UmengFeedback extends BaseComponent implements FeedbackProvider {

	/**
	 * Package-private, so UmengFeedbackModule.create, which passes itself as the state, is how one
	 * is built.
	 */
	UmengFeedback(PlaybackState state) {
		super(state);
	}

	@Override
	public final String getName() {
		return "umeng";
	}

	@Override
	public final boolean isSupported(Context context) {
		return true;
	}
}
