/*
 * Maps one AppInfo record to and from the attributes of a single "package" element under a
 * "gmpackageinfo" root, through the hooks of the XmlConfigStore base. A caller attaches the target
 * object with setPackageInfo. startEntries then copies each recognised attribute from the parser
 * into that object, and writeEntries writes its fields, an encoded icon and its set flags back as
 * attributes. Both directions share the packageInfo reference, and both return false without
 * touching it while it is null. Failures are logged and swallowed, and most values are wrapped one
 * by one, so a single bad value does not stop the rest.
 */
package com.ixveto.android.strings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.d.Dimens;
import com.a.d.a.xmlconfig.FileUtils;
import com.a.d.a.xmlconfig.XmlConfigStore;
import com.framework.core.model.graphics.DrawableHolder;
import com.a.c.a.g.Request;
import com.sdk.core.api.model.ConfigData;
import com.toolkit.android.pm.install.ExecMode;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Covers the deprecated BitmapDrawable(Bitmap) constructor used when an icon is decoded in
 * startEntries.
 */
@SuppressWarnings("deprecation")
public final class PackageInfoXmlHandler extends XmlConfigStore {

	/**
	 * Needed only by writeEntries, to load an icon from the package manager when nothing is
	 * cached; dispose sets it to null.
	 */
	private Context context = null;
	/**
	 * Null until setPackageInfo is called, and null again after clearPackageInfo or dispose; while
	 * null, both entry methods return false.
	 */
	private AppInfo packageInfo = null;
	/**
	 * These two switches gate reading only. writeEntries always emits every attribute.
	 */
	private boolean iconEnabled = true;
	/**
	 * Starts true. Once disableInfo runs, startEntries skips every attribute except "icon", and no
	 * method here sets it back to true.
	 */
	private boolean infoEnabled = true;
	
