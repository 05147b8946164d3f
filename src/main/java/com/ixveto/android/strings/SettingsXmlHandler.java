/*
 * Reads and writes the gmsettings XML store of per-package firewall and kill settings. While
 * reading, startEntries takes three global flags from the packageSettings element. readEntries
 * fills the reusable currentPackage from each package element and, when the package manager knows
 * that package, loads a ComponentRegistry into currentRules; receiver elements fill
 * currentReceiver. finishElement applies what was read: a receiver's state goes to the matching
 * component group, and at a package's end its flags go to the cached AppInfo, which is marked for
 * a database update. Writing emits the global flags and then hands each cached package to
 * SettingsWriteCallback.
 */
package com.ixveto.android.strings;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sdk.core.api.model.ConfigData;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.xmlconfig.XmlConfigStore;
import com.app.usage.BinaryRunner;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class SettingsXmlHandler extends XmlConfigStore {

	/**
	 * The owner that supplies the package manager, the application and packageCache.
	 * SettingsWriteCallback reads it directly, and dispose clears it.
	 */
	FirewallManager context = null;
	/**
	 * A scratch AppInfo reused for every package element and reset by parsePackageAttributes
	 * before each read.
	 */
	private AppInfo currentPackage = null;
	/**
	 * The registry for the package being read. It is loaded only after getApplicationInfo succeeds
	 * for that package and is released when the package element ends.
	 */
	private ComponentRegistry currentRules = null;
	/**
	 * A scratch receiver reused for each receiver element and reset before every read.
	 */
	private ComponentGroup currentReceiver = null;
    private boolean firewallEnabled = false;
    private boolean forceKillEnabled = false;
	/**
	 * Read from the fwallBlklstenabled attribute and written back under the same name. It is
	 * public, while the other two flags have accessors.
	 */
	public boolean blacklistEnabled = false;
	
	public SettingsXmlHandler(FirewallManager context) {
		this.context = context;
        // The scratch objects are created up front so the parse methods can reset and refill them
        // instead of allocating one per element.
        this.currentPackage = new AppInfo(null, 0);
        this.currentReceiver = new ComponentGroup(new ComponentName("", ""));
	}

    /**
     * Only the three known names are read, and other attributes are ignored. Boolean.parseBoolean
     * returns true only for "true" in any case and never throws, so a value such as "yes" sets the
     * flag to false. The result is always true.
     */
    private boolean parseSettingsAttributes(XmlPullParser xpp) {
		boolean result = true;
		for(int i = 0; i < xpp.getAttributeCount(); i++) {
			String name = xpp.getAttributeName(i);
			String value = xpp.getAttributeValue(i);
            if (StringUtils.equals(name, "frckilenabled")) {
                try {
                    this.forceKillEnabled = Boolean.parseBoolean(value);
                } catch (Exception e) {
                    Logger.log(this, ExceptionFormatter.format(e));
                }
            }
            if (StringUtils.equals(name, "fwallenabled")) {
				try {
                    this.firewallEnabled = Boolean.parseBoolean(value);
				} catch (Exception e) {
                    Logger.log(this, ExceptionFormatter.format(e));
				}
			}
            if (StringUtils.equals(name, "fwallBlklstenabled")) {
				try {
                    this.blacklistEnabled = Boolean.parseBoolean(value);
				} catch (Exception e) {
                    Logger.log(this, ExceptionFormatter.format(e));
				}
			}
		}
		return result;
	}
	
    private boolean parsePackageAttributes(XmlPullParser xpp) {
		
		boolean result = true;
		
        // Called before reading because one object serves every package element in turn.
        this.currentPackage.resetState();
        try {
			for(int i = 0; i < xpp.getAttributeCount(); i++) {
				String name = xpp.getAttributeName(i);
				String value = xpp.getAttributeValue(i);
                if (StringUtils.equals(name, "name")) {
                    this.currentPackage.setLabel(value);
				}
                if (StringUtils.equals(name, "packagename")) {
                    this.currentPackage.setPackageName(value);
				}
                // A non-numeric vercode makes Integer.parseInt throw. The error is logged, and the
                // remaining attributes are still read.
                if (StringUtils.equals(name, "vercode")) {
					try {
                        this.currentPackage.setVersionCode(Integer.parseInt(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
                if (StringUtils.equals(name, "favorite")) {
					try {
                        this.currentPackage.setDoNotKill(Boolean.parseBoolean(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
                if (StringUtils.equals(name, "forcekill")) {
					try {
                        this.currentPackage.setForceKill(Boolean.parseBoolean(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
                if (StringUtils.equals(name, "appdisabled")) {
					try {
                        this.currentPackage.setPackageDisabled(Boolean.parseBoolean(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
                if (StringUtils.equals(name, "xgdisabled")) {
					try {
                        this.currentPackage.set2G3GBlocked(Boolean.parseBoolean(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
                if (StringUtils.equals(name, "wfdisabled")) {
					try {
                        this.currentPackage.setWifiBlocked(Boolean.parseBoolean(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
			}
		} catch (Exception e) {
            Logger.log(this, ExceptionFormatter.format(e));
			result = false;
		}
		
		return result;
	}
	
	private boolean parseReceiverAttributes(XmlPullParser xpp) {
				
		boolean result = true;
		
        // Resets the receiver to enabled with an empty component before each element, so a
        // receiver element without receiverenabled counts as enabled.
        this.currentReceiver.clearLabel();
        this.currentReceiver.setEnabled(true);
        this.currentReceiver.setComponent(new ComponentName("", ""));
        try {
			for(int i = 0; i < xpp.getAttributeCount(); i++) {
				String name = xpp.getAttributeName(i);
				String value = xpp.getAttributeValue(i);
                if (StringUtils.equals(name, "receivername")) {
                    // Only the class name is stored, and the package part of the ComponentName
                    // stays empty. finishElement matches groups by class name alone.
                    this.currentReceiver.setComponent(new ComponentName("", value));
				}
                if (StringUtils.equals(name, "receiverenabled")) {
					try {
                        this.currentReceiver.setEnabled(Boolean.parseBoolean(value));
					} catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
					}
				}
			}
		} catch (Exception e) {
            Logger.log(this, ExceptionFormatter.format(e));
			result = false;
		}
		
		return result;
	}

	/**
     * @see XmlConfigStore#getRootTag()
	 */
	@Override
    protected final String getRootTag() {
		return "gmsettings";
	}
	
	public final void setFirewallEnabled(boolean enabled) {
        this.firewallEnabled = enabled;
	}
	
	/**
     * @see XmlConfigStore#startEntries(org.xmlpull.v1.XmlPullParser)
	 */
	@Override
	public final boolean startEntries(XmlPullParser xpp) {
        // Global flags come only from the packageSettings element, and other start tags are
        // ignored here.
        if (StringUtils.equals("packageSettings", xpp.getName())) {
            this.parseSettingsAttributes(xpp);
		}
		return true;
	}
	
	/**
     * @see XmlConfigStore#readEntries(org.xmlpull.v1.XmlPullParser, ConfigData)
	 */
	@Override
	public final boolean readEntries(XmlPullParser xpp, ConfigData kb) {
		
		boolean result = true;
		
        if (StringUtils.equals("package", xpp.getName())) {
            result = this.parsePackageAttributes(xpp);
            // The display name goes to the listener even when attribute parsing failed.
            if (kb != null) {
                String aName = this.currentPackage.getDisplayName();
                if (!StringUtils.isEmpty(aName)) {
                    kb.accept(aName);
                }
            }
            // Rules are loaded only when parsing succeeded and a package name is present. For a
            // package that is not installed, getApplicationInfo throws NameNotFoundException,
            // which is logged, and no registry is loaded.
            if (result && !StringUtils.isEmpty(this.currentPackage.getPackageName())) {
                    PackageManager pManager = this.context.getPackageManager2();
                    try {
                        // Receiver rules are only loaded for packages that are still installed
                        ApplicationInfo appInfo = pManager.getApplicationInfo(this.currentPackage.getPackageName(), 0);
                        if (appInfo != null) {
                            this.currentRules = new ComponentRegistry(currentPackage);
                            this.currentRules.load(this.context.getApplication());
                        }
                    } catch (Exception e) {
                        Logger.log(this, ExceptionFormatter.format(e));
                    }
            }
        } else if (StringUtils.equals("receiver", xpp.getName())) {
            // Receiver elements only fill currentReceiver; the result stays true even if this
            // parse fails.
            this.parseReceiverAttributes(xpp);
        }
		
		return result;
		
	}
	
	/**
     * @see XmlConfigStore#writeEntries(org.xmlpull.v1.XmlSerializer, ConfigData)
	 */
	@Override
	public final boolean writeEntries(XmlSerializer xs, ConfigData kb) {
		boolean result = true;
		if (xs != null) {
			try {
                // XmlSerializer takes attributes only before any child element, so the three flags
                // are written before the per-package visit. Failures are printed, and the packages
                // are still written.
                xs.attribute(null, "frckilenabled", Boolean.valueOf(this.forceKillEnabled).toString());
                xs.attribute(null, "fwallenabled", Boolean.valueOf(this.firewallEnabled).toString());
                xs.attribute(null, "fwallBlklstenabled", Boolean.valueOf(this.blacklistEnabled).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
            // Each cached entry becomes a package element through SettingsWriteCallback, and kb
            // receives the non-empty display names.
            this.context.packageCache.visitEntries(new SettingsWriteCallback(this, kb, xs), null);
		} else {
			// A null serializer writes nothing and returns false.
			result = false;
		}
		
		return result;
	}

	/**
     * @see XmlConfigStore#getEntryTag()
	 */
	@Override
    protected final String getEntryTag() {
		return "packageSettings";
	}
	
	public final void setForceKillEnabled(boolean enabled) {
        this.forceKillEnabled = enabled;
	}

	/**
     * @see XmlConfigStore#finishElement(org.xmlpull.v1.XmlPullParser)
	 */
	@Override
    public final boolean finishElement(XmlPullParser xpp) {
        boolean result = true;
        // For end tags other than package, only receiver ends do work, and only when a registry
        // was loaded for the enclosing package.
        if (!StringUtils.equals("package", xpp.getName())) {
            if (StringUtils.equals("receiver", xpp.getName())) {
                if (this.currentRules != null && this.currentReceiver != null) {
                    // Groups are matched by class name only, since the stored component has an
                    // empty package part.
                    ComponentGroup group = this.currentRules.findGroup(this.currentReceiver.getComponent().getClassName());
                    if (group != null) {
                        // State is committed only when it differs from the group's, and the
                        // in-memory group changes only if commitState reports success.
                        if (group.isEnabled() != this.currentReceiver.isEnabled()) {
                            result = group.commitState(this.currentReceiver.isEnabled());
                            if (result) {
                                group.setEnabled(this.currentReceiver.isEnabled());
                            }
                        }
                    }
                }
            }
            return result;
        } else {
            if (this.currentPackage != null) {
                // Apply the stored settings to the matching installed package
                AppInfo pInfo = this.context.packageCache.findEntry(this.currentPackage.getPackageName());
                if (pInfo != null) {
                    // Each differing flag is copied to the cached entry and marks it for a
                    // database write. Equal flags leave the entry untouched.
                    if (pInfo.isDoNotKill() != this.currentPackage.isDoNotKill()) {
                        pInfo.setDoNotKill(this.currentPackage.isDoNotKill());
                        pInfo.setNeedUpdateDatabase(true);
                    }
                    if (pInfo.isForceKill() != this.currentPackage.isForceKill()) {
                        pInfo.setForceKill(this.currentPackage.isForceKill());
                        pInfo.setNeedUpdateDatabase(true);
                    }
                    if (pInfo.is2G3GBlocked() != this.currentPackage.is2G3GBlocked()) {
                        pInfo.set2G3GBlocked(this.currentPackage.is2G3GBlocked());
                        pInfo.setNeedUpdateDatabase(true);
                    }
                    if (pInfo.isWifiBlocked() != this.currentPackage.isWifiBlocked()) {
                        pInfo.setWifiBlocked(this.currentPackage.isWifiBlocked());
                        pInfo.setNeedUpdateDatabase(true);
                    }
                    // The disabled state and the autorun state are handled only when a registry
                    // was loaded for this package.
                    if (this.currentRules != null && !StringUtils.isEmpty(this.currentPackage.getPackageName())) {
                        if (pInfo.isPackageDisabled() != this.currentPackage.isPackageDisabled()) {
                            // applyRule receives enabled as the negation of the stored disabled
                            // flag; for example, a stored appdisabled of true passes false. On
                            // failure the registry is released and false is returned at once,
                            // skipping the autorun check.
                            result = BinaryRunner.applyRule(this.currentPackage.getPackageName(), null, !this.currentPackage.isPackageDisabled());
                            if (result) {
                                pInfo.setPackageDisabled(this.currentPackage.isPackageDisabled());
                                pInfo.setNeedUpdateDatabase(true);
                            } else {
                                this.currentRules.release();
                                this.currentRules = null;
                                return result;
                            }
                        }
                        if (this.currentRules != null) {
                            // Any disabled group marks the package as autorun-modified. With group
                            // A enabled and group B disabled, the loop stops at B with disabled
                            // set to true.
                            boolean disabled = false;
                            List<ComponentGroup> componentGroups = this.currentRules.getGroups();
                            for (ComponentGroup aComponentGroup : componentGroups) {
                                if (!aComponentGroup.isEnabled()) {
                                    disabled = true;
                                    break;
                                }
                            }
                            if (disabled != pInfo.isAutorunModified()) {
                                pInfo.setAutorunModified(disabled);
                                pInfo.setNeedUpdateDatabase(true);
                            }
                        }
                    }
                    // Releasing the registry here frees each package's registry once its element
                    // ends, so the next package starts without it.
                    if (this.currentRules != null) {
                        this.currentRules.release();
                        this.currentRules = null;
                    }
                }
            }
        }
		return result;
	}
	
    public final boolean isFirewallEnabled() {
        return this.firewallEnabled;
	}
	
	/**
	 * @see XmlConfigStore#dispose()
	 */
	@Override
	public final void dispose() {
		// Frees a registry left by an unfinished package, then the scratch objects and the owner.
		// The handler must not be used afterwards.
		if (this.currentRules != null) {
			this.currentRules.release();
			this.currentRules = null;
		}
		this.currentReceiver.release();
		this.currentReceiver = null;
		this.currentPackage.release();
		this.currentPackage = null;
		this.context = null;
	}

    public final boolean isForceKillEnabled() {
        return this.forceKillEnabled;
    }
}
