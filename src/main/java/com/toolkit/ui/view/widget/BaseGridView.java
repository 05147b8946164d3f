/*
 * A GridView subclass that adds nothing yet. Its constructors pass straight to GridView, so it can
 * be built in code or inflated from XML.
 */
package com.toolkit.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BaseGridView extends GridView {

	public BaseGridView(Context context) {
		super(context);
	}

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