	/**
	 * The context is stored as given and is only dereferenced later, on the icon fallback path in
	 * writeEntries.
	 */
	public PackageInfoXmlHandler(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Emits the attribute only when the flag is set, so its value is always "true"; a cleared flag
	 * writes nothing at all. A serializer failure is logged here, so the caller goes on with the
	 * next flag.
	 */
	private void writeFlag(XmlSerializer xml, PackageFlag which, String name) {
		// With no record attached there is nothing to read a flag from, so nothing is written.
		if (packageInfo != null) {
			boolean flag = packageInfo.isFlagSet(which);
			if (flag) {
				try {
					xml.attribute(null, name, Boolean.valueOf(flag).toString());
				} catch (Exception e) {
					Logger.error(this, ExceptionFormatter.format(e));
				}
			}
		}
	}
	
	/**
	 * Element name of the document root, handed to the XmlConfigStore base; stored files must use
	 * this name.
	 */
	@Override
	protected final String getRootTag() {
		return "gmpackageinfo";
	}
	
	/**
	 * Element name for the element whose attributes this class reads and writes.
	 */
	@Override
	protected final String getEntryTag() {
		return "package";
	}
	
	public final void enableIcon() {
		this.iconEnabled = true;
	}
	
	public final void disableInfo() {
		this.infoEnabled = false;
	}
	
	/**
	 * Held by reference: startEntries fills this object, and writeEntries reads from it.
	 */
	public final void setPackageInfo(AppInfo info) {
		this.packageInfo = info;
	}
	
	/**
	 * Leaves the object that was passed in unchanged; later calls to startEntries and writeEntries
	 * return false until a new record is set.
	 */
	public final void clearPackageInfo() {
		this.packageInfo = null;
	}
	
	/**
	 * Reads only the attributes of the current element. It returns true when a record is attached
	 * and the loop finishes, even if some values failed to parse and were logged. Attributes that
	 * are absent leave the matching fields and flags of packageInfo as they were, because no key
	 * is reset before the loop.
	 */
	@Override
	public final boolean startEntries(XmlPullParser parser) {
		// Stays false if packageInfo is null or if a parser call throws, in which case packageInfo
		// may be partly filled.
		boolean hasRead = false;
		try {
			if (packageInfo != null) {
				String name, value;
				// Iterates by index over the parser's attribute list, so attribute order in the
				// file does not matter.
				int count = parser.getAttributeCount();
				for (int index = 0; index < count; index++) {
					name = parser.getAttributeName(index);
					value = parser.getAttributeValue(index);
					// The icon is read even when infoEnabled is false, because it sits outside
					// that block.
					if (iconEnabled && StringUtils.equals(name, "icon")) { // Icon
						DrawableHolder icon = null;
						// An empty value or a bitmap that Dimens cannot decode leaves icon null,
						// and the null is still stored, which replaces any icon already held.
						if (!StringUtils.isEmpty(value)) {
							Bitmap bitmap = Dimens.decodeBitmap(value);
							if (bitmap != null)
								icon = new DrawableHolder(new BitmapDrawable(bitmap));
						}
						// writeEntries writes "" when it has no icon, so a stored empty icon reads
						// back as null here.
						packageInfo.setRunningProcess(icon);
					}
					// Each name is tested against every key independently. Several keys land in
					// setters of a different name: vername goes to setInstaller, backuppath to
					// setNativeLibDir and backuptime to setLastUpdateTime. The reader and writer
					// must keep each key paired with the same field.
					if (infoEnabled) {
						if (StringUtils.equals(name, "caption"))
							packageInfo.setDisplayLabel(value);
						// Read as is; the same value is passed to the package manager when
						// writeEntries falls back to loading an icon.
						if (StringUtils.equals(name, "packagename"))
							packageInfo.setPackageName(value);
						if (StringUtils.equals(name, "vername"))
							packageInfo.setInstaller(value);
						// A value that is not an int, such as "12a", is logged and leaves the
						// version code unchanged.
						if (StringUtils.equals(name, "vercode"))
							try {
								packageInfo.setVersionCode(Integer.parseInt(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "srcdir"))
							packageInfo.setSourceDir(value);
						if (StringUtils.equals(name, "datadir"))
							packageInfo.setDataDir(value);
						if (StringUtils.equals(name, "backuppath"))
							packageInfo.setNativeLibDir(value);
						// Sizes of zero or below are dropped: "0" keeps the earlier code size,
						// "4096" sets it to 4096, and "abc" is logged and dropped.
						if (StringUtils.equals(name, "codesize"))
							try {
								long size = Long.parseLong(value);
								if (size > 0) 
									packageInfo.setCodeSize(size);
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						// Same rule as codesize: only a positive parsed value replaces the stored
						// data size.
						if (StringUtils.equals(name, "datasize"))
							try {
								long size = Long.parseLong(value);
								if (size > 0) 
									packageInfo.setDataSize(size);
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						// writeEntries fills this attribute with the clock time of the write, so
						// after a read the last update time is the moment the entry was saved.
						if (StringUtils.equals(name, "backuptime"))
							try {
								packageInfo.setLastUpdateTime(Long.parseLong(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						// Boolean.parseBoolean never throws: "true" in any letter case gives true
						// and anything else gives false, so each catch in these flag blocks only
						// guards setFlag itself.
						if (StringUtils.equals(name, "ifr"))
							try {
								packageInfo.setFlag(PackageFlag.IsAppInfoReady, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "ifrlb"))
							try {
								packageInfo.setFlag(PackageFlag.InfoReadyFlag_PackageLabel, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "ifric"))
							try {
								packageInfo.setFlag(PackageFlag.InfoReadyFlag_PackageIcon, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "ifrsz"))
							try {
								packageInfo.setFlag(PackageFlag.InfoReadyFlag_PackageSize, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "ifrsg"))
							try {
								packageInfo.setFlag(PackageFlag.InfoReadyFlag_PackageSignature, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						
						// Package kind flags; each one that is present sets its flag either way,
						// since a written "false" would clear it.
						if (StringUtils.equals(name, "sys"))
							try {
								packageInfo.setFlag(PackageFlag.IsSystemPackage, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "upd"))
							try {
								packageInfo.setFlag(PackageFlag.IsUpdatedSystemPackage, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "adp"))
							try {
								packageInfo.setFlag(PackageFlag.IsAndroidPackage, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "pst"))
							try {
								packageInfo.setFlag(PackageFlag.IsPersistent, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "app"))
							try {
								packageInfo.setFlag(PackageFlag.IsApplication, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "ssd"))
							try {
								packageInfo.setFlag(PackageFlag.IsStoreInSDCard, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "wpp"))
							try {
								packageInfo.setFlag(PackageFlag.IsWallpaper, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "hml"))
							try {
								packageInfo.setFlag(PackageFlag.IsHomeLauncher, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						// Restores the install location by position in ExecMode.values(): "0"
						// selects the first constant and "1" the second. A value that is not a
						// number, or is outside the array, is logged and leaves the location
						// unchanged. Because writeEntries stores ordinal(), reordering ExecMode
						// constants changes the meaning of stored files.
						if (StringUtils.equals(name, "oil"))
							try {
								packageInfo.setInstallLocation(ExecMode.values()[Integer.parseInt(value)]);
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						
						// Component and broadcast flags, keyed by the same short names that
						// writeEntries passes to writeFlag.
						if (StringUtils.equals(name, "prc"))
							try {
								packageInfo.setFlag(PackageFlag.IsProcess, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "svr"))
							try {
								packageInfo.setFlag(PackageFlag.IsService, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "rcv"))
							try {
								packageInfo.setFlag(PackageFlag.IsReceiver, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "usr"))
							try {
								packageInfo.setFlag(PackageFlag.IsUnSafeReceiver, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "bot"))
							try {
								packageInfo.setFlag(PackageFlag.ACTION_BOOT_COMPLETE, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "wdg"))
							try {
								packageInfo.setFlag(PackageFlag.ACTION_APPWIDGET_UPDATE, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						
						// Permission flags keyed "p01" to "p24". Because each key has its own
						// independent test, "p24" sitting among the lower numbers has no effect on
						// the result.
						if (StringUtils.equals(name, "p01"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_ACCESS_COARSE_LOCATION, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p02"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_ACCESS_FINE_LOCATION, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p03"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p04"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_ACCESS_MOCK_LOCATION, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p05"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_INTERNET, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p06"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_ACCESS_NETWORK_STATE, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						// "p24" is checked here, between "p06" and "p07"; writeEntries emits it in
						// the same place.
						if (StringUtils.equals(name, "p24"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_WAKELOCK, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p07"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_CAMERA, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p08"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_GET_ACCOUNTS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p09"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_MANAGE_ACCOUNTS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p10"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_ACCOUNT_MANAGER, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p11"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_AUTHENTICATE_ACCOUNTS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p12"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_READ_CONTACTS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p13"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_WRITE_CONTACTS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p14"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_READ_HISTORY_BOOKMARKS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p15"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_WRITE_HISTORY_BOOKMARKS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p16"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_WRITE_SECURE_SETTINGS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p17"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_READ_PHONE_STATE, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p18"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_CALL_PHONE, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p19"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_CALL_PRIVILEGED, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p20"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_RECEIVE_MMS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p21"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_RECEIVE_WAP_PUSH, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p22"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_SEND_SMS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "p23"))
							try {
								packageInfo.setFlag(PackageFlag.PERMISSION_WRITE_SMS, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						
						// Flags keyed "a01" to "a17". "a15" is checked out of numeric order, just
						// as in writeEntries, and this has no effect because each test is
						// independent.
						if (StringUtils.equals(name, "a01"))
							try {
								packageInfo.setFlag(PackageFlag.HasADMOB, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a15"))
							try {
								packageInfo.setFlag(PackageFlag.HasADMM, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a02"))
							try {
								packageInfo.setFlag(PackageFlag.HasADWhril, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a03"))
							try {
								packageInfo.setFlag(PackageFlag.HasADZest, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a04"))
							try {
								packageInfo.setFlag(PackageFlag.HasADYOUMI, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a05"))
							try {
								packageInfo.setFlag(PackageFlag.HasAnalyzeUmeng, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a06"))
							try {
								packageInfo.setFlag(PackageFlag.HasADWaps, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a07"))
							try {
								packageInfo.setFlag(PackageFlag.HasADWooBoo, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a08"))
							try {
								packageInfo.setFlag(PackageFlag.HasADCasee, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a09"))
							try {
								packageInfo.setFlag(PackageFlag.HasADWiYun, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a10"))
							try {
								packageInfo.setFlag(PackageFlag.HasADYiChuanMei, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a11"))
							try {
								packageInfo.setFlag(PackageFlag.HasADGuoHead, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a12"))
							try {
								packageInfo.setFlag(PackageFlag.HasADYiDong, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a13"))
							try {
								packageInfo.setFlag(PackageFlag.HasADMoBus, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a14"))
							try {
								packageInfo.setFlag(PackageFlag.HasADDOMOB, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a16"))
							try {
								packageInfo.setFlag(PackageFlag.HasADMOGO, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
						if (StringUtils.equals(name, "a17"))
							try {
								packageInfo.setFlag(PackageFlag.HasADWO, Boolean.parseBoolean(value));
							} catch (Exception e) {
								Logger.error(this, ExceptionFormatter.format(e));
							}
					} // Info
				} // Loop Attribute
				// Reached only after every attribute has been visited without an exception
				// escaping to the outer catch.
				hasRead = true;
			}
		} catch (Exception e) {
			// Catches failures from the parser itself, such as reading an attribute name or value,
			// and leaves hasRead false.
			Logger.error(this, ExceptionFormatter.format(e));
		}
		return hasRead;
	}

	/**
	 * Writes the attributes of one entry into an element that the serializer already has open; the
	 * settings argument is not read. It returns false when no record is attached or xml is null.
	 * It also returns false when an unwrapped serializer call throws, and in that case the
	 * attributes before the failure have already been emitted.
	 */
	@Override
	public final boolean writeEntries(XmlSerializer xml, ConfigData settings) {
		boolean hasWritten = false;
		try {
			if (packageInfo != null) {
				if (xml != null) {
					// The label is written from getDisplayName and read back through
					// setDisplayLabel.
					xml.attribute(null, "caption", 
							packageInfo.getDisplayName());
					xml.attribute(null, "packagename", 
							packageInfo.getPackageName());
					// Stays null when there is no holder, when fetch and the package manager
					// lookup both fail, or when the cast fails. A null icon ends up as an empty
					// "icon" attribute.
					Drawable icon = null;
					try {
						// When getRunningProcess returns null, no package manager lookup is tried
						// at all.
						Request holder = packageInfo.getRunningProcess();
						if (holder != null) {
							// A cached object that is not a Drawable throws ClassCastException
							// here, which the catch at the end of this block handles.
							icon = (Drawable) holder.fetch(false);
							// fetch(false) can return null when nothing is cached. Only then
							// is the icon fetched from the installed package.
							if (icon == null) {
								// No cached drawable, load the icon from the package manager
								try {
									// Uses the stored package name with flags 0. If the name is
									// not installed, NameNotFoundException leaves icon null.
									icon = context.getPackageManager().getApplicationInfo(packageInfo.getPackageName(), 0)
											.loadIcon(context.getPackageManager());
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						// Covers any other failure from the holder or the package manager, so the
						// icon step alone is skipped and writing goes on.
						e.printStackTrace();
					}
					// The empty string is the no-icon marker that startEntries turns back into a
					// null icon.
					String ic = "";
					if (icon != null) {
						Bitmap bmp = null;
						try {
							// The icon is rendered into a bitmap and then encoded as text. If
							// either step throws, ic stays "" and the error is logged.
							bmp = Dimens.toBitmap(icon);
							ic = Dimens.encodeBitmap(bmp);
						} catch (Exception e) {
							Logger.error(this, ExceptionFormatter.format(e));
						} finally {
							// Runs whether or not encoding succeeded, and the isRecycled check
							// avoids recycling the bitmap a second time.
							if (bmp != null && !bmp.isRecycled())
								bmp.recycle();
						}
					}
					// Wrapped on its own so that a failed icon write does not abort the fields
					// that follow.
					try {
						xml.attribute(null, "icon", ic);
					} catch (Exception e) {
						Logger.error(this, ExceptionFormatter.format(e));
					}
					// Written under the key "vername" and read back through setInstaller.
					String installer = packageInfo.getInstaller();
					// When StringUtils.isEmpty reports the installer empty, "" is written in place
					// of the getter's value.
					xml.attribute(null, "vername", 
							StringUtils.isEmpty(installer) ? "" : installer);
					// Written as a decimal string; startEntries reads it with Integer.parseInt.
					xml.attribute(null, "vercode", 
							Integer.valueOf(packageInfo.getVersionCode()).toString());
					xml.attribute(null, "srcdir", 
							packageInfo.getSourceDir());
					xml.attribute(null, "datadir", 
							packageInfo.getDataDir());
					xml.attribute(null, "backuppath", 
							packageInfo.getNativeLibDir());
					
					// Prefers the size of the source path on disk. When the path is empty or
					// measures 0, the stored data size is written instead. That same value is read
					// back into setCodeSize, and only when it is positive.
					String srcdir = packageInfo.getSourceDir();
					// Worked cases: a source path measuring 2048 bytes writes "2048". An empty
					// path with a stored code size of 0 writes "0", which startEntries then
					// ignores because it is not positive.
					long size = 0L;
					if (!StringUtils.isEmpty(srcdir)) {
						size = FileUtils.getSize(srcdir);
					}
					if (size == 0L) {
						size = packageInfo.getCodeSize();
					}
					xml.attribute(null, "codesize", 
							Long.valueOf(size).toString());
					// Written as it stands, so a zero size is stored as "0" and dropped again when
					// the entry is read.
					xml.attribute(null, "datasize", 
							Long.valueOf(packageInfo.getDataSize()).toString());
					// Records when this entry was written, not the record's own last update time,
					// so every save replaces it.
					xml.attribute(null, "backuptime", 
							Long.valueOf(System.currentTimeMillis()).toString());
					// Flags are written in the same order that startEntries tests them; only set
					// flags appear in the output.
					writeFlag(xml, PackageFlag.IsAppInfoReady, 
							"ifr");
					writeFlag(xml, PackageFlag.InfoReadyFlag_PackageLabel, 
							"ifrlb");
					writeFlag(xml, PackageFlag.InfoReadyFlag_PackageIcon, 
							"ifric");
					writeFlag(xml, PackageFlag.InfoReadyFlag_PackageSize, 
							"ifrsz");
					writeFlag(xml, PackageFlag.InfoReadyFlag_PackageSignature, 
							"ifrsg");
					writeFlag(xml, PackageFlag.IsSystemPackage, 
							"sys");
					writeFlag(xml, PackageFlag.IsUpdatedSystemPackage, 
							"upd");
					writeFlag(xml, PackageFlag.IsAndroidPackage, 
							"adp");
					writeFlag(xml, PackageFlag.IsPersistent, 
							"pst");
					writeFlag(xml, PackageFlag.IsApplication, 
							"app");
					writeFlag(xml, PackageFlag.IsStoreInSDCard, 
							"ssd");
					writeFlag(xml, PackageFlag.IsWallpaper, 
							"wpp");
					writeFlag(xml, PackageFlag.IsHomeLauncher, 
							"hml");
					// Stores the install location as an ordinal. A null install location throws
					// here, and the outer catch then leaves hasWritten false and skips every flag
					// after this point.
					xml.attribute(null, "oil", 
							Integer.valueOf(packageInfo.getInstallLocation().ordinal()).toString());
					writeFlag(xml, PackageFlag.IsProcess, 
							"prc");
					writeFlag(xml, PackageFlag.IsService, 
							"svr");
					writeFlag(xml, PackageFlag.IsReceiver, 
							"rcv");
					writeFlag(xml, PackageFlag.IsUnSafeReceiver, 
							"usr");
					writeFlag(xml, PackageFlag.ACTION_BOOT_COMPLETE, 
							"bot");
					writeFlag(xml, PackageFlag.ACTION_APPWIDGET_UPDATE, 
							"wdg");
					writeFlag(xml, PackageFlag.PERMISSION_ACCESS_COARSE_LOCATION, 
							"p01");
					writeFlag(xml, PackageFlag.PERMISSION_ACCESS_FINE_LOCATION, 
							"p02");
					writeFlag(xml, PackageFlag.PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS, 
							"p03");
					writeFlag(xml, PackageFlag.PERMISSION_ACCESS_MOCK_LOCATION, 
							"p04");
					writeFlag(xml, PackageFlag.PERMISSION_INTERNET, 
							"p05");
					writeFlag(xml, PackageFlag.PERMISSION_ACCESS_NETWORK_STATE, 
							"p06");
					// Kept between "p06" and "p07" to match the reading order.
					writeFlag(xml, PackageFlag.PERMISSION_WAKELOCK, 
							"p24");
					writeFlag(xml, PackageFlag.PERMISSION_CAMERA, 
							"p07");
					writeFlag(xml, PackageFlag.PERMISSION_GET_ACCOUNTS, 
							"p08");
					writeFlag(xml, PackageFlag.PERMISSION_MANAGE_ACCOUNTS, 
							"p09");
					writeFlag(xml, PackageFlag.PERMISSION_ACCOUNT_MANAGER, 
							"p10");
					writeFlag(xml, PackageFlag.PERMISSION_AUTHENTICATE_ACCOUNTS, 
							"p11");
					writeFlag(xml, PackageFlag.PERMISSION_READ_CONTACTS, 
							"p12");
					writeFlag(xml, PackageFlag.PERMISSION_WRITE_CONTACTS, 
							"p13");
					writeFlag(xml, PackageFlag.PERMISSION_READ_HISTORY_BOOKMARKS, 
							"p14");
					writeFlag(xml, PackageFlag.PERMISSION_WRITE_HISTORY_BOOKMARKS, 
							"p15");
					writeFlag(xml, PackageFlag.PERMISSION_WRITE_SECURE_SETTINGS, 
							"p16");
					writeFlag(xml, PackageFlag.PERMISSION_READ_PHONE_STATE, 
							"p17");
					writeFlag(xml, PackageFlag.PERMISSION_CALL_PHONE, 
							"p18");
					writeFlag(xml, PackageFlag.PERMISSION_CALL_PRIVILEGED, 
							"p19");
					writeFlag(xml, PackageFlag.PERMISSION_RECEIVE_MMS, 
							"p20");
					writeFlag(xml, PackageFlag.PERMISSION_RECEIVE_WAP_PUSH, 
							"p21");
					writeFlag(xml, PackageFlag.PERMISSION_SEND_SMS, 
							"p22");
					writeFlag(xml, PackageFlag.PERMISSION_WRITE_SMS, 
							"p23");
					writeFlag(xml, PackageFlag.HasADMOB, 
							"a01");
					// "a15" comes straight after "a01", mirroring the order in startEntries.
					writeFlag(xml, PackageFlag.HasADMM, 
							"a15");
					writeFlag(xml, PackageFlag.HasADWhril, 
							"a02");
					writeFlag(xml, PackageFlag.HasADZest, 
							"a03");
					writeFlag(xml, PackageFlag.HasADYOUMI, 
							"a04");
					writeFlag(xml, PackageFlag.HasAnalyzeUmeng, 
							"a05");
					writeFlag(xml, PackageFlag.HasADWaps, 
							"a06");
					writeFlag(xml, PackageFlag.HasADWooBoo, 
							"a07");
					writeFlag(xml, PackageFlag.HasADCasee, 
							"a08");
					writeFlag(xml, PackageFlag.HasADWiYun, 
							"a09");
					writeFlag(xml, PackageFlag.HasADYiChuanMei, 
							"a10");
					writeFlag(xml, PackageFlag.HasADGuoHead, 
							"a11");
					writeFlag(xml, PackageFlag.HasADYiDong, 
							"a12");
					writeFlag(xml, PackageFlag.HasADMoBus, 
							"a13");
					writeFlag(xml, PackageFlag.HasADDOMOB, 
							"a14");
					writeFlag(xml, PackageFlag.HasADMOGO, 
							"a16");
					writeFlag(xml, PackageFlag.HasADWO, 
							"a17");
					// Set only after every attribute call above it has returned without an
					// exception escaping.
					hasWritten = true;
				}
			}
		} catch (Exception e) {
			// Catches failures from the unwrapped attribute calls, such as a serializer in the
			// wrong state, after some attributes may already have been written.
			Logger.error(this, ExceptionFormatter.format(e));
		}
		return hasWritten;
	}

	/**
	 * Drops both references before the base class runs its own dispose. After this, startEntries
	 * and writeEntries return false until setPackageInfo is called again, and the icon fallback
	 * has no context.
	 */
	@Override
	public final void dispose() {
		packageInfo = null;
		this.context = null;
		super.dispose();
	}

}
