package com.ixveto.android.strings;

/**
 * Columns of w_rcvact in PackageDatabase's projection order; the ordinal is the cursor index.
 */
enum ReceiverColumn {
	_id, pkgname, vc, rcvname, actname, flags
}
