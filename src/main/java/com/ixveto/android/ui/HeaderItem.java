/*
 * A subtype of ItemSource that adds no members of its own.
 */
package com.ixveto.android.ui;

import com.app.core.base.view.list.ItemSource;

public interface HeaderItem extends ItemSource {

}
