package com.lib.util.common.list;

import java.util.List;

/**
 * Gives the items a helper (a sorter, say) works on.
 */
public interface ItemSource {
	List getItems();
}
