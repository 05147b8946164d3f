/*
 * Acts as the hub of the ad component, built around an application context and a Handler on the
 * constructing thread's looper. The constructor wires storage over private SharedPreferences, a
 * providers manager, a network monitor that has the app-info loader as a listener, and a
 * RefreshTask posted after 300 ms to restart that loader. The four provider lists are created
 * lazily by the matching add method, and each successful add makes that provider the list's
 * current one, so getters return null until then. release() tears everything down and nulls the
 * fields, so the manager is unusable afterwards.
 */
package com.ads.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ads.api.FeedbackProvider;
import com.ads.api.OnlineParamProvider;
import com.ads.api.OnlineUpdateProvider;
import com.ads.api.ProvidersManager;
import com.ads.api.StatisticsProvider;
import com.welveto.module.item.DataWrapper;
import com.ads.common.base.DefaultValues;
import com.app.core.base.Disposable;
import com.ads.common.base.Reporter;
import com.ads.common.base.location.LocationManager;
import com.ads.common.base.storage.Storage;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.app.device.core.apps.AppNotification;
import com.app.device.core.apps.NotificationQueue;
import com.a.d.a.network.NetworkMonitor;
import com.appframe.platform.TriggerMode;
import com.appframe.platform.session.Session;
import com.sdk.core.api.network.ConnectivityListener;

import org.json.JSONObject;

public class AdsManager implements ConnectivityListener, Disposable 
{
	// state variables
	private Context context = null;
	private boolean initialized = false;
	private boolean debugMode = false;
	
	// internal
	private ProvidersManager providersManager = null;
	private UrlBuilder urlBuilder = null;
	/**
	 * Set by AppInfoLoader once a reply passes its "gdv" check; package-private so the loader can
	 * write it directly.
	 */
	boolean appInfoReceived = false;
	/**
	 * Copied from the "seaen" boolean of the app info; stays false if the reply lacks it.
	 */
	boolean hasSeaEnabled = false;
	Reporter reporter = null;
	private Handler handler = null;
	private RefreshTask refreshTask = null;
	private Storage storage = null;
	private LocationManager locationManager = null;
	/**
	 * onLaunch checks for updates only while this holds ONLAUNCH, which is also the starting
	 * value.
	 */
	private TriggerMode launchPolicy = TriggerMode.ONLAUNCH;
	
	// services
	private AdRequestTask adRequestTask = null;
	private OnlineParamProviderList onlineParamProviders = null;
	private FeedbackProviderList feedbackProviders = null;
	/**
	 * Holds the online update providers; created on the first valid addOnlineUpdateProvider call.
	 */
	private FlagTask onlineUpdateProviders = null;
	/**
	 * Created on first getSession call; isStatisticsReady reports false until then.
	 */
	private Session statisticsTask = null;

	// private members
	private NotificationQueue notificationQueue = null;
	private DataWrapper feedback = null;
	private NetworkMonitor connectionMonitor = null;
	private PermissionChecker permissionChecker = null;
	/**
	 * Package-private so RefreshTask can restart it; it is also registered as a connectivity
	 * listener in the constructor.
	 */
	AppInfoLoader appInfoLoader;
	
	protected AdsManager(Context context)
	{
		// Keeps the application context rather than the caller's, so the manager does not hold on
		// to an Activity.
		this.context = context.getApplicationContext();
		
		// Handler() binds to the current thread's Looper, so the constructor must run on a thread
		// that has one or it throws.
		handler = new Handler();
		
		locationManager = new LocationManager(this.context);
		urlBuilder = new UrlBuilder(this);
		permissionChecker = new PermissionChecker(this);
		
        // The preferences file name is the unpacked base key, and the same Storage instance backs
        // the ProvidersManager below.
        SharedPreferences preferences = this.context.getSharedPreferences(
        		StringUtils.unpack(DefaultValues.BASE_KEY), Context.MODE_PRIVATE);
        storage = new Storage(context, preferences);
        providersManager = new ProvidersManager(storage);
        
        // The monitor must exist before addConnectionListener is called on the next lines, since
        // that method dereferences it.
        connectionMonitor = new NetworkMonitor(this.context, handler);
        connectionMonitor.addListener(this);
        appInfoLoader = new AppInfoLoader(this);
        addConnectionListener(appInfoLoader);
        
        refreshTask = new RefreshTask(this);
        // After 300 ms RefreshTask restarts the app-info loader; release() removes this callback
        // first.
        handler.postDelayed(refreshTask, 300);
	}
	
	// NotificationQueue

	private NotificationQueue getNotificationQueue()
	{
		// Created on first use, so release() only has a queue to release if a notification method
		// was called.
		if (notificationQueue == null)
		{
			notificationQueue = new NotificationQueue(context);
		}
		return notificationQueue;
	}
	
