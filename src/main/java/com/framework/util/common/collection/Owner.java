package com.framework.util.common.collection;

/**
 * Owner of an ObservableList.
 */
public interface Owner {
}
