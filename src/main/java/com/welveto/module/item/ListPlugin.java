/*
 * ActivityPlugin that also supplies an untyped item list, chosen by a boolean flag.
 */
package com.welveto.module.item;

import java.util.List;

public interface ListPlugin extends ActivityPlugin {
    List getItems(boolean flag);
}
