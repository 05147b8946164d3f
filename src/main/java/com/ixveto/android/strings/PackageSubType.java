/*
 * Ordinals index AppRuleSet's two sub-type bit sets.
 */
package com.ixveto.android.strings;

public enum PackageSubType {
	UserPackageSubType, AndroidPackageSubType;
}