	/**
	 * Builds the notification, queues it, and returns the notification's own state value to the
	 * caller.
	 */
	public final int createNotification(Context context, Class intentClass, String title, String text, String any)
	{
		AppNotification notification = AppNotification.create(context, intentClass, title, text, any);
		NotificationQueue queue = getNotificationQueue();
		queue.add(notification);
		
		return notification.getState();
	}
	
	public final void updateNotificationIcon(int icon)
	{
		NotificationQueue queue = getNotificationQueue();
		queue.updateIcon(icon);
	}
	
	// AdsManager
	
	public final void setTriggerMode(TriggerMode policy)
	{
		synchronized (this) 
		{
			launchPolicy = policy;	
		}
	}
	
	/**
	 * Stores all five values on the UrlBuilder that getParamProviders returns and AppInfoLoader
	 * reads its init URL from.
	 */
	public final void configure(String checksum, 
			String encodeKey,
			String decodeKey,
			String publisher,
			String customParam)
	{
		urlBuilder.setChecksum(checksum);
		urlBuilder.setEncodeKey(encodeKey);
		urlBuilder.setDecodeKey(decodeKey);
		urlBuilder.setPublisher(publisher);
		urlBuilder.setCustomParam(customParam);
	}
	
	public final void initialize()
	{
		// Only sets the flag that isInitialized reports; nothing else is started here.
		initialized = true;
	}
	
	/**
	 * Hands the providers' config (the "lst" of names and weights) to every provider list.
	 */
	public final void setProviderConfig(JSONObject config)
	{
		// Lists not created yet are null and skipped. Passing false sends each "w" value to
		// setWeight rather than the WTS weight, e.g. {"lst":[{"n":"x","w":5}]} gives provider x
		// weight 5 in every list that holds it.
		ProviderList[] lists = {adRequestTask, onlineParamProviders, feedbackProviders, onlineUpdateProviders};
		for (ProviderList list : lists)
		{
			if (list != null)
			{
				list.setConfig(config, false);
			}
		}
	}
	
	// monitors
	
	@Override
	public final void onConnectivityChanged(boolean online) 
	{
		return;
	}
	
	/**
	 * The monitor disposes its listeners when it goes; the manager itself goes by release().
	 */
	@Override
	public final void dispose()
	{
	}
	
	/**
	 * The provider must pass ProviderValidator. A provider already in the list yields false;
	 * otherwise it is added and becomes current, so the last one added wins. The other three add
	 * methods follow the same steps.
	 */
	public final boolean addFeedbackProvider(FeedbackProvider provider)
	{
		boolean result = false;
		if (ProviderValidator.isValid(provider))
		{
			if (feedbackProviders == null)
			{
				feedbackProviders = new FeedbackProviderList(this);
			}
			
			if (!feedbackProviders.contains(provider))
			{
				result = feedbackProviders.setCurrentProvider(provider);
				if (debugMode)
				{
					Logger.info(null, "addFeedbackProvider->"+provider.getName());
				}
			}
		}
		return result;
	}
	
	public final boolean addOnlineParamProvider(OnlineParamProvider provider)
	{
		boolean result = false;
		if (ProviderValidator.isValid(provider))
		{
			if (onlineParamProviders == null)
			{
				onlineParamProviders = new OnlineParamProviderList(this);
			}
			
			if (!onlineParamProviders.contains(provider))
			{
				result = onlineParamProviders.setCurrentProvider(provider);
				if (debugMode)
				{
					Logger.info(null, "addOnlineParamProvider->"+provider.getName());
				}
			}
		}
		return result;
	}
	
	public final boolean addOnlineUpdateProvider(OnlineUpdateProvider provider)
	{
		boolean result = false;
		if (ProviderValidator.isValid(provider))
		{
			if (onlineUpdateProviders == null)
			{
				onlineUpdateProviders = new FlagTask(this);
			}
			
			if (!onlineUpdateProviders.contains(provider))
			{
				result = onlineUpdateProviders.setCurrentProvider(provider);
				if (debugMode)
				{
					Logger.info(null, "addOnlineUpdateProvider->"+provider.getName());
				}
			}
		}
		return result;
	}
	
	/**
	 * Statistics providers are kept in adRequestTask, which scheduleInit and scheduleReport
	 * delegate to.
	 */
	public final boolean addStatisticsProvider(StatisticsProvider provider)
	{
		boolean result = false;
		if (ProviderValidator.isValid(provider))
		{
			if (adRequestTask == null)
			{
				adRequestTask = new AdRequestTask(this);
			}
			
			if (!adRequestTask.contains(provider))
			{
				result = adRequestTask.setCurrentProvider(provider);
				if (debugMode)
				{
					Logger.info(null, "addStatisticsProvider->"+provider.getName());
				}
			}
		}
		return result;
	}
	
	public final boolean addConnectionListener(ConnectivityListener listener)
	{
		// Throws NullPointerException after release(), because connectionMonitor is nulled there.
		return connectionMonitor.addListener(listener);
	}
	
	public final Context getContext()
	{
		return context;
	}

