/*
 * Scans an app's manifest one start tag at a time and records what it finds as flags on the given
 * AppInfo: receivers, meta-data names found in the permission map, boot and widget-update actions,
 * ad-library entries, a home category and the install location. onStartTag hands each tag to the
 * first handler that recognises it, so a tag is handled at most once, and flags are only ever
 * switched on, never cleared. The install location is kept in the parser until onEnd, which
 * defaults it to auto and stores it on the AppInfo, so onEnd must run after the last tag. All tag,
 * attribute and match strings are decoded when the parser is built.
 */
package com.ixveto.android.strings;

import com.toolkit.android.pm.install.ExecMode;
import com.common.core.lang.LogLevel;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import org.xmlpull.v1.XmlPullParser;

final class ManifestParser extends ManifestHandlerBase {
	private AppInfo appInfo = null;
	/**
	 * Stays unknown until a valid install-location attribute is parsed; onEnd turns unknown into
	 * auto before storing it.
	 */
	private ExecMode installLocation = ExecMode.unknown;

	/**
	 * Decoded in field initializers, so these strings are ready before the constructor body runs
	 * and before any tag arrives.
	 */
	private String installLocationTag = StringUtils.decode(PackageNames.INSTALL_LOCATION_TAG);
	private String installLocationAttr = StringUtils.decode(PackageNames.INSTALL_LOCATION_ATTR);

	private String adTag = StringUtils.decode(PackageNames.AD_TAG);
	private String receiverTag = StringUtils.decode(PackageNames.RECEIVER_TAG);
	private String serviceTag = StringUtils.decode(PackageNames.SERVICE_TAG);
	private String providerTag = StringUtils.decode(PackageNames.PROVIDER_TAG);
	/**
	 * Used as a regular expression with String.matches, so an attribute name must match the whole
	 * decoded pattern, not merely contain it.
	 */
	private String nameAttr = StringUtils.decode(PackageNames.NAME_ATTR);
	private String intentFilterTag = StringUtils.decode(PackageNames.INTENT_FILTER_TAG);
	private String metaDataTag = StringUtils.decode(PackageNames.META_DATA_TAG);

	private String wallpaperValue = StringUtils.decode(PackageNames.WALLPAPER_VALUE);

	private String applicationTag = StringUtils.decode(PackageNames.APPLICATION_TAG);
	private String categoryTag = StringUtils.decode(PackageNames.CATEGORY_TAG);
	private String homeCategoryValue = StringUtils.decode(PackageNames.HOME_CATEGORY_VALUE);

	/**
	 * Prefixes tested with startsWith against the name attribute of the tag that onStartTag checks
	 * first.
	 */
	private String admobPrefix = StringUtils.decode(PackageNames.ADMOB_PREFIX);
	private String millennialPrefix = StringUtils.decode(PackageNames.MILLENNIAL_PREFIX);
	private String googlePrefix = StringUtils.decode(PackageNames.GOOGLE_PREFIX);
	private String admobAltPrefix = StringUtils.decode(PackageNames.ADMOB_ALT_PREFIX);
	private String youmiPrefix = StringUtils.decode(PackageNames.YOUMI_PREFIX);
	private String wapsPrefix = StringUtils.decode(PackageNames.WAPS_PREFIX);
	private String chinaAdPrefix = StringUtils.decode(PackageNames.CHINA_AD_PREFIX);

	/**
	 * Matched with contains, so any action string that includes one of these sets the flag.
	 */
	private String bootCompleteAction = StringUtils.decode(PackageNames.BOOT_COMPLETE_ACTION);
	private String appWidgetUpdateAction = StringUtils.decode(PackageNames.APP_WIDGET_UPDATE_ACTION);

	/**
	 * Compared for exact equality in parseAdNetworks, except moBusPrefix, which is tested with
	 * startsWith.
	 */
	private String admobValue = StringUtils.decode(PackageNames.ADMOB_VALUE);
	private String adWhirlValue = StringUtils.decode(PackageNames.AD_WHIRL_VALUE);
	private String umengValue = StringUtils.decode(PackageNames.UMENG_VALUE);
	private String wapsValue = StringUtils.decode(PackageNames.WAPS_VALUE);
	private String wooBooValue = StringUtils.decode(PackageNames.WOO_BOO_VALUE);
	private String caseeValue = StringUtils.decode(PackageNames.CASEE_VALUE);
	private String guoHeadValue = StringUtils.decode(PackageNames.GUO_HEAD_VALUE);
	private String yiDongValue = StringUtils.decode(PackageNames.YI_DONG_VALUE);
	private String moBusPrefix = StringUtils.decode(PackageNames.MO_BUS_PREFIX);
	private String zestValue = StringUtils.decode(PackageNames.ZEST_VALUE);
	private String domobValue = StringUtils.decode(PackageNames.DOMOB_VALUE);
	private String mogoValue = StringUtils.decode(PackageNames.MOGO_VALUE);
	private String woValue = StringUtils.decode(PackageNames.WO_VALUE);

