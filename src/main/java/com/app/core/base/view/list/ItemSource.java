package com.app.core.base.view.list;

/**
 * Source of list items.
 */
public interface ItemSource {
}
