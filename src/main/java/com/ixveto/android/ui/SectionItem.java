package com.ixveto.android.ui;

import com.app.core.base.view.list.ItemSource;

/**
 * A subtype of ItemSource that adds no members of its own.
 */
public interface SectionItem extends ItemSource {

}
