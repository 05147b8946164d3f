/*
 * Module-level component base that inherits everything from CoreComponent and adds nothing.
 */
package com.welveto.module.base;

import com.welveto.core.component.impl.base.CoreComponent;

public class BaseComponent extends CoreComponent {
}