	/**
	 * The AppInfo is the only sink for every flag and the install location; the parser writes to
	 * it but does not create it.
	 */
	public ManifestParser(AppInfo appInfo) {
		if (appInfo == null) {
			Logger.error(this, "Illegal Argument");
		}

		this.appInfo = appInfo;
	}

	/**
	 * Returns true for every receiver tag, whether or not any name is unsafe, so onStartTag tries
	 * no other handler. IsReceiver and seenItem are set before any attribute is read.
	 */
	private boolean parseReceiver(XmlPullParser parser) {
		boolean safe = false;

		if (StringUtils.areEqual(receiverTag, parser.getName())) {
			seenItem = true;
			appInfo.setFlag(PackageFlag.IsReceiver, true);

			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).matches(nameAttr)) {
					String value = parser.getAttributeValue(n);

					// Empty names are skipped. The first non-empty name that fails the
					// safe-receiver check sets IsUnSafeReceiver and ends the attribute scan.
					if (!StringUtils.isEmpty(value) && !PackageNames.isSafeReceiver(value)) {
						appInfo.setFlag(PackageFlag.IsUnSafeReceiver, true);

						break;
					}
				}
			}

			safe = true;
		}

		return safe;
	}

	/**
	 * Looks up each name attribute of the meta-data tag in AppInfo.permissionMap and ignores names
	 * with no entry.
	 */
	private boolean parseFlagAttributes(XmlPullParser parser) {
		if (StringUtils.areEqual(metaDataTag, parser.getName())) {
			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).matches(nameAttr)) {
					String permission = parser.getAttributeValue(n);
					PackageFlag flag = (PackageFlag) AppInfo.permissionMap.get(permission);

					if (flag != null) {
						appInfo.setFlag(flag, true);

						// The level check keeps the message from being built when it would not be
						// logged; every verbose message below follows the same pattern.
						if (Logger.getLevel() == LogLevel.VERBOSE) {
							Logger.verbose(AppInfo.class,
									new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
											.append(permission).toString());
						}
					}
				}
			}

			// Returns true even when no name matched, so onStartTag stops after this handler.
			return true;
		}

		return false;
	}

	/**
	 * Each non-empty name is searched for the boot action first, so a string that contains both
	 * substrings sets only ACTION_BOOT_COMPLETE.
	 */
	private boolean parseActions(XmlPullParser parser) {
		boolean result = false;

		if (StringUtils.areEqual(intentFilterTag, parser.getName())) {
			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).matches(nameAttr)) {
					String action = parser.getAttributeValue(n);

					if (!StringUtils.isEmpty(action)) {
						if (action.contains(bootCompleteAction)) {
							appInfo.setFlag(PackageFlag.ACTION_BOOT_COMPLETE, true);
						} else if (action.contains(appWidgetUpdateAction)) {
							appInfo.setFlag(PackageFlag.ACTION_APPWIDGET_UPDATE, true);
						}
					}
				}
			}

			result = true;
		}

		return result;
	}

	/**
	 * The first equal value wins. Wallpaper is tested before any ad value, and a name that matches
	 * one check is not tested against the later ones. HasADWaps can also be set by the prefix test
	 * in onStartTag.
	 */
	private boolean parseAdNetworks(XmlPullParser parser) {
		boolean result = false;

		if (StringUtils.areEqual(applicationTag, parser.getName())) {
			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).matches(nameAttr)) {
					String package_name = parser.getAttributeValue(n);

					if (!StringUtils.isEmpty(package_name)) {
						if (StringUtils.areEqual(wallpaperValue, package_name)) {
							appInfo.setFlag(PackageFlag.IsWallpaper, true);
						} else if (StringUtils.areEqual(admobValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADMOB, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADMOB!").toString());
							}
						} else if (StringUtils.areEqual(adWhirlValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADWhril, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADWhril!").toString());
							}
						} else if (StringUtils.areEqual(umengValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasAnalyzeUmeng, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADUmeng!").toString());
							}
						} else if (StringUtils.areEqual(wapsValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADWaps, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADWaps!").toString());
							}
						} else if (StringUtils.areEqual(wooBooValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADWooBoo, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADWooBoo!").toString());
							}
						} else if (StringUtils.areEqual(caseeValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADCasee, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADCasee!").toString());
							}
						} else if (StringUtils.areEqual(guoHeadValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADGuoHead, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADGuoHead!").toString());
							}
						} else if (StringUtils.areEqual(yiDongValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADYiDong, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADYiDong!").toString());
							}
						} else if (package_name.startsWith(moBusPrefix)) {
							appInfo.setFlag(PackageFlag.HasADMoBus, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADMoBus!").toString());
							}
						} else if (StringUtils.areEqual(zestValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADZest, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADZest!").toString());
							}
						} else if (StringUtils.areEqual(domobValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADDOMOB, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADDOMOB!").toString());
							}
						} else if (StringUtils.areEqual(mogoValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADMOGO, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADMOGO!").toString());
							}
						} else if (StringUtils.areEqual(woValue, package_name)) {
							appInfo.setFlag(PackageFlag.HasADWO, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADWO!").toString());
							}
						}
					}
				}
			}

			result = true;
		}

		return result;
	}

	/**
	 * Attribute names are matched with contains, so a name carrying a namespace prefix is still
	 * accepted.
	 */
	private boolean parseInstallLocation(XmlPullParser parser) {
		boolean result = false;

		if (StringUtils.areEqual(installLocationTag, parser.getName())) {
			// When several attribute names match, the last value that parses and falls in range
			// wins.
			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).contains(installLocationAttr)) {
					String value = parser.getAttributeValue(n);

					try {
						// The parsed number is used directly as an index into ExecMode.values(),
						// so it is read as an ordinal. For example, -1 is below every ordinal and
						// is ignored, while "abc" throws NumberFormatException, which is logged
						// and leaves installLocation unchanged.
						int idx = Integer.parseInt(value);

						// only values that map onto a known install location are taken
						if (idx >= ExecMode.auto.ordinal() && idx <= ExecMode.preferExternal.ordinal()) {
							installLocation = ExecMode.values()[idx];
						}
					} catch (Exception e) {
						Logger.error(appInfo, ExceptionFormatter.format(e, appInfo.getPackageName()));
					}
				}
			}

			result = true;
		}

		return result;
	}

	/**
	 * Sets IsHomeLauncher only when the category name is an exact match; other categories set
	 * nothing, but the tag still counts as handled.
	 */
	private boolean parseHomeLauncher(XmlPullParser parser) {
		boolean result = false;

		if (StringUtils.areEqual(categoryTag, parser.getName())) {
			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).matches(nameAttr)) {
					String category = parser.getAttributeValue(n);

					if (StringUtils.areEqual(homeCategoryValue, category)) {
						appInfo.setFlag(PackageFlag.IsHomeLauncher, true);
					}
				}
			}

			result = true;
		}

		return result;
	}

	@Override
	public final void onEnd() {
		// An app without a valid install location is recorded as auto, so this parser never passes
		// unknown to AppInfo.
		if (installLocation == ExecMode.unknown) {
			installLocation = ExecMode.auto;
		}

		appInfo.setInstallLocation(installLocation);
	}

	@Override
	public final void onStartTag(XmlPullParser parser) {
		// Records whether an earlier branch has claimed the tag; each later branch runs only while
		// this is false.
		boolean matched = false;

		// This tag sets seenRoot. Its name value is tested against the prefixes in order, so the
		// first prefix that fits sets its flag and the rest are skipped.
		if (StringUtils.areEqual(adTag, parser.getName())) {
			matched = true;
			seenRoot = true;

			for (int n = 0; n < parser.getAttributeCount(); n++) {
				if (parser.getAttributeName(n).matches(nameAttr)) {
					String pkg = parser.getAttributeValue(n);

					if (!StringUtils.isEmpty(pkg)) {
						if (pkg.startsWith(admobPrefix) || pkg.startsWith(googlePrefix)
								|| pkg.startsWith(admobAltPrefix)) {
							appInfo.setFlag(PackageFlag.HasADMOB, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADMOB!").toString());
							}
						} else if (pkg.startsWith(millennialPrefix)) {
							appInfo.setFlag(PackageFlag.HasADMM, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADMillennialMedia!").toString());
							}
						} else if (pkg.startsWith(youmiPrefix)) {
							appInfo.setFlag(PackageFlag.HasADYOUMI, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADYOUMI!").toString());
							}
						} else if (pkg.startsWith(wapsPrefix)) {
							appInfo.setFlag(PackageFlag.HasADWaps, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADWAPS!").toString());
							}
						} else if (pkg.startsWith(chinaAdPrefix)) {
							appInfo.setFlag(PackageFlag.HasADYiChuanMei, true);

							if (Logger.getLevel() == LogLevel.VERBOSE) {
								Logger.verbose(AppInfo.class,
										new StringBuilder(String.valueOf(appInfo.getPackageName())).append("->")
												.append("ADChina!").toString());
							}
						}
					}
				}
			}
		}

		// A receiver tag ends dispatch here. Service and provider tags only set their seen markers
		// and read no attributes.
		if ((!matched) && (!parseReceiver(parser))) {
			if (StringUtils.areEqual(serviceTag, parser.getName())) {
				matched = true;
				seenGroup = true;
			}

			if (!matched) {
				if (StringUtils.areEqual(providerTag, parser.getName())) {
					matched = true;
					seenSkip = true;
				}

				// the remaining parsers run in turn until one of them recognises the tag
				if ((!matched) && (!parseFlagAttributes(parser))
						&& (!parseActions(parser)) && (!parseAdNetworks(parser))
						&& (!parseInstallLocation(parser))
						&& (!parseHomeLauncher(parser))) {

				}
			}
		}
	}

	/**
	 * End tags are ignored; all state comes from start tags and onEnd.
	 */
	@Override
	public final void onEndTag(XmlPullParser parser) {
	}

	@Override
	public final void dispose() {
		// Releases the AppInfo held since construction. Every handler and onEnd use it, so call
		// this only after onEnd.
		appInfo = null;
	}
}
