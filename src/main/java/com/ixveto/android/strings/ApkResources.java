/*
 * Loads an APK archive from a file path and exposes its icon. The static init step looks up the
 * non-public PackageParser class, its constructor and parse method, AssetManager's constructor and
 * addAssetPath, and the Resources constructor, and caches them in static fields. The constructor
 * uses those handles to parse the archive and to build a PackageInfo through the overload that
 * matches the SDK level. It then reads the ApplicationInfo and wraps a new AssetManager over the
 * archive in a Resources object. getIcon loads the icon from those Resources, and dispose closes
 * the AssetManager and drops the references.
 */
package com.ixveto.android.strings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.toolkit.android.core.app.DeviceInfo;
import com.a.d.a.StringUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public final class ApkResources extends com.toolkit.android.core.app.ContextComponent {
	
	/**
	 * These encoded method names become strings through StringUtils.decode at the moment the parse
	 * and package-info methods are looked up.
	 */
	private static final byte[] parseMethodName = { 99, 71, 70, 121, 99, 50, 86, 81, 89, 87, 78, 114, 89, 87, 100, 108, 10 };
	private static final byte[] infoMethodName = { 90, 50, 86, 117, 90, 88, 74, 104, 100, 71, 86, 81, 89, 87, 78, 114, 89, 87, 100, 108, 83, 87, 53, 109, 98, 119, 61, 61, 10 };
	
	
	/**
	 * All instances share these reflection handles. init fills each group only while that group's
	 * first field is null, so each lookup happens once per process.
	 */
	private static Class packageParserClass = null;
	private static Constructor packageParserConstructor = null;
	private static Method parseMethod = null;
	
	private static Class assetManagerClass = null;
	private static Constructor assetManagerConstructor = null;
	private static Method addAssetPathMethod = null;
	
	private static Constructor resourcesConstructor = null;
	
	
	/**
	 * These are per-instance results of the constructor. Any of them may stay null when a
	 * reflective step fails, and getIcon checks the two it needs.
	 */
	private Object packageParser = null;
	private Object parsedPackage = null;
	
	private PackageInfo packageInfo = null;
	private ApplicationInfo applicationInfo = null;
	private Object assetManager = null;
	private Resources resources = null;
	
	
	/**
	 * Failures caught by the outer catch are logged and swallowed. Because resources is set last,
	 * any such failure leaves it null, and a caller sees this only as getIcon returning null.
	 */
	public ApkResources(Context context, String archiveFilePath) {
		
		super(context);
		
		try {
			
			// This depends on init having filled packageParserConstructor. If it is still null,
			// the call throws and the outer catch ends construction.
			this.packageParser = packageParserConstructor.newInstance(new Object[] { archiveFilePath });
			
			// Default metrics are used only for parsing. The Resources built at the end use the
			// context's real metrics.
			DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
			// Calls the decoded parse method with the file, its path, the metrics and a flags
			// value of 1. The null check below guards the result.
			this.parsedPackage = parseMethod.invoke(
            		this.packageParser,
            		new Object[]{
            				new File(archiveFilePath),
                    		archiveFilePath,
            				metrics,
        					1
            				}
            	);
			if (this.parsedPackage != null) {
				
				try {
					
			        // The package-info method's parameter list differs by SDK level, so each
			        // branch looks up its own overload. It uses three arguments up to 8, five
			        // (with two timestamps) up to 15, six (with a permission set) at 16, and seven
			        // (with a PackageUserState) above that.
			        if (DeviceInfo.getSdkInt() <= 8) {
			        	
	    				Method infoMethod = packageParserClass.getDeclaredMethod(
	    						StringUtils.decode(ApkResources.infoMethodName),
	    			            new Class[] {
	    			            		this.parsedPackage.getClass(),
	    			            		int[].class,
	    			            		int.class
	    			            		}
	    						);
	    				
	    				if (infoMethod != null) {
	    					
	    					// Every branch passes null for the int array and 0 for the int flag.
	    					this.packageInfo = (PackageInfo)infoMethod.invoke(
	    							this.packageParser,
	    							new Object[] {
	    									this.parsedPackage,
	    									null,
					        				0
	    									}
	    								);
	    					
	    				}
	    				
	    			} else if (DeviceInfo.getSdkInt() <= 15) {
	    				
	    				// The archive's last-modified time is passed as both the first-install
	    				// time and the last-update time.
	    				long firstInstallTime = com.a.d.a.xmlconfig.FileUtils.lastModified(archiveFilePath);
	    				
	    				Method infoMethod = packageParserClass.getDeclaredMethod(
	    						StringUtils.decode(ApkResources.infoMethodName),
	    			            new Class[] {
	    			            		this.parsedPackage.getClass(),
	    			            		int[].class,
	    			            		int.class,
	    			            		long.class,
	    			            		long.class
	    			            		}
	    						);
	    				
	    				if (infoMethod != null) {
	    					
	    					this.packageInfo = (PackageInfo)infoMethod.invoke(
	    							this.packageParser,
	    							new Object[] {
	    									this.parsedPackage,
	    									null,
	    									0,
					        				firstInstallTime,
					        				firstInstallTime
	    									}
	    								);
	    					
	    				}
	    				
	    			} else if (DeviceInfo.getSdkInt() <= 16) {
	    				
	    				long firstInstallTime = com.a.d.a.xmlconfig.FileUtils.lastModified(archiveFilePath);
	    				
			        	// The parameter type comes from getClass(), so the lookup asks for a
			        	// HashSet parameter, while the call itself passes null in that slot.
			        	Set<String> grantedPermissions = new HashSet<String>();
	    				
	    				Method infoMethod = packageParserClass.getDeclaredMethod(
	    						StringUtils.decode(ApkResources.infoMethodName),
	    			            new Class[] {
	    			            		this.parsedPackage.getClass(),
	    			            		int[].class,
	    			            		int.class,
	    			            		long.class,
	    			            		long.class,
	    			            		grantedPermissions.getClass()
	    			            		}
	    						);
	    				
	    				if (infoMethod != null) {
	    					
	    					this.packageInfo = (PackageInfo)infoMethod.invoke(
	    							this.packageParser,
	    							new Object[] {
	    									this.parsedPackage,
	    									null,
					        				0,
					        				firstInstallTime,
					        				firstInstallTime,
					        				null
	    									}
	    								);
	    					
	    				}
	    				
			        } else {
			        	
			        	long firstInstallTime = com.a.d.a.xmlconfig.FileUtils.lastModified(archiveFilePath);
			        	
			        	// Loaded by name and built with its no-argument constructor, then passed
			        	// as the last argument.
			        	Class classPackageUserState = Class.forName("android.content.pm.PackageUserState");
			        	Object packageUserState = classPackageUserState.newInstance();

			        	Set<String> grantedPermissions = new HashSet<String>();
	    				
	    				Method infoMethod = packageParserClass.getDeclaredMethod(
	    						StringUtils.decode(ApkResources.infoMethodName),
	    			            new Class[] {
	    			            		this.parsedPackage.getClass(),
	    			            		int[].class,
	    			            		int.class,
	    			            		long.class,
	    			            		long.class,
	    			            		grantedPermissions.getClass(),
	    			            		classPackageUserState
	    			            		}
	    						);
	    				
	    				if (infoMethod != null) {
	    					
	    					this.packageInfo = (PackageInfo)infoMethod.invoke(
	    							this.packageParser,
	    							new Object[] {
	    									this.parsedPackage,
	    									null,
					        				0,
					        				firstInstallTime,
					        				firstInstallTime,
					        				null,
					        				packageUserState
	    									}
	    								);
	    					
	    				}
	    				
			        }
			        
			    }
				catch (NoSuchMethodException e) {
					
		        	// A missing overload only leaves packageInfo null. Construction still goes on
		        	// to read the ApplicationInfo and build the Resources.
		        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(e));
		        	
				}
                
			}

            // Read by reflection from the parsed package's applicationInfo field. This runs even
            // when parsedPackage is null, and in that case the outer catch ends construction with
            // resources still null.
            applicationInfo = (ApplicationInfo)this.parsedPackage.getClass().getDeclaredField("applicationInfo").get(this.parsedPackage);
            
            // A new AssetManager pointed at the archive lets the Resources below resolve the
            // archive's own resource ids, such as applicationInfo.icon.
            this.assetManager = assetManagerConstructor.newInstance();
            addAssetPathMethod.invoke(this.assetManager, archiveFilePath);
            
            Resources baseResources = context.getResources();
            // Reuses the host context's display metrics and configuration, so drawables are picked
            // for the current screen.
            this.resources = (Resources)resourcesConstructor.newInstance(
            		this.assetManager,
            		baseResources.getDisplayMetrics(),
            		baseResources.getConfiguration()
            	);
            
        }
        catch (Exception e) {
        	
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(e));
        	
        }
		
	}
	

	/**
	 * Only fills the static handles. Its three separate try blocks mean a failure in one group is
	 * logged without stopping the others.
	 */
	@Override
	protected final void init() {
		
		try {
			
			if (packageParserClass == null) {
				
				packageParserClass = Class.forName("android.content.pm.PackageParser");
				
				packageParserConstructor = packageParserClass.getConstructor(
						new Class[] { String.class }
						);
				
		        // Looked up with exactly the parameter list the constructor passes: File, String,
		        // DisplayMetrics, int.
		        parseMethod = packageParserClass.getDeclaredMethod(
		        		StringUtils.decode(ApkResources.parseMethodName),
		        		new Class[] { File.class, String.class, DisplayMetrics.class, int.class }
		        	);
		        
			}
			
		}
		catch (ClassNotFoundException cnfe) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(cnfe));
        	
		}
		catch (SecurityException se) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(se));
        	
		}
		catch (NoSuchMethodException nsme) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(nsme));
        	
		}
		
        try {
        	
        	if (assetManagerClass == null) {
        		
        		assetManagerClass = Class.forName("android.content.res.AssetManager");
        		
        		assetManagerConstructor = assetManagerClass.getConstructor(
        				new Class[] { }
        				);
        		
        		// addAssetPath is looked up by its literal name, unlike the parser's methods.
        		addAssetPathMethod = assetManagerClass.getDeclaredMethod(
        				"addAssetPath", String.class
        				);

        	}
        	
        }
        catch (ClassNotFoundException cnfe) {
        	
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(cnfe));
        	
		}
		catch (SecurityException se) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(se));
        	
		}
		catch (NoSuchMethodException nsme) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(nsme));
        	
		}
		catch (IllegalArgumentException iae) {
			
			com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(iae));
        	
		}

        try {
        	
        	// The first parameter type comes from assetManagerClass, set in the block above. The
        	// other two are the runtime classes of the context's live metrics and configuration.
        	if (resourcesConstructor == null) {
        		
	        	Resources baseResources = this.context.getResources();
	            
        		resourcesConstructor = Resources.class.getConstructor(
        				new Class[] {
        						ApkResources.assetManagerClass,
        						baseResources.getDisplayMetrics().getClass(),
        	            		baseResources.getConfiguration().getClass()
        				}
        				);
        		
        	}
        	
        }
		catch (SecurityException se) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(se));
        	
		}
		catch (NoSuchMethodException nsme) {
			
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(nsme));
        	
		}
		catch (IllegalArgumentException iae) {
			
			com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(iae));
        	
		}
		
	}
	

    /**
     * Returns null when the constructor left applicationInfo or resources unset, or when the icon
     * id is 0. Otherwise it loads the drawable from the archive's own Resources.
     */
    public final Drawable getIcon() {
        
        Drawable icon = null;
        
        if ((this.applicationInfo != null) && (this.resources != null)) {
         
	    	if (this.applicationInfo.icon != 0) {
	    	
	    		icon = resources.getDrawable(this.applicationInfo.icon);
	    	
	    	}
	    	
        }
        
    	return icon;
    	
    }
    

	/**
	 * After this, getIcon returns null. A second call skips the close because assetManager is
	 * already null.
	 */
	@Override
	public final void dispose() {
		
		this.resources = null;
		this.applicationInfo = null;
		
		this.packageInfo = null;
		
		this.parsedPackage = null;
		if (this.assetManager != null) {
			
			((AssetManager)this.assetManager).close();
			this.assetManager = null;
			
		}
		
		this.packageParser = null;
		
		super.dispose();
		
	}
	
}
