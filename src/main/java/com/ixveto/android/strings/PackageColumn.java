package com.ixveto.android.strings;

/**
 * Columns of w_pkg in PackageDatabase's projection order; the ordinal is the cursor index.
 */
enum PackageColumn {
	_id, pkgname, pkglabel, vc, date, size, sig, flags1, flags2, value1, value2, value3, value4, string1, string2, string3, string4
}
