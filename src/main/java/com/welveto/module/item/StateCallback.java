/*
 * Single-method callback that receives a boolean state value.
 */
package com.welveto.module.item;

public interface StateCallback {
    void onStateChanged(boolean state);
}
