/*
 * Callback that receives a boolean flag plus three integer values.
 */
package com.welveto.module.item;

public interface StatusCallback {
    void onStatusChanged(boolean flag, int first, int second, int third);
}
