/*
 * Declares an empty interface with no methods.
 */
package com.ixveto.android.strings;

public interface CacheEvents {
	
}
