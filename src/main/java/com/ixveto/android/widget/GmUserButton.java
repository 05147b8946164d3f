/*
 * Extends BaseButton and exposes only the two-argument constructor, which layout inflation calls
 * with the XML attributes.
 */
package com.ixveto.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.toolkit.ui.view.widget.BaseButton;

public final class GmUserButton extends BaseButton {
   public GmUserButton(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
