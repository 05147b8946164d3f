package com.a.c.a.g;

/**
 * Told of a bound service's connection changes.
 */
public interface ServiceCallback {
}
