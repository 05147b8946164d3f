package com.ixveto.android.strings;

import java.util.LinkedList;
import java.util.List;

/**
 * Names the model checks packages, manifests and backup files against, and the bit helpers for
 * operation flags. The byte arrays are hidden strings read through StringUtils.decode; they hold
 * no values here, so nothing matches by them.
 */
public final class PackageNames {

	/**
	 * Source path prefix of forward-locked (private) packages.
	 */
	public static final String KNOWN_PATH = "/data/app-private/";

	/**
	 * Source path prefix of system packages that may be removed.
	 */
	public static final String REMOVABLE_PATH = "/system/app/";

	static final byte[] INSTALL_LOCATION_TAG = {}, INSTALL_LOCATION_ATTR = {}, AD_TAG = {},
			RECEIVER_TAG = {}, SERVICE_TAG = {}, PROVIDER_TAG = {}, NAME_ATTR = {},
			INTENT_FILTER_TAG = {}, META_DATA_TAG = {}, WALLPAPER_VALUE = {}, APPLICATION_TAG = {},
			CATEGORY_TAG = {}, HOME_CATEGORY_VALUE = {}, ADMOB_PREFIX = {}, MILLENNIAL_PREFIX = {},
			GOOGLE_PREFIX = {}, ADMOB_ALT_PREFIX = {}, YOUMI_PREFIX = {}, WAPS_PREFIX = {},
			CHINA_AD_PREFIX = {}, BOOT_COMPLETE_ACTION = {}, APP_WIDGET_UPDATE_ACTION = {},
			ADMOB_VALUE = {}, AD_WHIRL_VALUE = {}, UMENG_VALUE = {}, WAPS_VALUE = {}, WOO_BOO_VALUE = {},
			CASEE_VALUE = {}, GUO_HEAD_VALUE = {}, YI_DONG_VALUE = {}, MO_BUS_PREFIX = {}, ZEST_VALUE = {},
			DOMOB_VALUE = {}, MOGO_VALUE = {}, WO_VALUE = {};

	static final byte[] encodedNameA = {}, encodedNameB = {}, encodedNameC = {}, encodedNameD = {};

	private PackageNames() {
	}

	public static boolean hasFlag(int value, int flag) {
		return (value & flag) == flag;
	}

	public static int addFlag(int value, int flag) {
		return value | flag;
	}

	public static int applyFlag(int value, int flag) {
		return addFlag(value, flag);
	}

	public static int removeFlag(int value, int flag) {
		return value & ~flag;
	}

	/**
	 * Splits a backup file name into package name and version code.
	 */
	public static String getSeparator() {
		return "-";
	}

	public static String getVersionSeparator() {
		return getSeparator();
	}

	/**
	 * Joins package name and version code in the data backup folder names.
	 */
	public static String getSuffix() {
		return "_";
	}

	public static boolean isBlank(String name) {
		return name == null || name.trim().length() == 0;
	}

	/**
	 * The platform package and the packages under its namespace.
	 */
	public static boolean isReserved(String name) {
		return name != null && (name.equals("android") || name.startsWith("com.android."));
	}

	/**
	 * Receivers of the known safe libraries; the list is a hidden string with no values here.
	 */
	public static boolean isSafeReceiver(String className) {
		return false;
	}

	public static List getDefaultPackageNames() {
		return new LinkedList();
	}

	public static List getExcludedPackages() {
		return new LinkedList();
	}
}
