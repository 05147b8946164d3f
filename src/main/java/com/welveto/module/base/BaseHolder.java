/*
 * Module-level holder base that takes all behaviour from CoreHolder and adds nothing.
 */
package com.welveto.module.base;

import com.welveto.core.component.impl.holder.CoreHolder;

public class BaseHolder extends CoreHolder {
}
