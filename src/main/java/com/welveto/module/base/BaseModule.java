/*
 * Abstract module base over CoreModule. It declares no members, so only concrete subclasses are
 * created.
 */
package com.welveto.module.base;

import com.welveto.core.component.impl.base.CoreModule;

public abstract class BaseModule extends CoreModule {
}
