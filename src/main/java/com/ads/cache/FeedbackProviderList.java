/*
 * Holds the feedback providers on top of ProviderListBase; isEnabled reports a flag that starts
 * false.
 */
package com.ads.cache;

public final class FeedbackProviderList extends ProviderListBase
{
    private boolean enabled = false;
    
    public FeedbackProviderList(AdsManager manager)
    {
    	super(manager);
    }

	@Override
	public final boolean isEnabled()
	{
		return enabled;
	}
}
