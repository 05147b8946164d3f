/*
 * Holds the online parameter providers on top of ProviderListBase; isEnabled reports a flag that
 * starts false.
 */
package com.ads.cache;

public final class OnlineParamProviderList extends ProviderListBase
{
    private boolean enabled = false;
    
    public OnlineParamProviderList(AdsManager manager)
    {
    	super(manager);
    }

	@Override
	public final boolean isEnabled()
	{
		return enabled;
	}
}
