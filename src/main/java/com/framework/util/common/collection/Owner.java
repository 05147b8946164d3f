package com.framework.util.common.collection;

/**
 * Marks the object that owns the lists and entries made for it.
 */
public interface Owner {
}
