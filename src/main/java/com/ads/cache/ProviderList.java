/*
 * Keeps two collections: the list itself holds every registered provider, and activeProviders is
 * the ordered, weighted subset used for selection. add and addProvider put a provider into both.
 * setConfig rebuilds the active subset from a JSON "lst" of names "n" and weights "w", then stamps
 * the static lastConfigTime. getNextProvider takes a provider forced by name, then a cached one,
 * then a weighted random pick among available providers that are not failed. FailedProviders
 * tracks the exclusions and is reset whenever lastConfigTime changes. Subclasses supply isEnabled
 * and getContext and may narrow the validity, allowance and default hooks.
 */
package com.ads.cache;

import android.app.Activity;
import android.content.Context;

import com.ads.api.Entity;
import com.app.core.base.Disposable;
import com.common.core.lang.LogLevel;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProviderList extends LinkedList implements Disposable
{
    /**
     * Static, so a config applied to any list makes the failed sets of every list stale at their
     * next selection.
     */
    private static long lastConfigTime = System.currentTimeMillis();
    private boolean enabled = true;
    /**
     * Set only by setCurrentProvider; the manager's getters cast it to the list's provider type.
     */
    private Entity currentProvider = null;
    /**
     * Whenever this holds a live provider and no layout force is given, selection returns it
     * instead of making a weighted pick.
     */
    private WeakReference<Entity> cachedProvider = null;
    
    /**
     * The selection pool; code that uses it locks on the list object itself, because it is a plain
     * LinkedList.
     */
    protected List activeProviders = null;

    private Entity selectProvider(Activity context, Entity checker,int failedSize,List providers,FailedProviders failedProviders,
    		Entity layoutForceProvider)
    {
    	Entity selectedProvider = null;
    	// A provider named by the layout wins over the cached one; either is returned directly
    	// unless it is in the failed set.
    	Entity forceProvider = layoutForceProvider != null
    			? layoutForceProvider
    			: cachedProvider != null
    				? cachedProvider.get()
    				: null;
    	
    	// A null or empty custom list falls back to the active list; the removals below change
    	// whichever list is used in place.
    	if (providers == null || providers.size() == 0)
        {
    		providers = activeProviders;
        }
    	else
    	{
    		Logger.info(null, "use custom config...");
    	}
    	
    	if (layoutForceProvider != null) 
    	{
            Logger.info(null, "getLayoutForceProvider:");
            // A forced provider that has failed clears the whole failed set and yields null, so
            // the next call may return it again.
            if (failedProviders != null && failedProviders.contains(forceProvider)) 
            {
            	failedProviders.clearFailed();
                forceProvider = null;
            }
            Logger.info(null, "    get: " + (forceProvider == null ? "null" : forceProvider.getName())+ " (layoutForce)");
            selectedProvider = forceProvider;
        }
    	else if (forceProvider != null)
        {
    		Logger.info(null, "getForceProvider:");
            if (failedProviders != null && failedProviders.contains(forceProvider)) 
            {
            	failedProviders.clearFailed();
                forceProvider = null;
            }

            Logger.info(null, "    get: " + (forceProvider == null ? "null" : forceProvider.getName())+ " (force)");
            selectedProvider = forceProvider;
        }
        else 
        {
        	synchronized (providers) 
        	{
        		// remove invalid provider from active provider list
        		for (int i = (providers.size() - 1); i >= 0; --i)	
        		{
        			// The size check means this loop never removes the last remaining provider.
        			if (providers.size() > 1)
        			{
        				Entity entity = (Entity) providers.get(i);
        				if (entity != null && !isProviderValid(entity))
        				{
        					Logger.info(null, "remove invalid provider:"+entity.getName());
        					providers.remove(entity);
        					logProviders(providers,"getNextProvider->active providers:",false);
        				}
        			}
        		}

        		// put providers that are not allowed to the failed list
        		if (failedProviders != null)
        		{
        			// A stale failed set is cleared first, so exclusions from an older config do
        			// not carry over.
        			if (failedProviders.getTimestamp() != lastConfigTime)
        			{
        				failedProviders.clearFailed();
        				failedProviders.setTimestamp(lastConfigTime);
        			}
        			for (int i = (providers.size() - 1); i >= 0; --i)	
        			{
        				// With a single provider nothing is put on the failed list here, because
        				// the size check skips it.
        				if (providers.size() > 1)
        				{
        					Entity entity = (Entity) providers.get(i);
        					if (entity != null && !isProviderAllowed(entity,checker,failedSize,failedProviders.size() > 0))
        					{
        						Logger.info(null, "put to failed provider:"+entity.getName());
        						failedProviders.addFailed(entity);
        					}
        				}
        			}
        		}

        		do 
        		{
        			// without an activity or a failed list nothing is selected
        			if ((context == null) || (failedProviders == null) || (providers.size() <= 0))
        			{
        				break;
        			}

        			Logger.info(null, "getNextProvider:");

        			// check if excluded providers are outdated
        			if (failedProviders.getTimestamp() != lastConfigTime)
        			{
        				failedProviders.clearFailed();
        				failedProviders.setTimestamp(lastConfigTime);
        				Logger.info(null, "    clean: new timestamp");
        			}

        			// check if all available providers are excluded
        			boolean all = true;
        			// All stays true when no provider is available to this activity, or when every
        			// available one has failed. The set is then cleared and null is returned, so
        			// the next call starts afresh; e.g. if A and B have both failed, the call
        			// yields null and leaves an empty failed set.
        			if (failedProviders != null) 
        			{
        				Iterator mIterator = providers.iterator();
        				while (mIterator.hasNext()) 
        				{
        					Entity curProvider = (Entity) mIterator.next();
        					if (curProvider.isAvailable(context)) 
        					{
        						if (!failedProviders.contains(curProvider)) 
        						{
        							all = false;
        						}
        					}
        				}

        				if (all)
        				{
        					failedProviders.clearFailed();
        					Logger.info(null, "    get: null (all failed)");
        					return null;
        				}
        			}

        			// check if no active provider
        			if ((providers.size() == 0))
        			{
        				Logger.info(null, "    null: no active provider");
        				break;
        			}

        			// check if no avail/non-excluded provider
        			long totalWeight = 0;
        			int providerCount = 0;
        			Iterator itr = providers.iterator();
        			while (itr.hasNext())
        			{
        				Entity curProvider = (Entity) itr.next();
        				if (isProviderAvailable(curProvider,context,failedProviders))
        				{
        					totalWeight += curProvider.getWeight();
        					providerCount++;
        				}
        			}

        			Logger.info(null, "providers: " + ((Integer)providerCount).toString() 
        					+ ", weights: " + ((Long)totalWeight).toString());
        			// If no provider counts, or the total is negative, the failed set is cleared
        			// and nothing is selected.
        			if ((providerCount == 0) || (totalWeight < 0))
        			{
        				failedProviders.clearFailed();
        				Logger.info(null, "    clean: no provider");
        				break;
        			}

        			// with a total weight of zero the first available provider is taken
        			if (totalWeight == 0) 
        			{
        				boolean available = false;
        				itr = providers.iterator();
        				while (itr.hasNext()) 
        				{
        					Entity curProvider = (Entity) itr.next();
        					if (isProviderAvailable(curProvider,context,failedProviders)) 
        					{
        						available = true;
        						selectedProvider = curProvider;
        						break;
        					}
        				}

        				if (!available)
        				{
        					break;
        				}

        				Logger.info(null, "    get: " + selectedProvider.getName()+ "(weight zero)");
        				break;
        			}

        			// weighted random choice among the available providers
        			Random random = new Random();
        			// r is uniform in [0, total), and the walk returns the first provider whose
        			// running sum reaches r. E.g. A=1 and B=3 give a total of 4, so r=2.5 passes A
        			// (sum 1) and picks B (sum 4); B is picked about three times in four.
        			double r = random.nextDouble() * totalWeight;

        			double sum = 0;
        			boolean availted = false;
        			itr = providers.iterator();
        			while (itr.hasNext()) 
        			{
        				Entity curProvider = (Entity) itr.next();
        				if (isProviderAvailable(curProvider,context,failedProviders)) 
        				{
        					availted = true;  
        					sum += curProvider.getWeight();
        					if (sum >= r)
        					{
        						Logger.info(null, "    got: " + curProvider.getName() + "("+ ((Double)r).toString() + ")");
        						selectedProvider = curProvider;
        						break;
        					}
        				}
        			}
        			if (!availted)
        			{
        				break;
        			}
        		} while (false);
        	}
        }

        return selectedProvider;
    }

    /**
     * Hook used while marking failed providers; the base allows all of them, and subclasses can
     * turn providers away based on the checker and failed count.
     */
    protected boolean isProviderAllowed(Entity provider, Entity checker, int failedSize, boolean isEx)
    {
    	return true;
    }

    /**
     * Hook used to prune the active list during selection; the base keeps every provider.
     */
    protected boolean isProviderValid(Entity provider)
    {
    	return true;
    }
    
    /**
     * Null and failed providers are rejected before the provider's own isAvailable is asked.
     */
    private static boolean isProviderAvailable(Entity provider, Activity context, FailedProviders failedProviders)
    {
        boolean avail = provider != null;
        if (avail) 
        {
            avail = (failedProviders != null) ? !failedProviders.contains(provider) : true;
            avail = avail && provider.isAvailable(context);
        }
        return avail;
    }

    public abstract boolean isEnabled();
    
    /**
     * Walks the full local list, not just the active subset, and always returns true.
     */
    protected final boolean forEachProvider(ProviderFilter pf)
    {
    	if (pf != null)
    	{
    		Iterator itr = iterator();
    		while (itr.hasNext())
    		{
    			Entity entity = (Entity) itr.next();
    			pf.accept(entity);
    		}
    	}
    	
    	return true;
    }
    
    protected void logProvider(Entity entity,boolean isTWS)
    {
        if (entity != null) 
        {
        	Logger.warn(null, "    ["+entity.getName()+"] e:"+((Boolean)entity.isEnabled()).toString());
        }
    }

    /**
     * Prints nothing unless the logger level is VERBOSE.
     */
    private void logProviders(List providers,String title,boolean isWTS)
    {
        if (providers != null && Logger.getLevel() == LogLevel.VERBOSE) 
        {
        	Logger.warn(null, title);
            Iterator itr = providers.iterator();
            while (itr.hasNext()) 
            {
                Entity entity = (Entity)itr.next();
                logProvider(entity,isWTS);
            }
        }
    }
    public ProviderList()
    {
        activeProviders = new LinkedList();
    }

    /**
     * A provider new to the active list gets the next position as its order, so a third provider
     * gets order 2. It is then added to the local list unless already there. The result is true
     * either way.
     */
    public boolean addProvider(Entity provider)
    {
    	if (!activeProviders.contains(provider))
    	{
    		if (isEnabled())
    		{
    			Logger.info(null, "    add:" + provider.getName());
    		}
    		
        	provider.setOrder(activeProviders.size());
        	activeProviders.add(provider);
        }
    	// Calls super.add because this class's add override routes back into addProvider and would
    	// recurse.
    	return contains(provider) ? true : super.add(provider);
    }

    /**
     * Outside the WTS path the weight is zeroed first, so an entry with no "w" stays listed with
     * weight 0. The WTS path keeps its previous WTS weight instead. Always returns true, so a bad
     * weight never drops the entry.
     */
    protected boolean applyWeight(JSONObject provider, Entity entity,boolean isWTS)
    {
        boolean res = true;
        if ((provider != null) && (entity != null)) 
        {
            if (!isWTS)
            {
                entity.setWeight(0L);
            }
            
            try 
            {
                int weight = provider.getInt("w");
                if (isWTS)
                {
                    entity.setWtsWeight((long) weight);
                }
                else
                {
                    entity.setWeight((long) weight);
                }
            }
            catch (JSONException e) 
            {
            	Logger.warn(null, "    err:w");
            }
        }
        return res;
    }

    /**
     * Does nothing when config is null or no provider is registered, and then lastConfigTime is
     * left unchanged. E.g. with local A, B and C, an "lst" of B with weight 3 and A with weight 1
     * makes those two active. After sorting, C is appended with weight 0 and orders are renumbered
     * 0 to 2.
     */
    private synchronized boolean applyConfig(JSONObject config, boolean isWTS)
    {
        boolean res = true;
        
        List providers = activeProviders;

        if (isEnabled())
        {
            logProviders(activeProviders,"setConfig->prev active providers:",isWTS);
            logProviders(this,"setConfig->local providers:",isWTS);
        }
        
        if ((config != null) && (size() > 0)) 
        {
            try 
            {
                JSONArray list = config.getJSONArray("lst");
                if (list != null) 
                {
                    synchronized (providers) 
                    {
                    	// The active list is cleared before rebuilding, so a config naming only
                    	// unknown or unavailable providers leaves it empty until the defaults step
                    	// below.
                    	providers.clear();
                        Logger.info(null, "setConfig->target providers:");
                        for (int i = 0; i < list.length(); i++) 
                        {
                            JSONObject provider = list.getJSONObject(i);
                            if (provider != null)
                            {
                                String name = provider.getString("n");
                                if (!StringUtils.isEmpty(name)) 
                                {
                                    Entity targetProvider = findProviderByName(name);
                                    if (targetProvider != null && targetProvider.isAvailable(getContext()) &&
                                    		applyWeight(provider,targetProvider,isWTS))
                                    {
                                    	providers.add(targetProvider);
                                    	logProvider(targetProvider,isWTS);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
            	// A JSON error keeps whatever entries were added before it and returns false, but
            	// the sort, defaults and timestamp steps below still run.
            	Logger.warn(this, ExceptionFormatter.formatMessage(e));
                res = false;
            }

            synchronized (providers) 
            {
            	// Relies on the natural ordering of Entity; a provider that is not Comparable
            	// makes this throw.
            	Collections.sort(providers);
            	
            	if (providers.size() == 0)
            	{
            		// An empty result falls back to every enabled and available provider, each
            		// reset to its default weight and order.
            		refreshActiveProviders(providers);
            		Logger.info(null, "initDefaultActiveProviderList");
            	}
            	else if(shouldAddDefaults())
            	{
            		Iterator itr = iterator();
            		while (itr.hasNext()) 
            		{
            			Entity curProvider = (Entity) itr.next();
            			if (curProvider.isAvailable(getContext()) && !providers.contains(curProvider)) 
            			{
            				curProvider.setWeight(0L);
            				// Leftover providers join with weight 0, so they add nothing to the
            				// weighted total and are picked by weight only when every weight is
            				// zero.
            				providers.add(curProvider);
            			}
            		}
            	}
            	
            	for (int i = 0; i < providers.size(); i++) 
            	{
            		Entity ptlp = (Entity) providers.get(i);
            		// Orders are renumbered to match list position after the sort and appends.
            		ptlp.setOrder(i);
            	}
            }

            logProviders(providers,"setConfig->active providers:",isWTS);
            // The new stamp makes every FailedProviders object stale, so exclusions reset on the
            // next selection.
            lastConfigTime = System.currentTimeMillis();
        }

        return res;
    }
    
    public boolean setConfig(JSONObject config,boolean isWTS)
    {
        return applyConfig(config,isWTS);
    }

    /**
     * Searches the full local list and returns the first provider with the given name, or null.
     */
    private Entity findProviderByName(String name)
    {
        Entity result = null;
        
        Iterator itr = iterator();
        while (itr.hasNext())
        {
            Entity entity = (Entity)itr.next();
            if ((entity != null) && StringUtils.areEqual(entity.getName(),name))
            {
                result = entity;
                break;
            }
        }

        return result;
    }

    public abstract Context getContext();

    @Override
    public boolean add(Object object)
    {
        // Routes LinkedList.add through addProvider so the order and the active list stay in step;
        // a non-Entity argument throws ClassCastException.
        return addProvider((Entity)object);
    }
    
    public final synchronized Entity getNextProvider(Activity context, 
    		Entity checker, 
    		int failedSize, 
    		List preferConfig, 
    		FailedProviders failedProviders, 
    		String layoutForce)
    {
    	// An empty layoutForce means no forced provider. An unknown name also gives null, and
    	// selection then falls through to the cached or weighted pick.
    	return selectProvider(context,checker,failedSize,preferConfig,failedProviders,
    			!StringUtils.isEmpty(layoutForce) ? findProviderByName(layoutForce) : null);
    }
    
    public final Entity getCurrentProvider()
    {
        return currentProvider;
    }

    /**
     * Returns a new list of active providers with positive weight that are available in the given
     * context.
     */
    public final List getProvidersForContext(Context context)
    {
    	List result = new LinkedList();
    	if (activeProviders != null)
    	{
    		synchronized (activeProviders) 
    		{
				Iterator itr = activeProviders.iterator();
            	while (itr.hasNext()) 
            	{
            		Entity entity = (Entity)itr.next();
            		if ((entity.getWeight() > 0) && entity.isAvailable(context))
            		{
            			result.add(entity);
            		}
            	}
			}
    	}
    	return result;
    }
    
    /**
     * Returns a copy of the active list, dropping providers whose weight is zero or less unless
     * asked to keep them.
     */
    public final List getProviders(boolean includeZeroWeights)
    {
    	List result = new LinkedList();
    	if (activeProviders != null)
    	{
    		synchronized (activeProviders) 
    		{
				Iterator itr = activeProviders.iterator();
            	while (itr.hasNext()) 
            	{
            		Entity entity = (Entity)itr.next();
            		if (!includeZeroWeights && (entity.getWeight() <= 0))
            		{
            			continue;
            		}
            		result.add(entity);
            	}
			}
    	}
    	return result;
    }

    /**
     * Adds the provider if needed and makes it current, so the last provider passed in replaces
     * the previous one.
     */
    public final boolean setCurrentProvider(Entity entity)
    {
    	boolean result = addProvider(entity);
    	
    	if (result)
    	{
    		currentProvider = entity;
    	}
    	return result;
    }
    
    public final List getAllProviders()
	{
    	List result = new LinkedList();
    	Iterator itr = iterator();
    	while (itr.hasNext())
    	{
    		result.add((Entity)itr.next());
    	}
		return result;
	}

    /**
     * Resets weight and order to the provider's defaults; used when the active list is rebuilt
     * without a config.
     */
    protected void initProvider(Entity entity)
    {
        if (entity != null)
        {
        	entity.setWeight(entity.getDefaultWeight());
        	entity.setOrder(entity.getDefaultOrder());
        }
    }
    
    protected boolean shouldAddDefaults()
    {
        return true;
    }
    
    /**
     * Not synchronized itself; applyConfig calls it while holding the lock on the list it refills.
     */
    public final void refreshActiveProviders(List providers)
    {
        if (providers == null)
        {
        	providers = activeProviders;
        }
        
    	providers.clear();
        Iterator itr = iterator();
        while (itr.hasNext()) 
        {
            Entity provider = (Entity)itr.next();
            if (provider.isEnabled() && provider.isAvailable(getContext())) 
            {
                initProvider(provider);
                providers.add(provider);
            }
        }
    }

    @Override
    public boolean remove(Object object)
    {
    	// Removes from the active subset too, so selection cannot return a provider that is no
    	// longer registered.
    	if (activeProviders.contains(object))
    	{
    		activeProviders.remove(object);
    	}
        return super.remove(object);
    }
    
    @Override
    public void release()
    {
    	// activeProviders becomes null, so addProvider and remove throw afterwards, while the
    	// getters that null-check return empty lists.
    	activeProviders.clear();
    	activeProviders = null;
    	
    	Iterator itr = iterator();
    	while (itr.hasNext())
    	{
    		Entity next = (Entity)itr.next();
    		next.release();
    	}
    	
    	clear();
    	
    }
}
