package com.framework.util.common.collection;

/**
 * A list that takes only the objects its filter accepts.
 */
public interface FilteredList {

	boolean tryAdd(Object object);
}
