/*
 * Restarts the activity's filter task with the whole current text after each edit; the other
 * TextWatcher hooks and dispose() do nothing.
 */
package com.ixveto.android.appmanager;

import android.text.Editable;
import android.text.TextWatcher;
import com.a.c.a.Disposable;

final class SearchTextWatcher implements TextWatcher, Disposable {
	final AppManagerActivity owner;

	SearchTextWatcher(AppManagerActivity owner) {
		this.owner = owner;
	}

	SearchTextWatcher(AppManagerActivity owner, byte unused) {
		this(owner);
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// A null Editable becomes an empty query rather than a null one.
		String text = editable != null ? editable.toString() : "";
		owner.startFilterTask(text);
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}

	@Override
	public final void dispose() {
	}
}
