package com.toolkit.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose active state drives its state drawables.
 */
public class BaseButton extends Button {

	public BaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setActive(boolean active) {
		setActivated(active);
	}
}
