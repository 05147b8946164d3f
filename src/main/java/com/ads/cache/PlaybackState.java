package com.ads.cache;

/**
 * The host of provider components: prepared once, on the first use of any of them.
 */
public interface PlaybackState {
	boolean isPrepared();

	void prepare();
}
