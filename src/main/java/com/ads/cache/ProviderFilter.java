/*
 * Callback that ProviderList.forEachProvider applies to each registered provider; the result of
 * accept is ignored there.
 */
package com.ads.cache;

public interface ProviderFilter
{
	boolean accept(Object obj);
}
