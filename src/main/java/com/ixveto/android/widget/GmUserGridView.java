package com.ixveto.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.toolkit.ui.view.widget.BaseGridView;

/**
 * Declares all three standard View constructors, so it can be built in code, inflated from XML, or
 * inflated with a default style. Each one only delegates to BaseGridView.
 */
public class GmUserGridView extends BaseGridView{
	
	/**
	 * Simple constructor to use when creating a view from code.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 */
	public GmUserGridView(Context context) {
		super(context);
	}

	/**
	 * Constructor that is called when inflating a view from XML, supplying
	 * attributes that were specified in the XML file.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 */
	public GmUserGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Perform inflation from XML and apply a base style.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 * @param defStyle
	 *            The default style to apply to this view.
	 */
	public GmUserGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
