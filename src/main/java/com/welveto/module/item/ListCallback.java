/*
 * Callback that delivers a boolean flag and an untyped List.
 */
package com.welveto.module.item;

import java.util.List;

public interface ListCallback {
    void onListReady(boolean flag, List list);
}
