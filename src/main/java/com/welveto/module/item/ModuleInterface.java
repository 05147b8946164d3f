/*
 * Marker interface that ties module plugins to Entity without adding methods.
 */
package com.welveto.module.item;

import com.ads.api.Entity;

public interface ModuleInterface extends Entity {
}
