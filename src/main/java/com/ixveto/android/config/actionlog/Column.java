/*
 * Indexes of the action log columns, in the same order as ActionLogDatabase.COLUMNS.
 */
package com.ixveto.android.config.actionlog;

enum Column {
		id,
		pkgname,
		vc,
		date,
		sig,
		actionType,
		actionTypeName,
		desc,
		flags,
		value1,
		value2,
		string1,
		string2
}