	public final void scheduleInit(Context context)
	{
		// Does nothing until a statistics provider has been added, since adRequestTask is created
		// only then.
		if (adRequestTask != null)
		{
			adRequestTask.scheduleInit(context);
		}
	}

	public final void setNotificationVisible(boolean visible)
	{
		getNotificationQueue().setVisible(visible);
	}
	
	public final boolean removeConnectionListener(ConnectivityListener listener)
	{
		return connectionMonitor.removeListener(listener);
	}
	
	public final void scheduleReport(Context context)
	{
		if (adRequestTask != null)
		{
			adRequestTask.scheduleReport(context);
		}
	}
	
	public final boolean isInitialized()
	{
		return initialized;
	}
	
	@Override
	public final void release()
	{
		// The refresh callback goes first, because RefreshTask dereferences appInfoLoader, which
		// is nulled just below.
		handler.removeCallbacks(refreshTask);
		// The loader is unregistered while the monitor still exists; the monitor itself is
		// disposed further down.
		removeConnectionListener(appInfoLoader);
		
		if (appInfoLoader != null) 
		{
			appInfoLoader.dispose();
			appInfoLoader = null;
		}
		
		if (permissionChecker != null)
		{
			permissionChecker.release();
			permissionChecker = null;
		}
		
		if (notificationQueue != null)
		{
			notificationQueue.release();
			notificationQueue = null;
		}
		
		if (connectionMonitor != null)
		{
			connectionMonitor.dispose();
			connectionMonitor = null;
		}
		
		if (statisticsTask != null)
		{
			statisticsTask.release();
			statisticsTask = null;
		}
		
		if (onlineUpdateProviders != null)
		{
			onlineUpdateProviders.release();
			onlineUpdateProviders = null;
		}
		
		if (feedbackProviders != null)
		{
			feedbackProviders.release();
			feedbackProviders = null;
		}
		
		if (onlineParamProviders != null)
		{
			onlineParamProviders.release();
			onlineParamProviders = null;
		}
		
		if (adRequestTask != null)
		{
			adRequestTask.release();
			adRequestTask = null;
		}
		
		// providersManager and storage are released without null checks, so a second release()
		// call throws NullPointerException.
		providersManager.release();
		providersManager = null;
		
		storage.release();
		storage = null;
		
		if (urlBuilder != null)
		{
			urlBuilder.release();
			urlBuilder = null;
		}
		
		if (locationManager != null)
		{
			locationManager.release();
			locationManager = null;
		}
		
		handler = null;
		context = null;
	}
	
	public final void clearDebugMode()
	{
		debugMode = false;
	}
	
	// AdsManager
	
	public final ProvidersManager getProvidersManager()
	{
		return providersManager;
	}
	
	public final UrlBuilder getParamProviders()
	{
		return urlBuilder;
	}
	
	public final Storage getPaths()
	{
		return storage;
	}
	
	public final LocationManager getLocaleSettings()
	{
		return locationManager;
	}
	
	public final Session getSession()
	{
		if (statisticsTask == null)
		{
			statisticsTask = new Session(this);
		}
		return statisticsTask;
	}
	
	public final boolean isStatisticsReady()
	{
		// False until getSession has created the session, then whatever the session reports.
		return statisticsTask != null ? statisticsTask.isReady() : false;
	}
	
	public final DataWrapper getBilling()
	{
		if (feedback == null)
		{
			feedback = new DataWrapper(this);
		}
		return feedback;
	}
	
	public final boolean isOnlineReady()
	{
		// False once release() has nulled the monitor; otherwise the monitor's live connection
		// state.
		return (connectionMonitor != null) ? connectionMonitor.isConnected() : false;
	}
	
	public final boolean isFeedbackReady()
	{
		// Delegates to the permission checker and throws after release(), because that checker is
		// nulled there.
		return permissionChecker.isReady();
	}
	
	public final OnlineParamProvider getOnlineParam()
	{
		// The current provider is the last one accepted by addOnlineParamProvider; null if none
		// was added.
		return (onlineParamProviders != null) ? (OnlineParamProvider)onlineParamProviders.getCurrentProvider() : null;
	}
	
	public final FeedbackProvider getFeedbackProvider()
	{
		return (feedbackProviders != null) ? (FeedbackProvider)feedbackProviders.getCurrentProvider() : null;
	}
	
	/**
	 * At the app's launch, with the launch trigger set, the update provider checks for a newer
	 * version.
	 */
	public final void onLaunch(Activity activity)
	{
		OnlineUpdateProvider update = getOnlineUpdate();
		if (launchPolicy == TriggerMode.ONLAUNCH && update != null)
		{
			update.checkUpdate(activity);
		}
	}
	
	public final OnlineUpdateProvider getOnlineUpdate()
	{
		return (onlineUpdateProviders != null) ? (OnlineUpdateProvider)onlineUpdateProviders.getCurrentProvider() : null;
	}
	
}
