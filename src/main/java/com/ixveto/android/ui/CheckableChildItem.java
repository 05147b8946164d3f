/*
 * A subtype of CheckableItem that adds no members of its own.
 */
package com.ixveto.android.ui;

public interface CheckableChildItem extends CheckableItem {

}
