package com.ads.common.base;

/**
 * Told once the app info has arrived.
 */
public interface Reporter {
}
